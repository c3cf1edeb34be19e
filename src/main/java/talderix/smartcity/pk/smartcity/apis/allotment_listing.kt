/*
 * Loads the signed-in member's plot allotments from the booking API and shows them in the
 * allotments screen's list. getAllotments first finds the progress bar and list view, shows the
 * spinner, then queues a Volley POST. The POST carries the stored member id as a form field and
 * the stored API token as a header. Its success listener turns the JSON array into
 * member_allotment entries, sets an adapter on the list and hides the spinner. Parse or network
 * failures hide the spinner and show a toast instead.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import io.paperdb.Paper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.AllotmentsAdapter
import talderix.smartcity.pk.smartcity.allotments
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.member_allotment

/**
 * mContext must be the allotments activity, because getAllotments casts it to find its views; any
 * other Context throws ClassCastException there.
 */
class allotment_listing (private val mContext: Context){
    val url = "https://api.example/api/booking/application/allotments"
    internal lateinit var allotmentsAdapter: AllotmentsAdapter;
    var progress_bar: ProgressBar? = null;
    internal lateinit var allotment_list: ListView
    /**
     * Held as a field, so each call of getAllotments appends its parsed entries to this same list.
     */
    var allotmentArray: ArrayList<member_allotment> = ArrayList()
    fun getAllotments(){
        // Views are found before the request is queued so that both callbacks can later hide the
        // spinner and fill the list.
        progress_bar = (mContext as allotments).findViewById(R.id.allotment_progress_bar)
        progress_bar!!.visibility = View.VISIBLE
        allotment_list = (mContext as allotments).findViewById(R.id.allotment_list)
        val postRequest: StringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            try {
                // The body must be a top-level JSON array; an object or plain text throws
                // JSONException here and goes to the catch below.
                val jsonarray = JSONArray(response)
                for (i in 0 until jsonarray.length()) {
                    val jsonobject: JSONObject = jsonarray.getJSONObject(i)
                    if (allotmentArray != null) {
                        // Any missing key makes its getter throw JSONException, which aborts the
                        // whole loop.
                        val id = jsonobject.getInt("id");
                        val memberState = jsonobject.getInt("ms_id");
                        val msNo = jsonobject.getString("ms_no");
                        val name = jsonobject.getString("name");
                        val formNumber = jsonobject.getString("form_no");
                        val createdOn = jsonobject.getString("created_on");
                        val size = jsonobject.getString("size");
                        val sizeInYards = jsonobject.getString("size_in_yards");
                        val plotId = jsonobject.getInt("plot_id");
                        val plotNo = jsonobject.getString("plot_no");
                        val applicationId = jsonobject.getInt("application_id");
                        val plotStatus = jsonobject.getInt("plot_status");
                        val propertyAddress = jsonobject.getString("property_address");
                        val propertyChoices = jsonobject.getString("property_choices");
                        val streetNo = jsonobject.getString("street_no");
                        val sector = jsonobject.getString("sector")
                        val block = jsonobject.getString("block")
                        val choices = jsonobject.getString("choices")
                        val isBallotPublished = jsonobject.getString("is_ballot_published")
                        val category = jsonobject.getString("category")

                        // Each array element adds one entry, in array order; a three-element
                        // response adds three entries.
                        allotmentArray.add(member_allotment(id, memberState, msNo, name, formNumber, createdOn, size, sizeInYards, plotId, plotNo, applicationId, plotStatus, propertyAddress, propertyChoices, streetNo, sector, block, choices, isBallotPublished, category))
                    }
                }
                // The adapter is built over the whole accumulated list, so the list shows every
                // entry held so far.
                allotment_list.setAdapter(AllotmentsAdapter(allotmentArray, mContext));
                progress_bar!!.setVisibility(View.GONE)
            } catch (e: JSONException) {
                // On a parse failure the list stays unset, the spinner stops and the error is shown.
                e.printStackTrace()
                progress_bar!!.setVisibility(View.GONE)
                Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
            }
        }, Response.ErrorListener { volleyError ->
            progress_bar!!.setVisibility(View.GONE)
            // Network and HTTP errors arrive here and get the same cleanup as a parse failure:
            // spinner hidden, message toasted.
            Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show()
        }
        ) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                // the POST parameters:
                params["member_id"] = Paper.book().read<Int>("member_id").toString()
                // Sent as a fixed form field with every request.
                params["ios"] = "1"
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String>
            {
                var headers = mutableMapOf<String, String>()
                val token= Paper.book().read<String>("api_token");
                // If no api_token is stored, the read gives null and this throws
                // NullPointerException instead of sending the request without the header.
                headers["api-key"] = token!!
                return headers
            }
        }
        // Queuing returns at once; the list and spinner change only later, when a listener runs.
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }
}
