/*
 * Fetches the signed-in member's merged files from the booking API and shows them in the list on
 * the merged_files screen. getMergedFiles shows the progress bar and builds a Volley POST. The
 * POST's form body carries member_id and its api-key header carries the stored token, both read
 * from Paper storage when Volley builds the request. It then queues the request on the shared
 * VolleySingleton queue. The success callback parses a JSON array into member_merged_files
 * entries, attaches a new MergedFilesAdapter to the list and hides the bar, while a parse or
 * network failure hides the bar and shows a Toast.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import io.paperdb.Paper

import org.json.JSONArray
import org.json.JSONException

import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.MergedFilesAdapter
import talderix.smartcity.pk.smartcity.merged_files
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.member_merged_files

/**
 * The context must be the merged_files activity, because getMergedFiles casts it to look up its
 * views.
 */
class merged_files_listing(private val mContext: Context){
    val url =
        "https://booking-api.example/api/booking/application/merging-files?ios=1"
    /**
     * Each successful response appends to this list and nothing here clears it, so a second call
     * on the same instance shows the earlier entries again.
     */
    var mergedFilesArray : ArrayList<member_merged_files> = ArrayList()
    var progress_bar : ProgressBar? = null
    internal lateinit var merged_files_list : ListView
    internal lateinit var MergedFilesAdapter: MergedFilesAdapter
    fun getMergedFiles() {
        // Any other context type throws ClassCastException here, before a request is built.
        progress_bar = (mContext as merged_files).findViewById(R.id.merged_files_progress_bar)
        progress_bar!!.visibility = View.VISIBLE
        merged_files_list = (mContext).findViewById(R.id.merged_files_list)
        val stringRequest =
            object : StringRequest(
                Method.POST, url,
                Response.Listener { response ->

                    try {
                        // The body must be a top-level JSON array; an object or plain text throws
                        // JSONException and goes to the catch below.
                        val jsonArray = JSONArray(response)
                        for (i in 0 until jsonArray.length()) {
                            // A missing key or a value of the wrong type throws and ends the loop,
                            // so entries added before it stay in mergedFilesArray but no adapter
                            // is set.
                            val jsonObject = jsonArray.getJSONObject(i)
                            if (mergedFilesArray != null) {
                                val ms_id = jsonObject.getInt("ms_id")
                                val ms_no = jsonObject.getString("ms_no")
                                val curr_ms = jsonObject.getInt("curr_ms")
                                val size = jsonObject.getString("size")
                                val size_in_yards = jsonObject.getInt("size_in_yards")
                                val ms_status = jsonObject.getInt("ms_status")
                                val application_no = jsonObject.getString("application_no")
                                val application_date = jsonObject.getString("application_date")
                                val nominee = jsonObject.getString("nominee")
                                val name = jsonObject.getString("name")
                                val plot_id = jsonObject.getInt("plot_id")
                                // Arguments are positional, so their order must match the
                                // member_merged_files constructor.
                                mergedFilesArray.add(member_merged_files(ms_no,ms_id,curr_ms,size,size_in_yards,ms_status,application_no,
                                    application_date,nominee,name,plot_id)
                                )
                            }
                        }
                        val adapter = MergedFilesAdapter(mergedFilesArray, mContext)
                        merged_files_list.setAdapter(adapter)
                        progress_bar!!.visibility = View.GONE
                    }catch (err : JSONException){
                        err.printStackTrace()
                        progress_bar!!.visibility = View.GONE
                        // Falls back to toString when message is null, so the Toast always has
                        // text.
                        Toast.makeText(mContext, err.message ?: err.toString(), Toast.LENGTH_LONG).show()
                    }



                },
                Response.ErrorListener { error ->

                    progress_bar!!.visibility = View.GONE
                    Toast.makeText(mContext, error.message ?: error.toString(), Toast.LENGTH_LONG).show()

                }) {
                // Volley form-encodes this map as the POST body, and the string template turns the
                // stored Int into text.
                override fun getParams(): MutableMap<String, String> {
                    val memberId = Paper.book().read<Int>("member_id")
                    val params = HashMap<String, String>()
                    params.put("member_id", "$memberId")

                    return params
                }

                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers = mutableMapOf<String, String>()
                    // The token stored under api_token is sent as the api-key header on this
                    // request.
                    val apiKey = Paper.book().read<String>("api_token")
                    headers.put("api-key", apiKey)

                    return headers

                }


            }

        // Returns at once, and the listeners above run later on the main thread when Volley
        // delivers the result.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)
    }
}
