/*
 * Holds one dashboard tile; iconColor must be a string Color.parseColor accepts.
 */
package talderix.smartcity.pk.smartcity.singletion

class DashboardContent(
    val id: Int,
    val title: String,
    val icon: String,
    val iconColor: String,
    val titleMutedText: String)
