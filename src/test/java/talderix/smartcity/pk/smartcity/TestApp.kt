package talderix.smartcity.pk.smartcity

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.squareup.picasso.Picasso
import io.paperdb.Paper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the tests share: the stand-in API server (stubs/api_server.py, started once on a free loopback
 * port), a clean Paper book, a Picasso that records what it is asked to load, and a bounded wait.
 */
object TestApp {
    /**
     * The server is started once per JVM on first use; the first line it prints is taken as the
     * host, and readLine blocks until it prints.
     */
    val apiHost: String by lazy {
        val server = ProcessBuilder("python3", File("stubs/api_server.py").absolutePath).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        server.inputStream.bufferedReader().readLine()
    }

    /** What Picasso was asked to load since setUp: URLs, or "res:ID" for a drawable. */
    val picassoLoads = mutableListOf<String>()

    /** A fresh install pointed at the stand-in: empty Paper, the API host set, Picasso recording. */
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        System.setProperty("smartcity.api.host", apiHost)
        Paper.init(context)
        Paper.book().destroy()
        picassoLoads.clear()
        // The singleton is cleared by reflection because setSingletonInstance throws when one is
        // already set.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Picasso.setSingletonInstance(Picasso.Builder(context).requestTransformer { request ->
            picassoLoads.add(request.uri?.toString() ?: "res:${request.resourceId}")
            request
        }.build())
    }

    /** A member signed in as the app stores it. */
    fun signIn(member_id: Int, api_token: String) {
        Paper.book().write("member_id", member_id)
        Paper.book().write("api_token", api_token)
    }

    /** Lets the main looper run until the condition holds, 10 s at most. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each pass advances the looper clock 100 ms, and the short real sleep lets background
            // threads post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // The condition is checked once more, so a condition met on the final pass still passes.
        assertTrue("timed out", condition())
    }

    /** The titles that a loaded ListView shows, one per row. */
    fun rowTitles(list: ListView): List<String> {
        waitFor { list.adapter != null }
        return (0 until list.adapter.count).map {
            // A null convertView inflates a fresh row for every position, so rows that are off
            // screen are read too.
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.row_title).text.toString()
        }
    }
}
