/*
 * Requests the events of the project_id extra, which defaults to 1. It keeps the listing object so
 * a row tap can look up the tapped event and open event_detail with its eventId.
 */
package talderix.smartcity.pk.smartcity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.media_events_listing

class events : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events)
        val listing = media_events_listing(this)
        listing.getMediaEvents(intent.getIntExtra("project_id", 1))

        // a tapped event opens its gallery
        findViewById<ListView>(R.id.events_list).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The tapped position indexes listing.eventsArray directly. The ListView rows and
                // that array must therefore stay in the same order and length.
                startActivity(Intent(this@events, event_detail::class.java).putExtra("event_id", listing.eventsArray[position].eventId))
            }
        })
    }
}
