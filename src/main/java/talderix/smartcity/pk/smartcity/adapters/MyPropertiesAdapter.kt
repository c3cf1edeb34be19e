/*
 * Feeds the member's properties into a RecyclerView, reusing the same list_row layout as the
 * ListView adapters. Each ViewHolder looks up the two TextViews once when its row is inflated.
 * Binding then only overwrites their text for the item at the given position.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.singletion.my_properties

class MyPropertiesAdapter(private val list: ArrayList<my_properties>, private val mContext: Context) :
    RecyclerView.Adapter<MyPropertiesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.row_title)
        val details: TextView = view.findViewById(R.id.row_details)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_row, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = "MS No ${item.msNo}"
        // Only the project title, property type and size are shown; the other fields of
        // my_properties are not displayed by this adapter.
        holder.details.text = "${item.projectTitle}\n${item.propertyType}, ${item.size}"
    }
}
