/*
 * Turns each allotment record into a list row with the MS number as its title. The details give
 * the plot location, the size and category, and the form number and date.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.member_allotment

class AllotmentsAdapter(list: ArrayList<member_allotment>, context: Context) : rowsAdapter<member_allotment>(list, context) {

    override fun title(item: member_allotment) = "MS No ${item.msNo}"

    /**
     * Three lines are joined by newlines, and the size appears twice: as stored, then in
     * parentheses with sizeInYards followed by the word yards.
     */
    override fun details(item: member_allotment) = "Plot ${item.plotNo}, street ${item.streetNo}, sector ${item.sector}, block ${item.block}\n${item.size} (${item.sizeInYards} yards), ${item.category}\nForm ${item.formNumber}, ${item.createdOn}"
}
