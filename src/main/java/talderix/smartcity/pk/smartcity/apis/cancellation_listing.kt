/*
 * Loads the stored member's cancellation records and shows them in the cancellation screen's list.
 * getCancellations finds the progress bar and ListView in the cancellation activity, shows the
 * bar, and queues a form POST with the stored member_id and an api-key header. The reply, a JSON
 * array, is turned into member_cancellations entries kept in cancellationArray. That list then
 * backs a new CancellationAdapter set on the ListView. Parse and network failures hide the bar and
 * show a toast.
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

import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.adapters.CancellationAdapter
import talderix.smartcity.pk.smartcity.cancellation
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton
import talderix.smartcity.pk.smartcity.singletion.member_cancellations

/**
 * The context must be the cancellation activity; both view lookups cast it and throw
 * ClassCastException otherwise.
 */
class cancellation_listing(context: Context) {

  val url = "https://housing.example/api/booking/application/cancellations?ios=1"
    private val mContext: Context = context
    var progress_bar: ProgressBar? = null

  internal lateinit var cancellationAdapter: CancellationAdapter

  /**
   * The list lives on the instance and is not cleared in getCancellations, so calling it twice on
   * one object appends the second reply after the first.
   */
  var cancellationArray: ArrayList<member_cancellations> = java.util.ArrayList<member_cancellations>()
    internal lateinit var cancellation_list: ListView


  fun getCancellations(){
      // The progress bar is shown before the request is queued and hidden once the reply or an
      // error arrives.
      progress_bar = (mContext as cancellation).findViewById(R.id.cancellation_progress_bar)

      progress_bar!!.visibility = View.VISIBLE


      cancellation_list = (mContext as cancellation).findViewById(R.id.cancellation_list)
      val stringRequest = object : StringRequest(
          Request.Method.POST, url,
          Response.Listener<String> { response ->
              try {
                  // The response must be a top-level JSON array; any other shape throws
                  // JSONException.
                  val cancellationsJson = JSONArray(response)

                  //now looping through all the elements of the json array
                  for (i in 0 until cancellationsJson.length()) {
                      //getting the json object of the particular index inside the array
                      val cancellationObj = cancellationsJson.getJSONObject(i)

                      //creating a cancellation item from the values of the json object
                      if(cancellationArray!=null){
                        // Each of the eleven keys must be present with a fitting type. One bad
                        // record throws, which leaves the earlier records in the list but sets no
                        // adapter.
                        cancellationArray.add(
                            member_cancellations(cancellationObj.getString("ms_no"),cancellationObj.getInt("ms_id"),
                                cancellationObj.getInt("curr_ms"),cancellationObj.getString("size"),cancellationObj.getInt("size_in_yards"),
                                cancellationObj.getInt("ms_status"),cancellationObj.getString("form_no"),
                                cancellationObj.getString("created_on"),cancellationObj.getString("nominee"),
                                cancellationObj.getString("name"),cancellationObj.getInt("plot_id")))
                      }
                      
                  }

                  //creating custom adapter object
                  val adapter = CancellationAdapter(cancellationArray,mContext)
                  //adding the adapter to listview
                  cancellation_list.adapter = adapter
                  // The bar is hidden only after the adapter is set, so an empty array still ends
                  // with an empty list and a hidden bar.
                  progress_bar!!.visibility = View.GONE

              } catch (e: JSONException) {
                  e.printStackTrace()
                  progress_bar!!.visibility = View.GONE
                  Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
              }

          },
          Response.ErrorListener { volleyError ->
              progress_bar!!.visibility = View.GONE
              Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show()
          }
      ) {
          //here I want to post data to sever
          override fun getParams(): Map<String, String> {
              var params = HashMap<String, String>()
              // member_id is read from Paper storage as an Int and sent as its decimal text, e.g.
              // 7 becomes "7".
              params["member_id"] = Paper.book().read<Int>("member_id").toString()

              return params
          }

          @Throws(AuthFailureError::class)
          override fun getHeaders(): MutableMap<String, String> {
              var api_token = Paper.book().read<String>("api_token")
              val headers : MutableMap<String, String> = mutableMapOf("api-key" to api_token)
              return headers

          }

      }


          // The call returns once the request is queued; the listeners above run later on the main
          // thread.
          VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)


  }
}
