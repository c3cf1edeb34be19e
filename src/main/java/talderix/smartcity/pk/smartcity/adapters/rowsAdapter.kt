/*
 * Subclasses supply only a title and details string per item, and getView writes both into a
 * list_row. A recycled convertView is reused with both texts overwritten, so a row never keeps
 * text from an item it showed before.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import talderix.smartcity.pk.smartcity.R

/**
 * The ListView adapters' common part: each item is one list_row, its title over its details.
 */
abstract class rowsAdapter<T>(private val list: ArrayList<T>, private val mContext: Context) : BaseAdapter() {

    abstract fun title(item: T): String

    abstract fun details(item: T): String

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): T = list[position]

    /**
     * The position doubles as the id, so an item's id changes if items before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // attachToRoot is false because the ListView adds the returned row itself.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.list_row, parent, false)
        view.findViewById<TextView>(R.id.row_title).text = title(list[position])
        view.findViewById<TextView>(R.id.row_details).text = details(list[position])
        return view
    }
}
