/*
 * Sets the installment plan layout, then hands this activity to installments_listing and calls
 * getInstallments straight from onCreate.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.installments_listing

class installment_plan : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_installment_plan)
        installments_listing(this).getInstallments()
    }
}
