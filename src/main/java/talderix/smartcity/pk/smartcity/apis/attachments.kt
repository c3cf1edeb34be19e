/*
 * Fetches the attachment file names of one booking application and shows them as images on one of
 * two screens. get_attachment_list picks the hosting activity by screen_type, shows its progress
 * bar, and queues a form POST carrying application_id, with the stored api_token sent as the
 * api-key header. The reply handler hides the bar. Then, for each of seven attachment keys with a
 * non-empty name, it loads that key's upload folder image into the matching ImageView through
 * Picasso. Parse and network errors hide the bar and show a toast instead.
 */
package talderix.smartcity.pk.smartcity.apis

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.squareup.picasso.Picasso

import io.paperdb.Paper

import org.json.JSONException
import org.json.JSONObject

import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.attachments_view
import talderix.smartcity.pk.smartcity.submit_attachments
import talderix.smartcity.pk.smartcity.singletion.VolleySingleton

/**
 * The context is kept and cast later, so it must be the activity that matches screen_type:
 * attachments_view for 1, submit_attachments for any other value. Otherwise the casts throw
 * ClassCastException.
 */
class attachments(context: Context,application_id:Int,screen_type:Int) {

    val url = "https://housing.example/api/booking/application/attachments-list"
    private val mContext: Context = context
    private val p_application_id = application_id
    private val p_screen_type = screen_type
    /**
     * Set on each call to get_attachment_list and read again by the response and error listeners,
     * which run after the request returns.
     */
    var progress_bar: ProgressBar? = null

