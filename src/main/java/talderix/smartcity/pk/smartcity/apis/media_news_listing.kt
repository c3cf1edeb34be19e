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
import talderix.smartcity.pk.smartcity.adapters.newsAdapter
import talderix.smartcity.pk.smartcity.news
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.media_news

/**
 * Loads the media news feed into the news screen's list. The context must be a news activity,
 * because it is cast to news to find its views.
 */
class media_news_listing(private val mContext: Context) {

    internal lateinit var news_list: ListView
    var url = "https://portal.example/api/cms/media/news"
    internal lateinit var newsAdapter: newsAdapter
    /**
     * Items are only ever appended and never cleared, so calling getMediaNews again on the same
     * instance adds the new results after the old ones.
     */
    var newsArray: ArrayList<media_news>
    var progress_bar: ProgressBar? = null

    init {
        newsArray= ArrayList()
    }
    fun getMediaNews(project_id: Int) {

        // project 2 has its own news feed
        if(project_id==2){
            // The assignment stays in place, so later calls on this instance keep using this feed
            // even for another project_id.
            url = "https://portal.example/api/cms/media/news-lahore"
        }
        progress_bar = (mContext as news).findViewById(R.id.progress_bar_news)
        // The bar is shown before the request is queued and hidden once the reply or an error
        // arrives.
        progress_bar!!.visibility = View.VISIBLE

        news_list = (mContext as news).findViewById(R.id.news_list)
        val stringRequest = object : StringRequest(Method.GET, url, Response.Listener<String> { response ->


            try {

                val jsonArray = JSONArray(response)


                val length = jsonArray.length()
                for (i in 0 until length) {

                    // Each element must carry every key read below, with id, ordering and
                    // is_active as ints. A missing key or wrong type throws JSONException, which
                    // ends the loop, so the list stays unchanged and the error is shown.
                    val jsonObject = jsonArray.getJSONObject(i)
                    newsArray.add(
                        media_news(
                            jsonObject.getInt("id"),
                            jsonObject.getString("title"),
                            jsonObject.getString("description"),
                            jsonObject.getString("url"),
                            jsonObject.getString("filename"),
                            jsonObject.getInt("ordering"),
                            jsonObject.getInt("is_active"),
                            jsonObject.getString("created_at"),
                        )
                    )
                }
                val adapter = newsAdapter(newsArray, mContext)
                news_list.adapter = adapter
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

            // A GET request carries no body, so these params are never sent.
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
