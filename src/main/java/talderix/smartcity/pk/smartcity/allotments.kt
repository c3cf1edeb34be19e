/*
 * Sets the allotments layout, then hands this activity to allotment_listing and calls
 * getAllotments straight from onCreate.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.allotment_listing

class allotments : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_allotments)
        allotment_listing(this).getAllotments()
    }
}
