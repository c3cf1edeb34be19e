/*
 * Fetches the installment plan of one plot with an authenticated POST and lists it in the
 * installment_plan activity. getInstallments shows the progress bar, finds the ListView and queues
 * the request on VolleySingleton. getParams supplies the plot_id from the activity's launching
 * intent, and getHeaders adds the api-key stored in Paper. The reply body is a bare JSON array,
 * and each element becomes a member_installment appended to installmentArray before a new
 * InstallmentsAdapter is attached. Every outcome hides the progress bar, and failures also show a
 * Toast.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.util.Log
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
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.InstallmentsAdapter
import talderix.smartcity.pk.smartcity.installment_plan
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.member_installment

class installments_listing(private val mContext: Context)
{
    var progress_bar: ProgressBar? = null

    val url = "https://portal.example/api/booking/application/installment-plan"

    internal lateinit var installment_list: ListView
    internal lateinit var installmentsAdapter: InstallmentsAdapter
    var installmentArray: ArrayList<member_installment>


    fun getInstallments() {
        // mContext must be an installment_plan activity. The same cast is relied on again in
        // getParams when Volley builds the body.
        progress_bar = (mContext as installment_plan).findViewById(R.id.progress_bar_installment)
        progress_bar!!.visibility = View.VISIBLE

        installment_list=(mContext as installment_plan).findViewById(R.id.installment_list)

        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            try {

                // The body is parsed as a top-level array, so a reply wrapped in an object throws
                // JSONException here.
                val jsonAraay = JSONArray(response)
                // Logs the full parsed array at info level on every successful reply.
                Log.i("installment plan", jsonAraay.toString())
                for (i in 0 until jsonAraay.length()) {
                    val installmentObj = jsonAraay.getJSONObject(i)


                    // getString throws on a missing key and never returns null, so the else branch
                    // is never taken. A missing amount_type goes to the catch block.
                    val amountType = if (installmentObj.getString("amount_type")!=null) { installmentObj.getString("amount_type") } else { "" };

                    // Every one of these keys must be present. dueamount and paidamount must also
                    // parse as numbers, or JSONException skips the adapter.
                    installmentArray.add(member_installment(installmentObj.getInt("id"),
                            installmentObj.getString("lab"),
                            installmentObj.getString("due_date"),
                            installmentObj.getString("entry_date"),
                            installmentObj.getDouble("dueamount"),
                            installmentObj.getDouble("paidamount"),
                            amountType,
                            installmentObj.getString("voucher_sr_no"),
                            installmentObj.getString("deposit_slip_no"),
                            installmentObj.getString("receipt_no"),
                            installmentObj.getString("jv_no"),
                            installmentObj.getString("remarks"),
                            installmentObj.getString("entry_status")))
                }

                // This is reached only if every element parsed. Items added before a failure stay
                // in installmentArray.
                val adapter = InstallmentsAdapter(installmentArray, mContext)

                installment_list.adapter = adapter

                progress_bar!!.visibility = View.GONE

            } catch (e: JSONException) {
                e.printStackTrace()
                progress_bar!!.visibility = View.GONE
                Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
            }

        }, Response.ErrorListener { volleyError ->
            progress_bar!!.visibility = View.GONE
            Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show() }) {
            override fun getParams(): Map<String, String>? {

                val params: HashMap<String, String> = HashMap()

                // Volley calls getParams while encoding the POST body, so the intent is read at
                // that point. A missing plot_id extra sends 0.
                params["plot_id"] = (mContext as installment_plan).intent.getIntExtra("plot_id", 0).toString()
                // Sent as the literal string on every request.
                params["ios"] = "1"

                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = LinkedHashMap()
                // The token is read from Paper on each request, so it must already be stored under
                // api_token before this runs.
                val api_token: String = Paper.book().read("api_token")
                headers["api-key"] = api_token
                return headers
            }
        }
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)
    }

    init {
        installmentArray = ArrayList()
    }
}
