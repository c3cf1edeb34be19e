/*
 * Shows the shared plain layout with the activity title as its only text; nothing else is loaded
 * or wired.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class login : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        findViewById<TextView>(R.id.plain_title).text = title
    }
}
