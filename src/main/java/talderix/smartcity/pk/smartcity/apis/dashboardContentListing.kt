/*
 * Fetches the dashboard contents list and shows it in the dashboard activity's RecyclerView.
 * getContents looks up the list view, then queues a GET on the shared VolleySingleton queue. On
 * reply, the listener parses response.contents into DashboardContent items, appends them to
 * contentArray and attaches a new dashboardAdapter. Parse failures and network errors are both
 * reported with a long Toast, and no adapter is set.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONException
import org.json.JSONObject
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.dashboardAdapter
import talderix.smartcity.pk.smartcity.dashboard
import talderix.smartcity.pk.smartcity.singletion.DashboardContent
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton

class dashboardContentListing(private val mContext: Context) {
    val url = "https://portal.example/api/general/dashboard/contents"

    internal lateinit var content_list: RecyclerView
    internal lateinit var dashboardAdapter: dashboardAdapter
    /**
     * Holds the parsed items. It is created in init and passed by reference to each new adapter.
     */
    var contentArray: ArrayList<DashboardContent>
    fun getContents(){
        // The cast throws ClassCastException unless mContext is the dashboard activity, and the
        // lookup needs that activity's layout already inflated.
        content_list=(mContext as dashboard).findViewById(R.id.link_listView)

        // Volley runs this listener on the main thread, so views can be updated directly inside
        // it.
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {

                val jsonObject = JSONObject(response)
                // getJSONObject throws rather than returning null, so a reply without "response"
                // goes to the catch block, which shows the error.
                if (jsonObject.getJSONObject("response") != null) {
                    if (jsonObject.getJSONObject("response").getJSONArray("contents") != null) {
                        val jsonAraay=jsonObject.getJSONObject("response").getJSONArray("contents")
                        // If any element lacks id, title, icon, icon_color or title_muted_text,
                        // the lookup throws. The adapter step is then skipped, even for items
                        // already added.
                        for (i in 0 until jsonAraay.length()) {
                            val contentObj = jsonAraay.getJSONObject(i)


                            contentArray.add(DashboardContent(contentObj.getInt("id"),
                                    contentObj.getString("title"),
                                    contentObj.getString("icon"),
                                    contentObj.getString("icon_color"),
                                    contentObj.getString("title_muted_text")))
                        }
                    }
                    // A fresh adapter is built for every successful reply. The dashboardAdapter
                    // field is never assigned here.
                    val adapter = dashboardAdapter(contentArray, mContext)

                    content_list.adapter = adapter


                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
            }

        }, Response.ErrorListener { volleyError -> Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show() }) {
            // No form fields or extra headers are sent with this request.
            override fun getParams(): Map<String, String>? {

                val params: HashMap<String, String> = HashMap()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = LinkedHashMap()
                return headers
            }
        }
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)
    }
    init {
        contentArray = ArrayList()
    }
}
