package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.media_videos

class videosAdsAdapter(list: ArrayList<media_videos>, context: Context) : rowsAdapter<media_videos>(list, context) {

    override fun title(item: media_videos) = item.title

    /**
     * The details line shows the raw video URL.
     */
    override fun details(item: media_videos) = item.url
}