    fun get_attachment_list(){
        Log.i("attachments", "application_id $p_application_id")
        // Only 1 selects attachments_view; 0, 2 or any other number all fall to
        // submit_attachments. Every view lookup below repeats this same choice with the same ids.
        if(p_screen_type == 1){
            progress_bar = (mContext as attachments_view).findViewById(R.id.attachment_progress_bar)
        }else{
            progress_bar  = (mContext as submit_attachments).findViewById(R.id.attachment_progress_bar)
        }
        progress_bar!!.visibility = View.VISIBLE
            val stringRequest = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener<String> { response ->

                try {
                    val obj = JSONObject(response)
                    Log.i("attachments", obj.toString())
                    // getJSONObject throws JSONException when the key is absent, so a reply
                    // without "response" reaches the catch block below rather than skipping this
                    // branch. When the key is present, the bar is hidden before any image starts
                    // loading.
                    if (obj.getJSONObject("response") != null) {
                        progress_bar!!.visibility = View.GONE
                        // A response object without "attachments" leaves every ImageView as it
                        // was, with the bar already hidden.
                        if(obj.getJSONObject("response").has("attachments")){
                            val attachments = obj.getJSONObject("response").getJSONObject("attachments");
                            // Each slot is filled only when the server sends a non-empty file
                            // name; a missing key leaves that slot's placeholder.
                            if(attachments.optString("image") != ""){
                                val image:String = attachments.getString("image")
                                var view:ImageView = if(p_screen_type == 1)(mContext as attachments_view).findViewById(R.id.memberPhoto) else (mContext as submit_attachments).findViewById(R.id.memberPhoto)
                                // Replaces any color filter already on the view with a transparent
                                // one, so the loaded image is not tinted.
                                view.setColorFilter(Color.TRANSPARENT)
                                // The file name is appended to a fixed folder that differs per
                                // key; e.g. an image value of a.jpg is requested from the members
                                // pictures folder. Picasso loads it asynchronously and fills the
                                // view when the download completes.
                                Picasso.get().load("https://www.housing.example/property/web/uploads/members/pictures/${image}").into(view)
                            }
                                if(attachments.optString("payment_trans_attachment") != ""){
                                    val image:String = attachments.getString("payment_trans_attachment")
                                    var view:ImageView = if(p_screen_type == 1)(mContext as attachments_view).findViewById(R.id.paymentTransaction) else (mContext as submit_attachments).findViewById(R.id.paymentTransaction)
                                    view.setColorFilter(Color.TRANSPARENT)
                                    Picasso.get().load("https://www.housing.example/property/web/uploads/eforms/${image}").into(view)
                                }
                                if(attachments.optString("eform_copy") != ""){
                                    val image:String = attachments.getString("eform_copy")
                                    var view:ImageView = if(p_screen_type == 1)(mContext as attachments_view).findViewById(R.id.eformFirstCopy) else (mContext as submit_attachments).findViewById(R.id.eformFirstCopy)
                                    view.setColorFilter(Color.TRANSPARENT)
                                    Picasso.get().load("https://www.housing.example/property/web/uploads/eforms/scanned/${image}").into(view)
                                }
                                if(attachments.optString("eform_copy2") != ""){
                                    val image:String = attachments.getString("eform_copy2")
                                    var view:ImageView = if(p_screen_type == 1)(mContext as attachments_view).findViewById(R.id.eformSecondCopy) else (mContext as submit_attachments).findViewById(R.id.eformSecondCopy)
                                    view.setColorFilter(Color.TRANSPARENT)
                                    // The back-side copies (eform_copy2 and cnic_pic_back) come
                                    // from a back subfolder of their front-side folder, so each
                                    // key must keep its own base path.
                                    Picasso.get().load("https://www.housing.example/property/web/uploads/eforms/scanned/back/${image}").into(view)
                                }
                                if(attachments.optString("cnic_pic") != ""){
                                    val image:String = attachments.getString("cnic_pic")
                                    var view:ImageView = if(p_screen_type == 1)(mContext as attachments_view).findViewById(R.id.cnicFront) else (mContext as submit_attachments).findViewById(R.id.cnicFront)
                                    view.setColorFilter(Color.TRANSPARENT)
                                    Picasso.get().load("https://www.housing.example/property/web/uploads/members/cnic/$image").into(view)
                                }
                                if(attachments.optString("cnic_pic_back") != ""){
                                    val image:String = attachments.getString("cnic_pic_back")
                                    var view:ImageView = if(p_screen_type == 1)(mContext as attachments_view).findViewById(R.id.cnicBack) else (mContext as submit_attachments).findViewById(R.id.cnicBack)
                                    view.setColorFilter(Color.TRANSPARENT)
                                    Picasso.get().load("https://www.housing.example/property/web/uploads/members/cnic/back/${image}").into(view)
                                }
                                if(attachments.optString("other_attachment") != ""){
                                    val image:String = attachments.getString("other_attachment")
                                    var view:ImageView = if(p_screen_type == 1)(mContext as attachments_view).findViewById(R.id.otherAttachment) else (mContext as submit_attachments).findViewById(R.id.otherAttachment)
                                    view.setColorFilter(Color.TRANSPARENT)
                                    Picasso.get().load("https://www.housing.example/property/web/uploads/eforms/scanned/other/${image}").into(view)
                                }
                            }

                    }

                } catch (e: JSONException) {
                    // On a parse error the views keep their placeholders and the error is shown.
                    e.printStackTrace()
                    progress_bar!!.visibility = View.GONE
                    Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            },
            Response.ErrorListener { volleyError ->
                progress_bar!!.visibility = View.GONE
                // Volley reports network failures, timeouts and non-2xx statuses here; when the
                // error has no message, its toString is shown instead.
                Toast.makeText(mContext, volleyError.message ?: volleyError.toString(), Toast.LENGTH_LONG).show()
            }
        ) {
            //here I want to post data to sever
            override fun getParams(): Map<String, String>? {
                val params = HashMap<String, String>()
                // Volley form-encodes this map as the POST body, so the id is sent as text, e.g.
                // 42 becomes "42".
                params["application_id"] = p_application_id.toString()

                return params
            }
            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                // The token is read from Paper storage on every request, so it must already be
                // written under "api_token" before this call.
                var api_token = Paper.book().read<String>("api_token")
                val headers : MutableMap<String, String> = mutableMapOf("api-key" to api_token)
                return headers

            }

        }
        // Queuing through the shared singleton returns at once; both listeners run later on the
        // main thread, which lets them touch views.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest)

    }
}
