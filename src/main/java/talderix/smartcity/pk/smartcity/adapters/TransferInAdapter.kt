/*
 * Turns each incoming transfer into a row titled by its MS number. The details give
 * transferringToMember after "From", the transfer date, size, application number and nominee.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.member_transfers

class TransferInAdapter(list: ArrayList<member_transfers>, context: Context) : rowsAdapter<member_transfers>(list, context) {

    override fun title(item: member_transfers) = "MS No ${item.msNo}"

    override fun details(item: member_transfers) = "From ${item.transferringToMember}, ${item.transferDate}\n${item.size} (${item.sizeInYards} yards)\nApplication ${item.applicationNo}\nNominee ${item.nominee}"
}
