/*
 * Serves as the base for the Robolectric screen tests. Before each test it makes RxJava's io and
 * computation work run on the calling thread, sets up MainActivity and drains the main looper.
 * After each test it restores RxJava's defaults. The helpers find views, collect texts
 * depth-first, and click then idle, so posted work finishes before the assertions.
 */
package app.configurator

import com.innersense.osmose.android.optimum.R
import android.os.Looper
import android.view.*
import android.widget.TextView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    lateinit var activity: MainActivity
    /**
     * Read through AppSession on every use, so it follows a replaced state or a restarted session.
     */
    val project get() = core.logic.session.AppSession.current().projectManager().currentState.project

    @Before
    fun start() {
        // Trampoline keeps background chains synchronous, so their results are visible right after
        // a click.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        // setupActivity drives the activity through create, start and resume, and idle then runs
        // whatever it posted.
        activity = Robolectric.setupActivity(MainActivity::class.java).also { idle() }
    }

    @After
    fun stop() = RxJavaPlugins.reset()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! makes a missing view fail the test at once.
     */
    fun <V : View> view(id: Int): V = activity.findViewById<V>(id)!!

    /**
     * Buttons and EditTexts count as TextViews and give one text each; any other non-group view
     * gives nothing.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun click(view: View) = view.performClick().also { idle() }

    fun click(id: Int) = click(view<View>(id))

    /**
     * Expects every child to be a TextView, and first throws when no child's text matches exactly.
     */
    fun click(id: Int, text: String) = view<ViewGroup>(id).run {
        click((0 until childCount).map { getChildAt(it) as TextView }.first { it.text == text })
    }

    /**
     * Switches to the collection tab first, and a repeated name adds a second configuration of the
     * same furniture.
     */
    fun add(vararg names: String) {
        click(R.id.tabs, "COLLECTION")
        names.forEach { click(R.id.catalog, it) }
    }
}
