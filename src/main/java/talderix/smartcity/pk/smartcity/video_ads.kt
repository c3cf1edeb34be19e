/*
 * Sets the video ads layout and requests the videos for the project_id extra, which defaults to
 * project 1 when absent.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.media_videos_listing

class video_ads : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_ads)
        media_videos_listing(this).getMediaVideosAds(intent.getIntExtra("project_id", 1))
    }
}
