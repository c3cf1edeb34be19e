/*
 * Robolectric tests of the dashboard: its tiles, network check, project switch, member header and
 * the screens each card, nav item and link opens. Each test first runs TestApp.setUp. start
 * optionally stores a project_id in Paper, then builds and sets up a dashboard. tap clicks a view
 * and returns the intent that click started, or null. Paper values written mid-test take effect on
 * the next tap, so one activity covers several cases.
 */
package talderix.smartcity.pk.smartcity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import talderix.smartcity.pk.smartcity.TestApp.picassoLoads
import talderix.smartcity.pk.smartcity.TestApp.waitFor

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Before
    fun setUp() = TestApp.setUp()

    /**
     * project_id is written before setup because the dashboard shows the project while it is
     * created; null leaves Paper's current value in place.
     */
    private fun start(project_id: Int? = null): dashboard {
        if (project_id != null) Paper.book().write("project_id", project_id)
        return Robolectric.buildActivity(dashboard::class.java).setup().get()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each tap sees only what that click
     * started.
     */
    private fun dashboard.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Comparing class names checks only the target class, ignoring the rest of the intent.
     */
    private fun Intent.opens(screen: Class<*>) = assertEquals(screen.name, component?.className)

    @Test
    fun freshInstallStartsOnTheDashboardWithItsCards() {
        Paper::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(null, null)   // Paper not yet initialised
        // Even with no project stored, the dashboard must show all four cards and the Township Two
        // title.
        val activity = start()
        for (card in listOf(R.id.member_portal_cardView, R.id.sales_launch_cardView, R.id.media_card, R.id.tracking_cardView)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(card).visibility)
        }
        assertEquals("Township Two", activity.findViewById<TextView>(R.id.switch_to_project_title).text.toString())
    }

    @Test
    fun d1_contentsFillOneTilePerItem() {
        val tiles = start().findViewById<RecyclerView>(R.id.link_listView)
        // The tiles are not present right after setup, so the test waits until three are laid out
        // before reading the first.
        waitFor { tiles.childCount == 3 }
        val first = tiles.getChildAt(0)
        assertEquals("Balloting results", first.findViewById<TextView>(R.id.tile_title).text.toString())
        assertEquals("Check your plot number", first.findViewById<TextView>(R.id.tile_muted).text.toString())
        assertEquals("B", first.findViewById<TextView>(R.id.tile_icon).text.toString())
        // currentTextColor is an opaque ARGB int, so the first item's iconColor must parse to
        // exactly this value.
        assertEquals(0xFF2E7D32.toInt(), first.findViewById<TextView>(R.id.tile_icon).currentTextColor)
    }

    @Test
    fun d2_noActiveNetworkOpensTheConnectionScreen() {
        val activity = start()
        // With a network present nothing is started. Once the shadow's active network is null, a
        // second dashboard must start internet_connection.
        assertNull(shadowOf(activity).nextStartedActivity)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(start()).nextStartedActivity.opens(internet_connection::class.java)
    }

    @Test
    fun d3_projectSwitchShowsAndStoresTheChoice() {
        val activity = start(project_id = 1)
        assertEquals("Township One", activity.findViewById<TextView>(R.id.switch_to_project_title).text.toString())
        // The project's icon resource must appear among picassoLoads: smart_city_icon for project
        // 1 and lahore_smart_city_icon for project 2.
        assertTrue(picassoLoads.contains("res:${R.drawable.smart_city_icon}"))

        activity.findViewById<View>(R.id.project_switch_cardView).performClick()
        // Idling the main looper runs the pending fragment transaction, so the sheet exists before
        // it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dashboardProjectBottomSheet") as BottomSheetDialogFragment
        assertEquals("Township One", sheet.dialog!!.findViewById<TextView>(R.id.project_one).text.toString())
        sheet.dialog!!.findViewById<View>(R.id.project_two).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After choosing project two the sheet must be gone, 2 stored, the old dashboard
        // finishing, and the dashboard it started titled Township Two.
        assertNull(activity.supportFragmentManager.findFragmentByTag("dashboardProjectBottomSheet"))

        assertEquals(2, Paper.book().read<Int>("project_id"))
        assertTrue(activity.isFinishing)
        val fresh = Robolectric.buildActivity(dashboard::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Township Two", fresh.findViewById<TextView>(R.id.switch_to_project_title).text.toString())
        assertTrue(picassoLoads.contains("res:${R.drawable.lahore_smart_city_icon}"))
    }

    @Test
    fun d4_memberHeaderShowsNameAndPhoto() {
        // With no member stored the header reads Welcome. Once member_id, name and member_photo
        // are written, a new dashboard shows the name and loads the photo from the uploads path
        // plus the file name.
        assertEquals("Welcome", start().findViewById<TextView>(R.id.member_dasbhoard_name).text.toString())

        Paper.book().write("member_id", 101)
        Paper.book().write("name", "Ayesha Khan")
        Paper.book().write("member_photo", "ayesha.jpg")
        assertEquals("Ayesha Khan", start().findViewById<TextView>(R.id.member_dasbhoard_name).text.toString())
        assertTrue(picassoLoads.contains("https://www.developer-portal.example/property/web/uploads/members/pictures/ayesha.jpg"))
    }

    @Test
    fun d5_memberPortalRoutesByActivationStatus() {
        val activity = start()
        val portal = R.id.member_portal_cardView
        // Without member_id the portal opens login with no come_from extra. With member_id, status
        // 1 opens activation_key, 2 opens complete_profile, and 3 opens login with come_from
        // DASHBOARD.
        assertNull(activity.tap(portal)!!.apply { opens(login::class.java) }.getStringExtra("come_from"))

        Paper.book().write("member_id", 101)
        Paper.book().write("acc_activation_status", 1)
        activity.tap(portal)!!.opens(activation_key::class.java)
        Paper.book().write("acc_activation_status", 2)
        activity.tap(portal)!!.opens(complete_profile::class.java)
        Paper.book().write("acc_activation_status", 3)
        assertEquals("DASHBOARD", activity.tap(portal)!!.apply { opens(login::class.java) }.getStringExtra("come_from"))
    }

    @Test
    fun d6_projectPagesOpenTheSelectedProjectsPage() {
        val activity = start()
        // With no project_id stored, the sales launch card starts nothing.
        assertNull(activity.tap(R.id.sales_launch_cardView))

        Paper.book().write("project_id", 2)
        val nav = activity.findViewById<BottomNavigationView>(R.id.dashboard_bottom_nav)
        // Each intent is captured right after its click or nav selection, so the list order
        // matches the expected titles, and all six open web.
        val pages = listOf(
            activity.tap(R.id.sales_launch_cardView),
            activity.tap(R.id.development_progress_cardView),
            activity.tap(R.id.sops_card),
            nav.run { selectedItemId = R.id.sales_centers; shadowOf(activity).nextStartedActivity },
            nav.run { selectedItemId = R.id.faqs; shadowOf(activity).nextStartedActivity },
            nav.run { selectedItemId = R.id.about_us; shadowOf(activity).nextStartedActivity })
        assertEquals(listOf("SALES LAUNCH", "Development progress", "SOP's", "sales centers", "FAQs", "About Us"),
            pages.map { it!!.getStringExtra("title") })
        assertEquals("https://www.township-two.example/about-us?is_mobile=1", pages[5]!!.getStringExtra("url"))
        pages.forEach { it!!.opens(web::class.java) }

        Paper.book().write("project_id", 1)
        val page = activity.tap(R.id.sales_launch_cardView)!!
        // Switching project_id to 1 changes the next URL, so the dashboard reads Paper on each
        // tap. Building web from that intent checks that its title and loaded URL come from the
        // extras.
        assertEquals("https://www.township-one.example/load_content/payment_plans?is_mobile=1", page.getStringExtra("url"))
        val web = Robolectric.buildActivity(web::class.java, page).setup().get()
        assertEquals("SALES LAUNCH", web.title)
        assertEquals(page.getStringExtra("url"), shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun d7_socialLinksOpenTheProjectsLink() {
        val activity = start(project_id = 1)
        // Each social view must open ACTION_VIEW with project 1's link, in the order facebook,
        // youtube, instagram, twitter, web.
        val links = listOf(R.id.facebook, R.id.youtube, R.id.instagram, R.id.twitter, R.id.web).map { activity.tap(it)!! }
        links.forEach { assertEquals(Intent.ACTION_VIEW, it.action) }
        assertEquals(listOf("https://www.facebook.com/townshipone", "https://www.youtube.com/townshipone",
            "https://www.instagram.com/townshipone", "https://twitter.com/townshipone", "https://www.township-one.example"),
            links.map { it.dataString })
    }

    @Test
    fun d8_otherCardsOpenTheirScreens() {
        val activity = start(project_id = 1)
        activity.tap(R.id.media_card)!!.apply { opens(media::class.java) }.let { assertEquals(1, it.getIntExtra("project_id", 0)) }
        activity.tap(R.id.downloads_card)!!.apply { opens(downloads::class.java) }.let { assertEquals(1, it.getIntExtra("project_id", 0)) }
        activity.tap(R.id.booking_card)!!.opens(booking_options::class.java)
        assertEquals("Tracking", activity.tap(R.id.tracking_cardView)!!.apply { opens(web::class.java) }.getStringExtra("title"))
        assertEquals("Online Payment", activity.tap(R.id.manual_payment_card)!!.apply { opens(web::class.java) }.getStringExtra("title"))
        activity.tap(R.id.settings_icons)!!.opens(settings::class.java)

        Paper.book().write("project_id", 2)
        // For project 2, downloads opens commingSoonActivity instead, while media still passes
        // project_id 2 on.
        activity.tap(R.id.downloads_card)!!.opens(commingSoonActivity::class.java)
        activity.tap(R.id.media_card)!!.let { assertEquals(2, it.getIntExtra("project_id", 0)) }

        // Back on the dashboard must start a dashboard again, checked through the next started
        // intent.
        activity.onBackPressed()
        shadowOf(activity).nextStartedActivity.opens(dashboard::class.java)
    }
}
