/*
 * Turns each cancellation record into a list row titled by its MS number. The details give the
 * member name, size, form number and date, and nominee, one per line.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.member_cancellations

class CancellationAdapter(list: ArrayList<member_cancellations>, context: Context) : rowsAdapter<member_cancellations>(list, context) {

    override fun title(item: member_cancellations) = "MS No ${item.msNo}"

    override fun details(item: member_cancellations) = "${item.name}\n${item.size} (${item.sizeInYards} yards)\nForm ${item.formNo}, ${item.createdOn}\nNominee ${item.nominee}"
}
