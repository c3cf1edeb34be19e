/*
 * Lists events titled by their title. The details give the subtitle, then date and venue, then the
 * description.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.media_events

class eventsAdapter(list: ArrayList<media_events>, context: Context) : rowsAdapter<media_events>(list, context) {

    override fun title(item: media_events) = item.title

    override fun details(item: media_events) = "${item.subtitle}\n${item.dated}, ${item.venue}\n${item.description}"
}
