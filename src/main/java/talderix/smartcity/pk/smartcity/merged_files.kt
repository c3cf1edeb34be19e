/*
 * Sets the merged files layout, then hands this activity to merged_files_listing and calls
 * getMergedFiles straight from onCreate.
 */
package talderix.smartcity.pk.smartcity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import talderix.smartcity.pk.smartcity.apis.merged_files_listing

class merged_files : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merged_files)
        merged_files_listing(this).getMergedFiles()
    }
}
