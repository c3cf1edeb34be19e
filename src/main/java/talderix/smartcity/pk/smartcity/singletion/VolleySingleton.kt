package talderix.smartcity.pk.smartcity.singletion

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley

/**
 * One request queue for the whole app, on the application context. When the system property
 * "smartcity.api.host" is set (e.g. http://127.0.0.1:8080), every request goes to that host with its
 * path kept; unset, URLs go out as written.
 */
class VolleySingleton private constructor(context: Context) {
    /**
     * The queue is built on the application context, so it never keeps an activity alive.
     */
    val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext, HurlStack(object : HurlStack.UrlRewriter {
        override fun rewriteUrl(originalUrl: String): String {
            val host = System.getProperty("smartcity.api.host") ?: return originalUrl
            // Only the leading scheme and authority are replaced, so the path and query survive;
            // the property is read on every request.
            return originalUrl.replaceFirst(Regex("^https?://[^/]+"), host)
        }
    }))

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        @Volatile
        private var INSTANCE: VolleySingleton? = null

        fun getInstance(context: Context): VolleySingleton =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: VolleySingleton(context).also { INSTANCE = it }
            }
    }
}
