/*
 * Sets the downloads layout and requests the list for the project_id extra, which falls back to
 * project 1 when no extra is passed.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.downloads_listing

class downloads : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloads)
        downloads_listing(this).getDownloads(intent.getIntExtra("project_id", 1))
    }
}
