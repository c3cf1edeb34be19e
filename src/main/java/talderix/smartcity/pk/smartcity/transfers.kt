/*
 * Sets the transfers layout, then hands this activity to transfer_in_listing and calls
 * getTransfersIn straight from onCreate.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.transfer_in_listing

class transfers : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfers)
        transfer_in_listing(this).getTransfersIn()
    }
}
