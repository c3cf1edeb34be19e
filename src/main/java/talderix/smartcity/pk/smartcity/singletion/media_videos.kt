/*
 * Holds one video item; videosAdsAdapter shows its title and url.
 */
package talderix.smartcity.pk.smartcity.singletion

class media_videos(
    val id: Int,
    val title: String,
    val url: String)
