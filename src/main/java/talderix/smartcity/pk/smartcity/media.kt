/*
 * Requests the media counts for the project_id extra, which defaults to 1. Each of the three
 * counter views then opens news, video_ads or events, passing the same project_id on.
 */
package talderix.smartcity.pk.smartcity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.media_count

class media : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media)
        val project_id = intent.getIntExtra("project_id", 1)
        media_count(this).getCount(project_id)

        // each counter opens its own list for the same project
        for ((counter, screen) in listOf(R.id.news_count to news::class.java, R.id.videos_ads_count to video_ads::class.java, R.id.events_count to events::class.java)) {
            findViewById<View>(counter).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(this@media, screen).putExtra("project_id", project_id))
                }
            })
        }
    }
}
