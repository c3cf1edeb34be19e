/*
 * Posts the member's id and the chosen project to the property count endpoint and lists the
 * returned properties in the RecyclerView on the member_statistics screen. getMyProperties finds
 * the list in the activity and queues a POST on the shared Volley queue. getParams and getHeaders
 * read the member id and API token from the default Paper book when Volley builds the request. The
 * success listener turns each element into a my_properties, appends it to myPropertiesArray,
 * counts project_id 1 in cscCount and project_id 2 in lscCount, and then sets a
 * MyPropertiesAdapter. Parse and network errors are shown in a long toast.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import io.paperdb.Paper

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException

import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.AllotmentsAdapter
import talderix.smartcity.pk.smartcity.adapters.MyPropertiesAdapter
import talderix.smartcity.pk.smartcity.member_statistics
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.my_properties

class member_portal_listing(private val mContext: Context) {

    internal lateinit var my_properties_list: RecyclerView
    val url = "https://portal.example/api/member/properties/count"
    internal lateinit var allotmentsAdapter: AllotmentsAdapter
    var myPropertiesArray: ArrayList<my_properties>
    var progress_bar: ProgressBar? = null
    var pMaterialButtonToggleGroup: LinearLayout? = null
    /**
     * Both counters only grow: each parsed element adds one to at most one of them, and nothing
     * here resets them. An element whose project_id is neither 1 nor 2 is counted in neither.
     */
    var lscCount:Int = 0
    var cscCount:Int = 0
    init {
        myPropertiesArray= ArrayList()
    }
    fun getMyProperties(project_id: Int) {


        // The cast requires a member_statistics activity. Any other context throws
        // ClassCastException before the request is queued.
        my_properties_list = (mContext as member_statistics).findViewById(R.id.myPropertiesList)


        val stringRequest = object : StringRequest(Method.POST, url, Response.Listener<String> { response ->


            try {

                val jsonArray = JSONArray(response)


                val length = jsonArray.length()
                for (i in 0 until length) {

                    val jsonObject = jsonArray.getJSONObject(i)

                    // count properties per project
                    if(jsonObject.getInt("project_id") == 1){
                        // The count rises before the element's other keys are read, so an element
                        // that fails later is still counted even though it never reaches
                        // myPropertiesArray.
                        cscCount = cscCount+ 1
                    }

                    if(jsonObject.getInt("project_id") == 2){
                        lscCount = lscCount+ 1
                    }

                    // Each listed key must be present with the matching type. The first failure
                    // throws JSONException, which leaves the earlier elements in the array and
                    // sets no adapter.
                    myPropertiesArray.add(
                        my_properties(
                            jsonObject.getInt("total_plots"),
                            jsonObject.getInt("plot_id"),
                            jsonObject.getString("ms_no"),
                            jsonObject.getInt("tag_id"),
                            jsonObject.getInt("size_id"),
                            jsonObject.getString("size"),
                            jsonObject.getString("size_code"),
                            jsonObject.getInt("property_type_id"),
                            jsonObject.getInt("ordering"),
                            jsonObject.getString("property_type"),
                            jsonObject.getInt("ms_type"),
                            jsonObject.getInt("ms_status"),
                            jsonObject.getInt("project_id"),
                            jsonObject.getString("project_title")
                        )
                    )
                }
                var myPropertiesAdapter: MyPropertiesAdapter = MyPropertiesAdapter(myPropertiesArray,  mContext)
                my_properties_list.adapter = myPropertiesAdapter

            } catch (e: JSONException) {
                e.printStackTrace()
                Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
            }

        }, Response.ErrorListener { volleyError ->

            Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show()

        }) {

            // Volley sends these as the form-encoded POST body. For example, member 15 viewing
            // project 2 sends member_id=15, project_id=2 and ios=1.
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()

                param["member_id"] = Paper.book().read<Int>("member_id").toString()
                // Uses the project_id passed to getMyProperties, which the request object
                // captures.
                param["project_id"] = "${project_id}"
                param["ios"] = "1"



                return param
            }

            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                // The token stored in Paper is sent under the api-key header on each request built
                // here.
                headers["api-key"] = Paper.book().read<String>("api_token")
                return headers
            }
        }

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)


    }
}
