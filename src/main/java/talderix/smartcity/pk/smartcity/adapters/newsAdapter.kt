/*
 * Lists news items by title, with the description and then the createdAt text beneath.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.media_news

class newsAdapter(list: ArrayList<media_news>, context: Context) : rowsAdapter<media_news>(list, context) {

    override fun title(item: media_news) = item.title

    override fun details(item: media_news) = "${item.description}\n${item.createdAt}"
}
