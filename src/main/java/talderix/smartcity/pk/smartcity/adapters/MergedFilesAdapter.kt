/*
 * Turns each merged-file record into a row titled by its MS number. The details give the name,
 * size, application number and date, and nominee, on four lines.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.member_merged_files

class MergedFilesAdapter(list: ArrayList<member_merged_files>, context: Context) : rowsAdapter<member_merged_files>(list, context) {

    override fun title(item: member_merged_files) = "MS No ${item.msNo}"

    override fun details(item: member_merged_files) = "${item.name}\n${item.size} (${item.sizeInYards} yards)\nApplication ${item.applicationNo}, ${item.applicationDate}\nNominee ${item.nominee}"
}
