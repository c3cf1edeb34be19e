/*
 * Downloads the list of media events, each with its first gallery image and first video, and shows
 * them in the events activity's list. getMediaEvents picks the endpoint from project_id, shows the
 * spinner, finds the list and queues a GET on the shared Volley queue. The success listener turns
 * each array element into a media_events row and sets a new eventsAdapter over eventsArray. The
 * Context must be the events activity, since each lookup casts it. Both listeners hide the
 * spinner.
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
import org.json.JSONArray
import org.json.JSONException
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.eventsAdapter
import talderix.smartcity.pk.smartcity.events
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.media_events

class media_events_listing(private val mContext: Context) {
    /**
     * Overwritten for project 2 and never reset, so an instance stays on the project-2 endpoint
     * after such a call.
     */
    var url = "https://cityportal.example/api/cms/media/event-with-videos-galleries"
    internal lateinit var events_list: ListView
    internal lateinit var eventsAdapter: eventsAdapter
    var progress_bar: ProgressBar? = null

    /**
     * Not cleared between calls, so repeating getMediaEvents on one instance appends every event
     * again.
     */
    var eventsArray = ArrayList<media_events>()



    fun getMediaEvents(project_id:Int){

        // project 2 has its own events endpoint
        if (project_id ==2 ){
            url = "https://cityportal.example/api/cms/media/lahore-event-with-videos-galleries";
        }
        progress_bar = (mContext as events).findViewById(R.id.progress_bar_events)
        progress_bar!!.setVisibility(View.VISIBLE)
        events_list= (mContext as events).findViewById(R.id.events_list)


        val stringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener<String> { response ->

                try {


                    // The body must be a JSON array. "[]" yields an empty list with the spinner
                    // hidden.
                    val jsonArray = JSONArray(response)
                    Log.i("events_data", jsonArray.toString())


                    for (i in 0 until jsonArray.length()) {
                        val eventObj = jsonArray.getJSONObject(i)
                        // An event with an empty or missing "event_gallery" gets an empty img.
                        val img = eventObj.optJSONArray("event_gallery")?.optJSONObject(0)?.getString("filename") ?: ""
                        // Both stay "" when the event has no videos. Otherwise they come from the
                        // first video only.
                        var vid_img =""
                        var filename =""



                        // Unlike the optional gallery above, a missing "event_videos" key throws
                        // JSONException and aborts the whole list. Example:
                        // [{"filename":"a.mp4","preview_img":"a.jpg"}] gives filename "a.mp4" and
                        // vid_img "a.jpg".
                        if ( eventObj.getJSONArray("event_videos").length() != 0 ){
                            filename = eventObj.getJSONArray("event_videos").getJSONObject(0).getString("filename")
                            vid_img = eventObj.getJSONArray("event_videos").getJSONObject(0).getString("preview_img")

                        }



                        // Arguments are positional, so reordering them would shift values into
                        // other fields of media_events. Any missing key among the getInt and
                        // getString reads aborts the list.
                        eventsArray.add(

                            media_events(
                                eventObj.getInt("event_id"),
                                eventObj.getString("title"),
                                eventObj.getString("subtitle"),
                                eventObj.getString("url"),
                                img,
                                vid_img,
                                filename,
                                eventObj.getInt("ordering"),
                                eventObj.getInt("is_active"),
                                eventObj.getString("dated"),
                                eventObj.getString("venue"),
                                eventObj.getString("description")
                            )

                        )

                    }

                    val adapter = eventsAdapter(eventsArray, mContext)

                    events_list.setAdapter(adapter)
                    // Reached only when every event parsed; otherwise the list stays empty.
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


            // Params and headers are both empty, so the GET carries only the URL.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                return params
            }


            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = LinkedHashMap()
                return headers
            }

        }


        // getMediaEvents returns before the response arrives. The list fills only in the success
        // listener.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)
    }
}
