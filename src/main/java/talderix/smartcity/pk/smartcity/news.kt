/*
 * Sets the news layout and requests news for the project_id extra, which defaults to project 1
 * when absent.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.media_news_listing

class news : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        media_news_listing(this).getMediaNews(intent.getIntExtra("project_id", 1))
    }
}
