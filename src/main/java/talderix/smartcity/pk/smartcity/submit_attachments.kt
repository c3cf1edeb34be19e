/*
 * Sets the same attachments layout as attachments_view, but passes 2 instead of 1 as the third
 * argument, with the application_id extra defaulting to 0.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.attachments

class submit_attachments : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attachments)
        attachments(this, intent.getIntExtra("application_id", 0), 2).get_attachment_list()
    }
}
