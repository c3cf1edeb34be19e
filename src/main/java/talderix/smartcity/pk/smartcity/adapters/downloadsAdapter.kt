/*
 * Lists downloadable items, each row titled by its title with its filename as the details.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.downloads

class downloadsAdapter(list: ArrayList<downloads>, context: Context) : rowsAdapter<downloads>(list, context) {

    override fun title(item: downloads) = item.title

    override fun details(item: downloads) = item.filename
}
