/*
 * Robolectric tests that start each list screen of the app with an intent carrying int ids, let
 * the main looper run until the API server's data arrives, and compare the rows, counts or image
 * URLs shown with expected values. Before each test, setUp resets the shared TestApp state and
 * stores member 101 with a token in Paper, where the screens read the signed-in member. The helper
 * open builds a screen, and rows and text read back what it shows. Tests that go through waitFor
 * fail with "timed out" if the expected state does not appear within 10 seconds.
 */
package talderix.smartcity.pk.smartcity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talderix.smartcity.pk.smartcity.TestApp.picassoLoads
import talderix.smartcity.pk.smartcity.TestApp.rowTitles
import talderix.smartcity.pk.smartcity.TestApp.signIn
import talderix.smartcity.pk.smartcity.TestApp.waitFor

@RunWith(RobolectricTestRunner::class)
class LoaderScreensTest {

    @Before
    fun setUp() {
        // TestApp.setUp destroys the Paper book, so signIn has to come after it; in the other
        // order no member would be stored.
        TestApp.setUp()
        signIn(101, "token-ayesha")
    }

    /**
     * Every extra is put as an Int, so screens that read it with getIntExtra find it. setup()
     * drives create, start and resume, so a load started there is already under way when the
     * activity is returned.
     */
    private fun <T : Activity> open(screen: Class<T>, vararg extras: Pair<String, Int>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), screen)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * rowTitles first waits until the adapter is set, then builds each row's view and reads its
     * row_title, so this works only for ListViews whose row layout has that id.
     */
    private fun Activity.rows(list: Int) = rowTitles(findViewById(list))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun l1_allotmentsOfTheMember() {
        val screen = open(allotments::class.java)
        assertEquals(listOf("MS No TS1-5001", "MS No TS1-5002"), screen.rows(R.id.allotment_list))
        // rows has already waited for the adapter, so this checks that the spinner is hidden once
        // the list has loaded.
        assertEquals(View.GONE, screen.findViewById<ProgressBar>(R.id.allotment_progress_bar).visibility)
    }

    @Test
    fun l2_attachmentsOfTheApplication() {
        val uploads = "https://www.housing.example/property/web/uploads/"
        open(attachments_view::class.java, "application_id" to 701)
        // TestApp's request transformer records each Picasso request in order, so reaching four
        // entries means all four images were asked for, and the list gives the order in which they
        // were requested.
        waitFor { picassoLoads.size == 4 }
        assertEquals(listOf("members/pictures/ayesha.jpg", "eforms/pay-701.jpg", "eforms/scanned/eform-701.jpg", "members/cnic/cnic-101.jpg"),
            picassoLoads.map { it.removePrefix(uploads) })

        // Without this clear, the wait below would pass at once on the first screen's four entries
        // and compare the wrong URLs.
        picassoLoads.clear()
        val submit = open(submit_attachments::class.java, "application_id" to 702)
        waitFor { picassoLoads.size == 4 }
        assertEquals(listOf("members/pictures/ayesha.jpg", "eforms/scanned/back/eform2-702.jpg", "members/cnic/back/cnicb-101.jpg", "eforms/scanned/other/other-702.jpg"),
            picassoLoads.map { it.removePrefix(uploads) })
        // A null colorFilter means no tint was set on the payment image of this application.
        assertNull(submit.findViewById<android.widget.ImageView>(R.id.paymentTransaction).colorFilter)
    }

    @Test
    fun l3_cancellationsOfTheMember() {
        assertEquals(listOf("MS No TS1-4100", "MS No TS1-4101"), open(cancellation::class.java).rows(R.id.cancellation_list))
    }

    @Test
    fun l4_downloadsOfTheProject() {
        assertEquals(listOf("Township One payment plan", "Township One master plan"),
            open(downloads::class.java, "project_id" to 1).rows(R.id.download_list))
    }

    @Test
    fun l5_installmentsOfThePlot() {
        assertEquals(listOf("Down payment", "Installment 1"), open(installment_plan::class.java, "plot_id" to 301).rows(R.id.installment_list))
    }

    @Test
    fun l6_mediaCountsAndTheirLists() {
        val screen = open(media::class.java, "project_id" to 1)
        // The news count is used as the sign that the counts have loaded; the other two counts are
        // then read without waiting.
        waitFor { screen.text(R.id.news_count) == "3" }
        assertEquals(listOf("2", "2"), listOf(screen.text(R.id.videos_ads_count), screen.text(R.id.events_count)))
        for ((counter, list) in listOf(R.id.news_count to news::class.java, R.id.videos_ads_count to video_ads::class.java, R.id.events_count to events::class.java)) {
            screen.findViewById<View>(counter).performClick()
            // nextStartedActivity removes the intent it returns, so each pass sees only the start
            // caused by its own click, and that start has to pass on project 1.
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(list.name, next.component!!.className)
            assertEquals(1, next.getIntExtra("project_id", 0))
        }
    }

    @Test
    fun l7_eventsOfTheProjectOpenTheirDetail() {
        val screen = open(events::class.java, "project_id" to 1)
        assertEquals(listOf("Township One groundbreaking", "Township One balloting"), screen.rows(R.id.events_list))
        val list = screen.findViewById<ListView>(R.id.events_list)
        // Position 1 is the second row. Both the position and the id arguments are 1, so the
        // expected event_id of 12 has to come from that row's data.
        list.performItemClick(null, 1, 1)
        assertEquals(12, shadowOf(screen).nextStartedActivity.getIntExtra("event_id", 0))
    }

    @Test
    fun l8_galleryOfTheEvent() {
        assertEquals(listOf("Ribbon cutting", "Site tour"), open(event_detail::class.java, "event_id" to 11).rows(R.id.event_detail_list))
    }

    @Test
    fun l9_newsOfTheProject() {
        // Only the number of news rows is checked, not their titles.
        assertEquals(3, open(news::class.java, "project_id" to 1).rows(R.id.news_list).size)
    }

    @Test
    fun l10_videosOfTheProject() {
        assertEquals(listOf("Township One aerial view", "Township One model house"),
            open(video_ads::class.java, "project_id" to 1).rows(R.id.video_list))
    }

    @Test
    fun l11_propertiesOfTheMemberInTheProject() {
        val list = open(member_statistics::class.java, "project_id" to 1).findViewById<RecyclerView>(R.id.myPropertiesList)
        // A RecyclerView has children only after binding and layout, so the wait is on childCount
        // rather than on the adapter.
        waitFor { list.childCount == 2 }
        assertEquals("MS No TS1-5002", list.getChildAt(1).findViewById<TextView>(R.id.row_title).text.toString())
    }

    @Test
    fun l12_mergedFilesOfTheMember() {
        assertEquals(listOf("MS No TS1-5101", "MS No TS1-5102"), open(merged_files::class.java).rows(R.id.merged_files_list))
    }

    @Test
    fun l13_inboundTransfersOfTheMember() {
        assertEquals(listOf("MS No TS1-5002", "MS No TS1-5003"), open(transfers::class.java).rows(R.id.inbound_list))
    }

    @Test
    fun wrongTokenShowsTheErrorAndStopsTheSpinner() {
        // Storing a different token for the same member makes the server answer with an error.
        signIn(101, "token-bilal")
        for ((screen, bar) in listOf(allotments::class.java to R.id.allotment_progress_bar, transfers::class.java to R.id.transfers_progress_bar)) {
            // Each screen's toast count is taken before that screen opens, so the wait needs a new
            // toast from this screen and not one left over from the previous screen.
            val shown = ShadowToast.shownToastCount()
            val activity = open(screen)
            waitFor { ShadowToast.shownToastCount() > shown }
            assertEquals(View.GONE, activity.findViewById<ProgressBar>(bar).visibility)
        }
    }

    @Test
    fun projectTwoReadsTheLahoreData() {
        // The same member with project 2 must get that project's own, shorter data on every
        // screen.
        val project = "project_id" to 2
        assertEquals(listOf("Township Two payment plan"), open(downloads::class.java, project).rows(R.id.download_list))
        assertEquals(listOf("Township Two launch"), open(events::class.java, project).rows(R.id.events_list))
        assertEquals(2, open(news::class.java, project).rows(R.id.news_list).size)
        assertEquals(listOf("Township Two walkthrough"), open(video_ads::class.java, project).rows(R.id.video_list))
        val media = open(media::class.java, project)
        waitFor { media.text(R.id.news_count) == "2" }
        assertEquals(listOf("1", "1"), listOf(media.text(R.id.videos_ads_count), media.text(R.id.events_count)))
        val properties = open(member_statistics::class.java, project).findViewById<RecyclerView>(R.id.myPropertiesList)
        waitFor { properties.childCount == 1 }
        assertEquals("MS No TS2-7001", properties.getChildAt(0).findViewById<TextView>(R.id.row_title).text.toString())
    }
}
