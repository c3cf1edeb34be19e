/*
 * Sets the cancellation layout, then hands this activity to cancellation_listing and calls
 * getCancellations straight from onCreate.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.cancellation_listing

class cancellation : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancellation)
        cancellation_listing(this).getCancellations()
    }
}
