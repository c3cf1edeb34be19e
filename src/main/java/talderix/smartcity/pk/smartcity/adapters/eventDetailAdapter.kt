/*
 * Lists the items of one event, each row titled by its title, with its createdAt text below.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.media_event_detail

class eventDetailAdapter(list: ArrayList<media_event_detail>, context: Context) : rowsAdapter<media_event_detail>(list, context) {

    override fun title(item: media_event_detail) = item.title

    override fun details(item: media_event_detail) = item.createdAt
}
