/*
 * Sets a vertical LinearLayoutManager on myPropertiesList before requesting the properties,
 * because a RecyclerView without a layout manager lays out no rows. The project_id extra defaults
 * to 1.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import talderix.smartcity.pk.smartcity.apis.member_portal_listing

class member_statistics : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_statistics)
        findViewById<RecyclerView>(R.id.myPropertiesList).layoutManager = LinearLayoutManager(this)
        member_portal_listing(this).getMyProperties(intent.getIntExtra("project_id", 1))
    }
}
