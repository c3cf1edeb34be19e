/*
 * Starts the dashboard against the API server, waits until its tiles are listed and its project
 * icon is loaded, prints every non-blank text in the window's view tree, and writes a PNG of the
 * window to target/dashboard.png. Native graphics mode makes drawing onto the Canvas produce real
 * pixels.
 */
package talderix.smartcity.pk.smartcity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start example (not part of the test run): does the host's part, starts the dashboard
 * against the stand-in API server, prints the texts it shows and saves its picture to
 * target/dashboard.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartDashboard {

    @Test
    fun start() {
        // TestApp.setUp is not called here, so the host property is set directly. Reading apiHost
        // starts the server the first time it is read.
        System.setProperty("smartcity.api.host", TestApp.apiHost)
        // Registers Picasso's provider, which supplies the context for Picasso's default
        // singleton.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(dashboard::class.java).setup().get()
        val tiles = activity.findViewById<RecyclerView>(R.id.link_listView)
        val icon = activity.findViewById<ImageView>(R.id.project_icon)
        // The icon holds a PicassoDrawable only once Picasso has delivered the image.
        TestApp.waitFor { tiles.childCount > 0 && icon.drawable.javaClass.simpleName == "PicassoDrawable" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // Picasso's fade-in

        val root = activity.window.decorView
        // Walks the tree depth-first in child order. Buttons and other TextView subclasses add
        // their text too.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(root).filter { it.isNotBlank() }.forEach { println(it) }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist, or opening the stream throws.
        File("target/dashboard.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/dashboard.png")
    }
}
