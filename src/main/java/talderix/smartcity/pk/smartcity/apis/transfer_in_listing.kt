/*
 * Loads the transfers that have come in to the signed-in member from the booking API and lists
 * them on the transfers screen. getTransfersIn shows the progress bar, then builds a Volley POST.
 * Its form body holds the member_id and its api-key header holds the token, both read from Paper
 * storage. The request is queued on VolleySingleton. On success the JSON array is turned into
 * member_transfers entries, which fill a new TransferInAdapter on the inbound list before the bar
 * is hidden. On a malformed body or a request error, the bar is hidden and the error text appears
 * in a Toast.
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
import talderix.smartcity.pk.smartcity.adapters.TransferInAdapter
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.member_transfers
import talderix.smartcity.pk.smartcity.transfers

/**
 * Only the transfers activity works as the context, because getTransfersIn casts it to find its
 * views.
 */
class transfer_in_listing(private val mContext: Context) {
    val url =
        "https://booking-api.example/api/booking/application/transfers/in-bound?ios=1"
    /**
     * Nothing here empties this list, so repeated calls on one instance append duplicates of
     * transfers already loaded.
     */
    var transferInArray : ArrayList<member_transfers> = ArrayList()
    var progress_bar : ProgressBar? = null
    internal lateinit var transfer_in_list : ListView
    internal lateinit var transferInAdapter: TransferInAdapter
    fun getTransfersIn() {
        // A context that is not a transfers activity fails here with ClassCastException, so
        // nothing is sent.
        progress_bar = (mContext as transfers).findViewById(R.id.transfers_progress_bar)
        progress_bar!!.visibility = View.VISIBLE
        transfer_in_list = (mContext).findViewById(R.id.inbound_list)
        val stringRequest =
            object : StringRequest(
                Method.POST, url,
                Response.Listener { response ->

                    try {
                        // Anything other than a top-level JSON array in the body throws
                        // JSONException and is handled by the catch below.
                        val jsonArray = JSONArray(response)
                        for (i in 0 until jsonArray.length()) {
                            // All fourteen reads below are strict: one absent or mistyped field
                            // throws, aborts the whole loop and leaves the list without an
                            // adapter, though earlier entries remain in transferInArray.
                            val jsonObject = jsonArray.getJSONObject(i)
                            if (transferInArray != null) {
                                val plot_id = jsonObject.getInt("plot_id")
                                val ms_id = jsonObject.getInt("ms_id")
                                val ms_no = jsonObject.getString("ms_no")
                                val curr_ms = jsonObject.getInt("curr_ms")
                                val size = jsonObject.getString("size")
                                val size_in_yards = jsonObject.getInt("size_in_yards")
                                val ms_status = jsonObject.getInt("ms_status")
                                val ms_type = jsonObject.getInt("ms_type")
                                val application_no = jsonObject.getString("application_no")
                                val alt_transfer_date = jsonObject.getString("alt_transfer_date")
                                val transfer_date = jsonObject.getString("transfer_date")
                                val nominee = jsonObject.getString("nominee")
                                val member_id = jsonObject.getInt("member_id")
                                val transferring_to_member = jsonObject.getString("transferring_to_member")
                                // The order is positional and must follow the member_transfers
                                // constructor, with plot_id first here.
                                transferInArray.add(member_transfers(
                                    plot_id,ms_no,ms_id,curr_ms,size,size_in_yards,ms_status,ms_type,application_no,
                                    alt_transfer_date,transfer_date,nominee,member_id,transferring_to_member)
                                )
                            }
                        }
                        val adapter = TransferInAdapter(transferInArray, mContext)
                        transfer_in_list.setAdapter(adapter)
                        progress_bar!!.visibility = View.GONE
                    }catch (err : JSONException){
                        err.printStackTrace()
                        progress_bar!!.visibility = View.GONE
                        // The Toast shows the exception's message, or its toString when the
                        // message is null.
                        Toast.makeText(mContext, err.message ?: err.toString(), Toast.LENGTH_LONG).show()
                    }



                },
                Response.ErrorListener { error ->

                    progress_bar!!.visibility = View.GONE
                    Toast.makeText(mContext, error.message ?: error.toString(), Toast.LENGTH_LONG).show()

                }) {
                // Volley sends this map form-encoded as the POST body, with the member id
                // converted to a string.
                override fun getParams(): MutableMap<String, String> {
                    val memberId = Paper.book().read<Int>("member_id")
                    val params = HashMap<String, String>()
                    params.put("member_id", "$memberId")

                    return params
                }

                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers = mutableMapOf<String, String>()
                    // The api_token value from Paper goes out as the api-key request header.
                    val apiKey = Paper.book().read<String>("api_token")
                    headers.put("api-key", apiKey)

                    return headers

                }


            }

        // Queuing is asynchronous, so this method returns before the response arrives, and Volley
        // later calls the listeners on the main thread.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)
    }
}
