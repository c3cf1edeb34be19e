/*
 * Holds one item of an event; eventDetailAdapter shows title and createdAt.
 */
package talderix.smartcity.pk.smartcity.singletion

class media_event_detail(
    val id: Int,
    val eventId: Int,
    val title: String,
    val filename: String,
    val createdAt: String)
