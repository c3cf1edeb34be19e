/*
 * Holds one downloadable item; downloadsAdapter shows its title and filename.
 */
package talderix.smartcity.pk.smartcity.singletion

class downloads(
    val id: Int,
    val title: String,
    val filename: String)
