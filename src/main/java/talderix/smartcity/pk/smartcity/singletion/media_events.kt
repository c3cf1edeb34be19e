/*
 * Holds one event. events reads eventId to open its detail, and eventsAdapter shows the subtitle,
 * dated, venue and description.
 */
package talderix.smartcity.pk.smartcity.singletion

class media_events(
    val eventId: Int,
    val title: String,
    val subtitle: String,
    val url: String,
    val img: String,
    val vidImg: String,
    val filename: String,
    val ordering: Int,
    val isActive: Int,
    val dated: String,
    val venue: String,
    val description: String)
