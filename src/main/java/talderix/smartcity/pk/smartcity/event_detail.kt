/*
 * Sets the event detail layout and loads details for the event_id extra. A missing extra gives 0,
 * and that value is passed on unchanged.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.media_event_detail_listing

class event_detail : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)
        media_event_detail_listing(this, intent.getIntExtra("event_id", 0)).getMediaEventDetail()
    }
}
