package talderix.smartcity.pk.smartcity.common

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri

class common {

    // the active network's state: null when there is no active network at all
    fun isConnectionCheck(context: Context): Boolean? {
        // Connectivity is read fresh on every call; nothing is cached.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected
    }

    // opens the link in whatever app handles it (browser or the social network's app)
    fun webLinks(context: Context, url: String) {
        // Throws ActivityNotFoundException when no installed app can handle the URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
