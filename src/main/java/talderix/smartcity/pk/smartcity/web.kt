/*
 * Loads the url extra into this screen's WebView and uses the title extra as the activity title.
 * The dashboard tests start it with both extras and expect the URL loaded unchanged.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class web : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        title = intent.getStringExtra("title")
        val web_view: WebView = findViewById(R.id.web_view)
        // pages stay inside this screen instead of leaving for the browser
        web_view.webViewClient = WebViewClient()
        // A missing url extra is replaced by an empty string, so loadUrl never receives null.
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
