/*
 * Fetches a JSON array of videos with a GET request and shows them in the list on the video_ads
 * screen. getMediaVideosAds picks the URL from the project id, finds the progress bar and list in
 * the activity, shows the bar and queues the request on the shared Volley queue. The success
 * listener turns each element into a media_videos, appends it to videosArray and sets a new
 * videosAdsAdapter on the list. A parse or network error instead hides the bar and shows the
 * message in a long toast.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException

import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.videosAdsAdapter
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.media_videos
import talderix.smartcity.pk.smartcity.video_ads

class media_videos_listing(private val mContext: Context) {

    internal lateinit var video_list: ListView
    /**
     * getMediaVideosAds replaces this with the project 2 feed; any other id keeps this value.
     */
    var url = "https://portal.example/api/cms/media/videos"
    internal lateinit var videosAdsAdapter: videosAdsAdapter
    /**
     * Starts empty, and only the success listener adds to it before passing it to the adapter.
     */
    var videosArray: ArrayList<media_videos>
    var progress_bar: ProgressBar? = null

    init {
        videosArray= ArrayList()
    }
    /**
     * Returns as soon as the request is queued, and the list fills later when a listener runs. For
     * example, project_id 2 requests the videos-lahore feed, while 1 or 3 requests the default
     * feed.
     */
    fun getMediaVideosAds(project_id: Int) {

        // project 2 has its own video feed
        if(project_id==2){
            url = "https://portal.example/api/cms/media/videos-lahore"
        }

        // Both lookups cast the context, so a context that is not a video_ads activity throws
        // ClassCastException here, before any request is queued.
        progress_bar = (mContext as video_ads).findViewById(R.id.progress_bar_video_ads)
        progress_bar!!.visibility = View.VISIBLE
        video_list = (mContext as video_ads).findViewById(R.id.video_list)

        val stringRequest = object : StringRequest(Method.GET, url, Response.Listener<String> { response ->


            try {

                val jsonArray = JSONArray(response)


                val length = jsonArray.length()
                for (i in 0 until length) {

                    // Each element needs id as an int plus title and url as strings. Otherwise
                    // JSONException stops the loop, no adapter is set and the error is shown.
                    val jsonObject = jsonArray.getJSONObject(i)
                    videosArray.add(
                        media_videos(
                            jsonObject.getInt("id"),
                            jsonObject.getString("title"),
                            jsonObject.getString("url")
                        )
                    )
                }
                // The adapter is set only after every element has parsed, so a failed parse leaves
                // the list without a new adapter.
                val adapter = videosAdsAdapter(videosArray, mContext)
                video_list.adapter = adapter
                progress_bar!!.visibility = View.GONE

            } catch (e: JSONException) {
                e.printStackTrace()
                progress_bar!!.visibility = View.GONE
                Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
            }

        }, Response.ErrorListener { volleyError ->

            progress_bar!!.visibility = View.GONE
            Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show()

        }) {

            // Both overrides return empty maps, so the GET carries no extra parameters or headers.
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                return param
            }

            override fun getHeaders(): MutableMap<String, String> {
                val param = mutableMapOf<String, String>()
                return param
            }
        }

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)


    }
}
