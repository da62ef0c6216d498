/*
 * Checks that, once setup finishes, every listed controller is active and the tab strip shows both
 * tabs.
 */
package app.configurator

import com.innersense.osmose.android.optimum.R
import app.configurator.ui.BaseFragmentPresenter
import app.interfaces.controllers.ControllerHost.ControllerKey.*
import org.junit.Assert.*
import org.junit.Test

class LaunchTest : ScreenTest() {
    @Test
    fun theStartScreenShowsTheCatalogTabs() {
        // Prints the screen's texts to the test output for reading; it asserts nothing.
        println(texts(activity.window.decorView).joinToString("\n"))
        for (key in listOf(CATALOG_TABS, RECAP_SEND, SENDER_IN_ACTIVITY, PASSWORD_STORE, SETTINGS, PROJECTS)) {
            assertTrue((activity.findController(key) as BaseFragmentPresenter).isActive)
        }
        assertEquals(listOf("COLLECTION", "CATALOG"), texts(view(R.id.tabs)))
    }
}
