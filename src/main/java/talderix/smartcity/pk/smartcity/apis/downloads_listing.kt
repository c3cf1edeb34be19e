/*
 * Loads the list of downloadable files and shows it in the downloads activity's ListView while a
 * progress bar is visible. getDownloads picks the endpoint from project_id, shows the bar, then
 * queues a GET on the shared VolleySingleton queue. The listener turns response.files into
 * downloads items appended to downloadArray, sets a new downloadsAdapter and hides the bar. Parse
 * and network failures also hide the bar and show a Toast.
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
import org.json.JSONException
import org.json.JSONObject
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.downloadsAdapter
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.downloads

class downloads_listing(private val mContext: Context)
{
    var progress_bar: ProgressBar? = null
    /**
     * This is a var so that getDownloads can swap in the project-specific endpoint before the
     * request is built.
     */
    var url = "https://portal.example/api/cms/download/files"

    internal lateinit var download_list: ListView
    internal lateinit var downloadsAdapter: downloadsAdapter
    var downloadArray: ArrayList<downloads>

    fun getDownloads(project_id:Int){
        // project 2 has its own Lahore file listing
        if(project_id==2){
            url = "https://portal.example/api/cms/download/lahore/files"
        }
        // Both casts require mContext to be the downloads activity from the root package, not the
        // singletion.downloads item type.
        progress_bar = (mContext as talderix.smartcity.pk.smartcity.downloads).findViewById(R.id.progress_bar_downloads)
        // The bar is hidden again once the reply is parsed or fails, or a network error arrives.
        progress_bar!!.visibility = View.VISIBLE

        download_list= (mContext as talderix.smartcity.pk.smartcity.downloads).findViewById(R.id.download_list)

        // url is read here, after the project check, so the request targets the endpoint chosen
        // above.
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {

                val jsonObject = JSONObject(response)
                // getJSONObject and getJSONArray throw when a key is missing, so these checks
                // always pass and a missing key goes to the catch block.
                if (jsonObject.getJSONObject("response") != null) {
                    if (jsonObject.getJSONObject("response").getJSONArray("files") != null) {
                       val jsonAraay=jsonObject.getJSONObject("response").getJSONArray("files")
                        for (i in 0 until jsonAraay.length()) {
                            val downloadObj = jsonAraay.getJSONObject(i)


                            // Each element needs an integer-compatible id plus title and filename.
                            // Otherwise the whole reply falls to the catch block and no adapter is
                            // set.
                            downloadArray.add(downloads(downloadObj.getInt("id"), downloadObj.getString("title"), downloadObj.getString("filename")))
                        }
                    }
                    val adapter = downloadsAdapter(downloadArray, mContext)

                    download_list.adapter = adapter

                    progress_bar!!.visibility = View.GONE

                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progress_bar!!.visibility = View.GONE
                Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
            }

        }, Response.ErrorListener { volleyError ->
            progress_bar!!.visibility = View.GONE
            Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show() }) {
            // No form fields or headers are added, so the files endpoint is called without an
            // api-key.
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
        downloadArray = ArrayList()
    }

}
