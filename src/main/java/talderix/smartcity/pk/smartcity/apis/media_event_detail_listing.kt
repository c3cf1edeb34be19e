/*
 * Loads one event's gallery by id and fills the event_detail activity's list with one row per
 * gallery image. The id passed to the constructor is appended to the base URL. getMediaEventDetail
 * looks up the spinner and the list, then queues a GET. The success listener parses the response
 * object into eventByIdArray and hands that array to a new eventDetailAdapter. The Context must be
 * the event_detail activity, since each lookup casts it. The spinner is hidden on success, on a
 * JSON error and on a network error.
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
import org.json.JSONException
import org.json.JSONObject
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.eventDetailAdapter
import talderix.smartcity.pk.smartcity.event_detail
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.media_event_detail

class media_event_detail_listing(private val mContext: Context, event_id: Int) {
    /**
     * Base path. The event id is appended directly, so event id 7 requests ".../event/7".
     */
    val url = "https://cityportal.example/api/cms/media/event/"

    private var progress_bar: ProgressBar? = null
    internal lateinit var event_detail_list: ListView
    internal lateinit var eventDetailAdapter: eventDetailAdapter
    /**
     * Accumulates across calls. Nothing clears it, so a second getMediaEventDetail on the same
     * instance appends the gallery again after the rows already held.
     */
    var eventByIdArray = ArrayList<media_event_detail>()
    private var p_event_id:Int? = event_id






    fun getMediaEventDetail(){

        progress_bar = (mContext as event_detail).findViewById(R.id.progress_bar_event_detail)
        // The spinner is shown before the request is queued; it is hidden once the gallery is
        // parsed or a network or JSON error arrives.
        progress_bar!!.setVisibility(View.VISIBLE)
        // Must be assigned before the request is queued, because the success listener sets its
        // adapter.
        event_detail_list= (mContext as event_detail).findViewById(R.id.event_detail_list)


       val stringRequest = object : StringRequest(
            Request.Method.GET, url + p_event_id,
            Response.Listener<String> { response ->

                try {


                    val jsonObject = JSONObject(response)
                    Log.i("events_data", jsonObject.toString())
                    // getJSONArray throws JSONException when "event_gallery" is missing or is not
                    // an array. That case goes to the catch rather than skipping this block.
                    if (jsonObject.getJSONArray("event_gallery") != null){
                        val eventGallery = jsonObject.getJSONArray("event_gallery")
                        var vid_filename:String = ""

                        // "event_videos" must also be present as an array. If it is absent, the
                        // whole parse stops in the catch and no rows are shown.
                        if ( jsonObject.getJSONArray("event_videos").length() != 0 ){
                            vid_filename = jsonObject.getJSONArray("event_videos").getJSONObject(0).getString("filename")
                        }


                        for (i in 0 until eventGallery.length()) {
                            val eventGalleryItem = eventGallery.getJSONObject(i)

                            // Each gallery object must carry id, event_id, title, filename and
                            // created_at. Rows keep the response's order, and one bad item stops
                            // the adapter from being set.
                            eventByIdArray.add( media_event_detail(
                                eventGalleryItem.getInt("id"),
                                eventGalleryItem.getInt("event_id"),
                                eventGalleryItem.getString("title"),
                                eventGalleryItem.getString("filename"),
                                eventGalleryItem.getString("created_at"),
                                )
                            )




                        }

                        // A new adapter is built on each success and replaces whatever the list
                        // showed before.
                        val adapter = eventDetailAdapter(eventByIdArray, mContext)
                        event_detail_list.setAdapter(adapter)

                        progress_bar!!.setVisibility(View.GONE)

                    }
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


            // Params and headers are both empty, so nothing is added to the GET beyond the URL.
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


        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)
    }




}
