/*
 * Binds dashboard content items to tile views in a RecyclerView. Each ViewHolder keeps the tile's
 * icon, title and muted text views, found once per inflated tile. onBindViewHolder copies the
 * item's strings into those views and colours the icon from the item's colour string.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import info.androidhive.fontawesome.FontTextView
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.singletion.DashboardContent

/**
 * One dashboard tile per content item: its icon text in its icon_color, its title and muted text.
 */
class dashboardAdapter(private val list: ArrayList<DashboardContent>, private val mContext: Context) :
    RecyclerView.Adapter<dashboardAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The icon is a FontTextView, so item.icon is set as text, not loaded as an image.
         */
        val icon: FontTextView = view.findViewById(R.id.tile_icon)
        val title: TextView = view.findViewById(R.id.tile_title)
        val muted: TextView = view.findViewById(R.id.tile_muted)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dashboard_tile, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.icon.text = item.icon
        // Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException on
        // one it cannot parse, so an unparsable iconColor makes the bind throw.
        holder.icon.setTextColor(Color.parseColor(item.iconColor))
        holder.title.text = item.title
        holder.muted.text = item.titleMutedText
    }
}
