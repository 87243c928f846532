/*
 * Provides shared helpers: starting MainActivity with Picasso's provider, resetting Model's cached
 * list through reflection, pumping the main looper while background work runs, and tapping list
 * rows. PhotoEditorTest uses them to check the list, the detail screen's zoom, brush, text and
 * save controls, the failure paths and both binding adapters. @Before clears the cached list, so
 * each test reads photos.json afresh. detail opens a row and waits for the seek bar to become
 * enabled, which the failing-image test shows does not happen when the image fails to load.
 */
package com.fenrarix.photoeditor

import android.app.Application
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenrarix.photoeditor.adapters.bindImageFromAssets
import com.fenrarix.photoeditor.adapters.bindImageFromUrl
import com.fenrarix.photoeditor.data.Model
import com.fenrarix.photoeditor.data.Photo
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.PhotoEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.time.Duration

/** Runs the main looper and Picasso's and the view models' threads until [done] holds. */
fun waitFor(done: () -> Boolean) {
    // Runs up to 300 rounds of 50 ms looper time plus a 20 ms real sleep, so other threads get
    // wall-clock time too. That is 15 s of looper time and about 6 s of real sleep before failing.
    repeat(300) {
        if (done()) return
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    fail("timed out")
}

/**
 * Plays the host's part for Picasso's provider, which Robolectric does not create. The singleton
 * that an earlier test built is dropped first: Robolectric clears the loopers' queues between tests,
 * which can strand that Picasso's requests in flight, and later requests for the same image wait on them.
 */
fun setupPicasso() {
    // Nulls the static singleton field, so the next Picasso.get() builds a fresh instance.
    Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    // The authority is the package name followed by Picasso's provider suffix.
    Robolectric.setupContentProvider(PicassoProvider::class.java, "com.fenrarix.photoeditor.com.squareup.picasso")
}

/** Starts MainActivity, Picasso's provider set up first. */
fun startMain(): MainActivity {
    setupPicasso()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Taps the row at [position] once the photo list has loaded. */
fun tapRow(activity: MainActivity, position: Int) {
    val recycler = activity.findViewById<RecyclerView>(R.id.movie_recycler)
    // A holder exists only once the adapter has the list and the row is laid out, so this also
    // waits for loading.
    waitFor { recycler.findViewHolderForAdapterPosition(position) != null }
    recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.card_container).performClick()
}

/** Sets the list that Model keeps; null makes it read photos.json again. */
fun setModelList(list: List<Photo>?) =
    Model::class.java.getDeclaredField("photoLists").apply { isAccessible = true }.set(Model, list)

/** An application whose assets can't be read, so the photo list can't be either. */
class UnreadableAssetsApp : Application() {
    // Every asset read through this application throws. @Config installs it for the single test
    // below.
    override fun getAssets(): AssetManager = throw IOException("unreadable")
}

@RunWith(RobolectricTestRunner::class)
class PhotoEditorTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun readShippedList() = setModelList(null)

    private fun detail(photoId: Int): MainActivity {
        val activity = startMain()
        // The photo id is used as the row position, which holds for the shipped list: the next
        // test expects row 1 to carry photoId 1.
        tapRow(activity, photoId)
        waitFor { activity.findViewById<SeekBar>(R.id.seek_bar)?.isEnabled == true }
        return activity
    }

    @Test
    fun listShowsEachPhotoWithItsThumbnail() {
        val recycler = startMain().findViewById<RecyclerView>(R.id.movie_recycler)
        // The shipped list has three photos. The third row's thumbnail is checked by its top-left
        // pixel.
        waitFor { recycler.childCount == 3 }
        assertEquals(3, recycler.adapter!!.itemCount)
        val thumbnail = recycler.getChildAt(2).findViewById<ImageView>(R.id.thumbnail)
        waitFor { thumbnail.drawable is BitmapDrawable }
        assertEquals(Color.rgb(40, 80, 200), (thumbnail.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
    }

    @Test
    fun tappingARowOpensThatPhotoInDetail() {
        val activity = detail(1)
        val nav = activity.findNavController(R.id.navHost)
        assertEquals(R.id.detailFragment, nav.currentDestination!!.id)
        assertEquals(1, nav.currentBackStackEntry!!.arguments!!.getInt("photoId"))
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh)
        assertFalse(refresh.isRefreshing)
        val bitmap = (activity.findViewById<PhotoEditorView>(R.id.image_view).source.drawable as BitmapDrawable).bitmap
        assertEquals(Color.rgb(40, 160, 60), bitmap.getPixel(0, 0))
    }

    @Test
    fun imageThatFailsStopsSpinnerAndKeepsZoomOff() {
        // A one-photo list whose thumbnail and image both name an asset that does not exist, so
        // every load fails.
        setModelList(listOf(Photo(0, "file:///android_asset/missing.png", "file:///android_asset/missing.png")))
        val activity = startMain()
        activity.findNavController(R.id.navHost).navigate(R.id.action_to_detail_fragment)
        waitFor { activity.findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing == false }
        assertFalse(activity.findViewById<SeekBar>(R.id.seek_bar).isEnabled)
    }

    @Test
    @Config(application = UnreadableAssetsApp::class)
    fun unreadableListToastsErrorOnListAndDetail() {
        val activity = startMain()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_message) }
        // Reset, so the next wait sees a toast from the detail screen and not the one the list
        // already showed.
        ShadowToast.reset()
        activity.findNavController(R.id.navHost).navigate(R.id.action_to_detail_fragment)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_message) }
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing)
        assertFalse(activity.findViewById<SeekBar>(R.id.seek_bar).isEnabled)
    }

    @Test
    fun seekBarZooms() {
        val activity = detail(0)
        // Setting progress notifies the change listener at once. Progress 50 must scale both axes
        // to 1.5.
        activity.findViewById<SeekBar>(R.id.seek_bar).progress = 50
        val editor = activity.findViewById<PhotoEditorView>(R.id.image_view)
        assertEquals(1.5f, editor.scaleX)
        assertEquals(1.5f, editor.scaleY)
    }

    @Test
    fun brushButtonTogglesDrawing() {
        val activity = detail(0)
        val editor = activity.findViewById<PhotoEditorView>(R.id.image_view)
        // Exactly one DrawingView child is expected; single() fails otherwise.
        val drawing = (0 until editor.childCount).map { editor.getChildAt(it) }.filterIsInstance<DrawingView>().single()
        activity.findViewById<View>(R.id.brush_button).performClick()
        assertTrue(drawing.isDrawingEnabled)
        activity.findViewById<View>(R.id.brush_button).performClick()
        assertFalse(drawing.isDrawingEnabled)
    }

    private fun addText(activity: MainActivity, text: String): PhotoEditorView {
        activity.findViewById<View>(R.id.text_button).performClick()
        // Idles so the dialog is showing before it is fetched.
        shadowOf(getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.edit_text)!!.text = text
        dialog.findViewById<View>(R.id.ok_button)!!.performClick()
        shadowOf(getMainLooper()).idle()
        // OK must close the dialog whether or not any text was added.
        assertFalse(dialog.isShowing)
        return activity.findViewById(R.id.image_view)
    }

    @Test
    fun okAddsNonEmptyTextInWhite() {
        val activity = detail(0)
        val before = activity.findViewById<PhotoEditorView>(R.id.image_view).childCount
        // Empty text adds no view, yet the dialog still closes.
        assertEquals(before, addText(activity, "").childCount)
        val editor = addText(activity, "Hello")
        assertEquals(before + 1, editor.childCount)
        // The new view sits at the old child count, so it was appended last. Its TextView id comes
        // from the editor library's resources.
        val label = editor.getChildAt(before).findViewById<TextView>(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText)
        assertEquals("Hello", label.text.toString())
        assertEquals(Color.WHITE, label.currentTextColor)
    }

    @Test
    fun saveWritesThePhotoToTheAppFolderWithoutAskingPermission() {
        val activity = detail(0)
        activity.findViewById<View>(R.id.save_button).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.saved) }
        // Looks in the app's own Pictures folder, which needs no storage permission. single() also
        // proves that exactly one file was written.
        val saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        // The name must be girl_ followed by 36 hex digits and dashes.
        assertTrue(saved.name, saved.name.matches(Regex("girl_[0-9a-f-]{36}\\.jpg")))
    }

    @Test
    fun backPopsToTheListThenLeaves() {
        val activity = detail(0)
        // The first back pops detail off the navigation stack. The second finishes the activity.
        activity.onBackPressed()
        assertEquals(R.id.photoListFragment, activity.findNavController(R.id.navHost).currentDestination!!.id)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bindingAdaptersLoadTheirStringAndSkipNullOrEmpty() {
        setupPicasso()
        // Both adapters must keep the current drawable for null and for an empty string, then load
        // a non-empty one.
        for (bind in listOf(::bindImageFromAssets, ::bindImageFromUrl)) {
            val view = ImageView(app)
            val shown = ColorDrawable(Color.RED).also { view.setImageDrawable(it) }
            bind(view, null)
            bind(view, "")
            assertSame(shown, view.drawable)
            bind(view, "file:///android_asset/photo_red.png")
            waitFor { view.drawable is BitmapDrawable }
        }
    }
}
