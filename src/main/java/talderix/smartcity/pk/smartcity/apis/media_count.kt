/*
 * Fetches three media totals and writes them into the media activity's news, videos/ads and events
 * counters. getCount first picks the endpoint from project_id, then shows the activity's spinner
 * and queues a GET on the shared Volley queue. The response listener or the error listener later
 * hides the spinner, so every path ends with it gone. The Context must be the media activity,
 * since each view lookup casts it.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONArray
import org.json.JSONException
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.media
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton

class media_count (private val mContext: Context) {
    /**
     * Mutable. getCount overwrites it for project 2 and nothing resets it, so later calls on the
     * same instance keep using the project-2 endpoint.
     */
    var url:String =  "https://cityportal.example/api/cms/media/count";
    var progress_bar: ProgressBar? = null

    fun getCount(project_id:Int){

        // project 2 has its own counts endpoint
        if (project_id ==2) {
            url =  "https://cityportal.example/api/cms/media/lahore-count";
        }

        // Throws ClassCastException if mContext is not a media activity. The spinner is looked up
        // again on each call.
        progress_bar = (mContext as media).findViewById(R.id.progress_bar)
        progress_bar!!.setVisibility(View.VISIBLE)
        val stringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener<String> { response ->
                // The counters are looked up inside the response callback, so they are resolved
                // only once the activity has returned data.
                val news = (mContext as media).findViewById<TextView>(R.id.news_count)
                val videos_ads = (mContext as media).findViewById<TextView>(R.id.videos_ads_count)
                val events = (mContext as media).findViewById<TextView>(R.id.events_count)

                try {

                    val obj = JSONArray(response)
                    Log.i("media_count", obj.toString())
                    // Only the first element of the array is read; an empty array throws
                    // JSONException, the counters keep their old text and the error is shown.
                    val count = obj.getJSONObject(0)
                    // For example, [{"news_count":5,"ads_count":3,"events":2}] puts "5", "3" and
                    // "2" in the three counters, with "ads_count" feeding the videos/ads counter.
                    // Every getInt runs before any setText, so one missing key leaves all three
                    // counters unchanged.
                    val news_count = count.getInt("news_count")
                    val videos_ads_count = count.getInt("ads_count")
                    val events_count = count.getInt("events")

                    news.setText(news_count.toString())
                    videos_ads.setText(videos_ads_count.toString())
                    events.setText(events_count.toString())

                    progress_bar!!.setVisibility(View.GONE)

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_bar!!.setVisibility(View.GONE)
                    Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            },
            Response.ErrorListener { volleyError ->
                progress_bar!!.setVisibility(View.GONE)
                Toast.makeText(
                    mContext,
                    volleyError.message ?: volleyError.toString(),
                    Toast.LENGTH_LONG
                ).show()
            }) {

            // Returns an empty map, so no parameters are added to the request.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                return params
            }

            // Returns an empty map, so no extra headers are sent with the request.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = LinkedHashMap()
                return headers
            }
        }

        // getCount returns before the response arrives. Results appear only through the listeners
        // above.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)
    }





}
