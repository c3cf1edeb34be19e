/*
 * Shows the app's main dashboard and connects each card, social icon and bottom-navigation item to
 * a web page, an external link or another activity. onCreate initialises Paper storage, runs a
 * connection check, binds the views, sets the project-switch label and icon, and shows the stored
 * member's name and photo when a member_id is present. Most handlers pass two alternatives, one
 * per project, to getProjectDialogue, which reads the stored project_id on each click and uses the
 * first for 1 and the second for 2. The switch card's label and icon are set only once, in
 * onCreate, while project_id is read again on every click.
 */
package talderix.smartcity.pk.smartcity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.Picasso

import info.androidhive.fontawesome.FontTextView

import io.paperdb.Paper

import talderix.smartcity.pk.smartcity.apis.dashboardContentListing
import talderix.smartcity.pk.smartcity.common.common
import talderix.smartcity.pk.smartcity.common.dashbaordProjectBottomSheet

/**
 * The activity is its own bottom-navigation listener, so onNavigationItemSelected below handles
 * the taps on dashboard_bottom_nav registered in onCreate.
 */
class dashboard : AppCompatActivity() , BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * A lateinit field throws UninitializedPropertyAccessException if it is read before it is
     * assigned; the views used by this class are assigned with findViewById in onCreate.
     */
    lateinit var toolbar: Toolbar
    lateinit var navView: BottomNavigationView
    lateinit var drawerLayout: DrawerLayout
    lateinit var website: FontTextView
    lateinit var twitter: FontTextView
    lateinit var instagram: FontTextView
    lateinit var youtube: FontTextView
    lateinit var facebook : FontTextView
    lateinit var dashboard_photo: ImageView
    lateinit var dashboard_name: TextView
    lateinit var top_card : LinearLayout
    lateinit var member_portal_cardView: CardView
    lateinit var sales_launch_cardView: CardView
    lateinit var development_progress:CardView
    lateinit var booking_cardview: CardView
    lateinit var manual_payment_card: CardView
    lateinit var sops_card: CardView
    lateinit var media_card: CardView
    lateinit var downloads_card: CardView
    lateinit var tracking_card: CardView
    lateinit var settings: FontTextView
    lateinit var switch_card : LinearLayout
    private lateinit var switchToOtherProjectIcon: ImageView
    private lateinit var switchToOtherProjectTitle: TextView
    /**
     * Holds whatever common().isConnectionCheck returns; only a null result changes flow in
     * onCreate.
     */
    var is_connected : Boolean? = false

    /**
     * Type codes compared in getProjectDialogue: 1 opens the web activity with a URL and title, 2
     * passes the URL to common.webLinks, and any other value, such as ACTIVITY_SCREEN's 3, starts
     * the intent the caller supplied. They are mutable vars, so changing one changes how every
     * later call is dispatched.
     */
    var HTML_PAGE = 1
    var SOCIAL_MEDIA_PAGE = 2
    var ACTIVITY_SCREEN = 3

    /**
     * The default back handling runs first, then a new dashboard is started, so back from this
     * screen lands on a fresh dashboard instead of leaving it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this , dashboard::class.java))
    }

    private lateinit var contentListView : RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // Paper must be initialised before any Paper.book() read; every stored-value check in this
        // class depends on it.
        Paper.init(this)

        // code for internet connection check ::
            is_connected = common().isConnectionCheck(this)
            // Only a null result opens internet_connection; onCreate keeps running after
            // startActivity, so the dashboard still binds its views and handlers underneath.
            if(is_connected == null){
                val intent = Intent(this , internet_connection::class.java)
                startActivity(intent)
            }


        //code for dashboard dynamic contents ::
        contentListView = findViewById(R.id.link_listView)
        // The RecyclerView gets a vertical layout manager before the content listing call below is
        // made.
        contentListView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        dashboardContentListing(this).getContents()
        // code for changing dashboard view by switching to other project :: .
        switchToOtherProjectTitle = findViewById(R.id.switch_to_project_title)
        switchToOtherProjectIcon = findViewById(R.id.project_icon)
        member_portal_cardView = findViewById(R.id.member_portal_cardView)
        sales_launch_cardView = findViewById(R.id.sales_launch_cardView)
        development_progress = findViewById(R.id.development_progress_cardView)
        booking_cardview = findViewById(R.id.booking_card)
        manual_payment_card = findViewById(R.id.manual_payment_card)
        sops_card = findViewById(R.id.sops_card)
        media_card = findViewById(R.id.media_card)
        downloads_card =findViewById(R.id.downloads_card)
        facebook = findViewById(R.id.facebook)
        youtube = findViewById(R.id.youtube)
        twitter = findViewById(R.id.twitter)
        instagram = findViewById(R.id.instagram)
        website = findViewById(R.id.web)
        top_card = findViewById(R.id.absolute_row)
        dashboard_name = findViewById(R.id.member_dasbhoard_name)
        dashboard_photo = findViewById(R.id.member_dashboard_photo)
        tracking_card = findViewById(R.id.tracking_cardView)
        settings = findViewById(R.id.settings_icons)


        settings.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                    // The class is named in full because the field settings, a FontTextView,
                    // shadows the bare name inside this activity.
                    val intent = Intent(this@dashboard , talderix.smartcity.pk.smartcity.settings::class.java)
                    startActivity(intent)
            }
        })


        tracking_card.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Tracking opens the same web page for both projects and does not go through
                // getProjectDialogue.
                var intent = Intent(this@dashboard , web::class.java)
                    .putExtra("url" , "https://developer-portal.example/property/web/index.php?r=portal/tracking/index&is_mobile=1")
                    .putExtra("title" , "Tracking")
                startActivity(intent)
            }
        })

        // A null project_id and any value other than 1 both take this branch: null or 2 gives
        // "Township Two" with the lahore icon, while 1 gives "Township One" with the smart city
        // icon. Picasso shows the placeholder until the drawable is loaded at 80 by 80.
        if(Paper.book().read<Int>("project_id") == null || Paper.book().read<Int>("project_id") != 1){
            switchToOtherProjectTitle.text = "Township Two"
            Picasso.get().load(R.drawable.lahore_smart_city_icon)
                .placeholder(R.drawable.ic_person_black_24dp)
                .resize(80,80)
                .into(switchToOtherProjectIcon)
        }else{
            switchToOtherProjectTitle.text = "Township One"
            Picasso.get().load(R.drawable.smart_city_icon)
                .placeholder(R.drawable.ic_person_black_24dp)
                .resize(80,80)
                .into(switchToOtherProjectIcon)
        }


        switch_card = findViewById(R.id.project_switch_cardView)
        switch_card.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The bottom sheet is shown under the tag "dashboardProjectBottomSheet" in this
                // activity's fragment manager.
                dashbaordProjectBottomSheet().show(supportFragmentManager , "dashboardProjectBottomSheet")
            }

        })

        // A stored member_id marks a logged-in member; the name is read as a String and shown as
        // is.
        if(Paper.book().read<Any>("member_id")  != null){   // show the member's name and photo when logged in ::
            dashboard_name.text = Paper.book().read<String>("name")

            if(Paper.book().read<Any>("member_photo")  != null){

                // The stored member_photo value is appended to the fixed pictures path, so a value
                // of x.jpg loads that path plus x.jpg, resized to 90 by 90 with the person
                // placeholder until it arrives.
                Picasso.get().load("https://www.developer-portal.example/property/web/uploads/members/pictures/"+Paper.book().read<String>("member_photo")).placeholder(R.drawable.ic_person_black_24dp).resize(90,90)
                    .into(dashboard_photo)
            }

        }

        navView = findViewById(R.id.dashboard_bottom_nav)
        navView.setOnNavigationItemSelectedListener(this)

        member_portal_cardView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                val intent : Intent
                // Routing order: with no member_id the plain login screen opens; with one,
                // acc_activation_status 1 opens activation_key, 2 opens complete_profile, and
                // anything else, including null, opens login with come_from set to DASHBOARD. Each
                // branch assigns intent exactly once, which the val requires.
                if (Paper.book().read<Any>("member_id") != null ){
                    if(Paper.book().read<Int>("acc_activation_status") == 1){
                        intent = Intent (this@dashboard , activation_key::class.java)
                    }
                    else if(Paper.book().read<Int>("acc_activation_status") == 2){
                        intent = Intent(this@dashboard , complete_profile::class.java)
                    }else{
                        intent = Intent(this@dashboard , login::class.java)
                            .putExtra("come_from" , "DASHBOARD")
                    }
                }else{
                      intent = Intent(this@dashboard , login::class.java)
                }

                startActivity(intent)
            }

        })

        // Both URLs open in the web activity under the title "SALES LAUNCH"; the stored project_id
        // picks which one. The two empty Intents are not read for HTML_PAGE.
        sales_launch_cardView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://www.township-one.example/load_content/payment_plans?is_mobile=1" ,
                    "https://www.township-two.example/load_content/payment_plans?is_mobile=1" ,
                    "SALES LAUNCH",
                    HTML_PAGE,
                    Intent(),
                    Intent()
                )
            }
        })

        development_progress.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://www.township-one.example/development-in-progress?is_mobile=1",
                    "https://www.township-two.example/development-in-progress?is_mobile=1",
                    "Development progress",
                    HTML_PAGE,
                    Intent(),
                    Intent()
                )
            }

        })

        // Booking opens booking_options for both projects without consulting project_id.
        booking_cardview.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@dashboard ,booking_options::class.java)
                startActivity(intent)
            }
        })

        // Online payment opens one fixed portal page in the web activity, whichever project is
        // selected.
        manual_payment_card.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(
                    Intent(this@dashboard , web::class.java)
                        .putExtra("url" , "https://developer-portal.example/property/web/index.php?r=portal/default/payment&is_mobile=1")
                        .putExtra("title" , "Online Payment")

                )
            }
        })

        sops_card.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://www.township-one.example/standard-operating-procedures?mobile=1" ,
                    "https://www.township-two.example/standard-operating-procedures?mobile=1" ,
                    "SOP's" ,
                    HTML_PAGE,
                    Intent(),
                    Intent()
                )
            }

        })

        media_card.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The URL and title arguments are not read for ACTIVITY_SCREEN. The second intent
                // already carries project_id 2; getProjectDialogue then writes the stored id,
                // which is 2 on that branch, so the extra stays 2.
                getProjectDialogue(
                    "" , "" , "" ,
                    ACTIVITY_SCREEN ,
                    Intent(this@dashboard , media::class.java),
                    Intent(this@dashboard , media::class.java)
                        .putExtra("project_id" , 2)
                )

            }
        })

        downloads_card.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With project_id 1 this opens downloads; with 2 it opens commingSoonActivity.
                // Either intent gets the stored project_id as an extra before it starts.
                getProjectDialogue(
                    "" , "" , "" ,
                    ACTIVITY_SCREEN ,
                    Intent(this@dashboard , downloads::class.java),
                    Intent(this@dashboard , commingSoonActivity::class.java)
                )
            }
        })


        // For SOCIAL_MEDIA_PAGE only the chosen URL reaches common.webLinks, so the empty title is
        // never used.
        facebook.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://www.facebook.com/townshipone",
                    "https://www.facebook.com/townshiptwo",
                    "",
                    SOCIAL_MEDIA_PAGE,
                    Intent(),
                    Intent()
                )
            }

        })
        youtube.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://www.youtube.com/townshipone" ,
                    "https://www.youtube.com/townshiptwo" ,
                    "",
                    SOCIAL_MEDIA_PAGE,
                    Intent(),
                    Intent()
                )
            }
        })
        instagram.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://www.instagram.com/townshipone" ,
                    "https://www.instagram.com/townshiptwo" ,
                    "",
                    SOCIAL_MEDIA_PAGE,
                    Intent(),
                    Intent()
                )
            }
        })

        twitter.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://twitter.com/townshipone" ,
                    "https://twitter.com/townshiptwo" ,
                    "",
                    SOCIAL_MEDIA_PAGE,
                    Intent(),
                    Intent()
                )
            }
        })

        website.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProjectDialogue(
                    "https://www.township-one.example",
                    "https://www.township-two.example",
                    "",
                    SOCIAL_MEDIA_PAGE,
                    Intent(),
                    Intent()
                )
            }
        })

    }


    // opens the page, link or screen that belongs to the currently selected project
    fun getProjectDialogue(WEB_URL : String, LAHORE_WEB_URL: String, title: String, type: Int, intent: Intent, intentLahore: Intent){

        // A common instance is created for each call only to reach webLinks.
        val common_class = common()

        // These are two separate ifs, but project_id cannot equal both 1 and 2, so at most one
        // block runs; a null or any other id starts nothing, and the click has no effect.
        if(Paper.book().read<Int>("project_id") == 1 ) {   // first project
            if (type == HTML_PAGE) {
                startActivity(
                    Intent(this, web::class.java).putExtra("url", WEB_URL).putExtra(
                        "title",
                        title
                    )
                )
            } else if (type == SOCIAL_MEDIA_PAGE) {
                common_class.webLinks(this, WEB_URL)
            } else {
                // The cast cannot fail here, because this block runs only when the stored value
                // read as Int equals 1.
                intent.putExtra(
                    "project_id",
                    Paper.book().read<Any>("project_id") as Int
                )
                startActivity(intent)
            }
        }
        // This block mirrors the first one, using the second URL and intentLahore.
        if(Paper.book().read<Int>("project_id") == 2 ) {   // second project
            if (type == HTML_PAGE) {
                startActivity(
                    Intent(this, web::class.java).putExtra("url", LAHORE_WEB_URL)
                        .putExtra(
                            "title",
                            title
                        )
                )
            } else if (type == SOCIAL_MEDIA_PAGE) {
                common_class.webLinks(this, LAHORE_WEB_URL)
            } else {
                // putExtra replaces any project_id the caller set, as the media card's second
                // intent shows.
                intentLahore.putExtra(
                    "project_id",
                    Paper.book().read<Any>("project_id") as Int
                )
                startActivity(intentLahore)
            }
        }

    }


    /**
     * Each menu item forwards a pair of pages to getProjectDialogue as HTML_PAGE, so the stored
     * project_id decides which page opens.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.about_us -> {
                // For project 1, About Us loads the portal's cms endpoint in the web activity,
                // while project 2 loads its site page.
                getProjectDialogue(
                    "https://developer-portal.example/api/cms/about-us",
                    "https://www.township-two.example/about-us?is_mobile=1",
                    "About Us",
                    HTML_PAGE,
                    Intent(),
                    Intent())

            }
            R.id.sales_centers -> {
                getProjectDialogue("https://www.township-one.example/load_content/footer?is_mobile=1",
                    "https://www.township-two.example/load_content/footer?is_mobile=1",
                    "sales centers",
                    HTML_PAGE,
                    Intent(),
                    Intent())
            }
            R.id.faqs -> {
                getProjectDialogue(
                    "https://www.township-one.example/frequently-asked-questions?mobile=1",
                    "https://www.township-two.example/frequently-asked-questions?mobile=1",
                    "FAQs",
                    HTML_PAGE,
                    Intent(),
                    Intent())
            }

        }
        // True is returned for every item, matched or not, so the bottom navigation marks the
        // tapped item as selected.
        return true;
    }


}
