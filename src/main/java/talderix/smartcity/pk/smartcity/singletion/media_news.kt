/*
 * Holds one news item; newsAdapter shows its title, description and createdAt text.
 */
package talderix.smartcity.pk.smartcity.singletion

class media_news(
    val id: Int,
    val title: String,
    val description: String,
    val url: String,
    val filename: String,
    val ordering: Int,
    val isActive: Int,
    val createdAt: String)
