/*
 * Holds Robolectric tests of the catalog tabs, the catalog list and the viewer. They drive
 * MainActivity through the ScreenTest helpers and check the visible texts, the tab state and the
 * project's configurations. The getters re-read the live objects on each use, so they follow
 * fragment and stack changes.
 */
package app.configurator

import com.innersense.osmose.android.optimum.R
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.configurator.ui.*
import app.configurator.ui.CatalogTabController.Companion.removeTab
import app.interfaces.controllers.catalog.CatalogTab.*
import app.interfaces.controllers.catalog.*
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem.DisplayMode
import com.innersense.osmose.core.model.objects.server.Furniture
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.*
import viewer.Viewer3D
import java.util.concurrent.TimeUnit

class CatalogTest : ScreenTest() {
    private val tabs get() = activity.tabs
    private val viewer get() = activity.supportFragmentManager.findFragmentById(R.id.viewer) as CatalogViewerFragment
    /**
     * Throws when the catalog state has no stack yet; peek gives the level pushed last, which is
     * the one shown.
     */
    private val top get() = tabs.catalogState().stack!!.peek()

    /**
     * Covers tab order, slide animations and the list filter.
     */
    @Test
    fun tabsSwitchWithTheirSlidesAndTheFilterReachesTheList() {
        // The start screen is expected to list these two tabs in this order.
        assertEquals(listOf("COLLECTION", "CATALOG"), texts(view(R.id.tabs)))
        click(R.id.tabs, "COLLECTION")
        // Switching to COLLECTION expects the left slide pair, and switching back to CATALOG the
        // right pair.
        assertEquals(R.anim.slide_in_left_fast to R.anim.slide_out_left_fast, tabs.slideAnimations)
        click(R.id.tabs, "CATALOG")
        assertEquals(R.anim.slide_in_right_fast to R.anim.slide_out_right_fast, tabs.slideAnimations)
        // The filter is submitted through the Done action, and the lowercase "off" is expected to
        // leave only Office, so matching ignores case.
        view<EditText>(R.id.filter).apply { setText("off") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("Office"), texts(view(R.id.catalog)))
    }

    /**
     * Covers duplicate tab additions and which tab becomes current after a removal.
     */
    @Test
    fun aTabAddedTwiceIsHeardOnceAndRemovingTheCurrentOneFallsBackToTheLast() {
        // Only the added side of each change is recorded, so removals add nothing.
        val heard = ArrayList<CatalogTab>()
        tabs.addListener(object : CatalogTabListener {
            override fun onTabChanged(added: CatalogTab?, removed: CatalogTab?) {
                heard += listOfNotNull(added)
            }

            override fun onFilterChanged(filter: String?, fullscreen: Boolean) {}
            override fun onCurrentTabChanged() {}
        })
        tabs.addTab(BOOKMARKS)
        // Adding a tab that is already present must not notify the listener again.
        tabs.addTab(BOOKMARKS)
        assertEquals(listOf(BOOKMARKS), heard)
        tabs.currentTab = COLLECTION
        // Removing the current tab is expected to make the last remaining tab, BOOKMARKS, current.
        tabs.removeTab(COLLECTION)
        assertEquals(BOOKMARKS, tabs.currentTab)
        tabs.removeTab(CATALOG)
        tabs.removeTab(BOOKMARKS)
        // With every tab removed, there is no current tab.
        assertNull(tabs.currentTab)
    }

    /**
     * Covers configurations joining the project and the viewer overlay timing.
     */
    @Test
    fun furnitureAndConfigurationItemsJoinTheProjectAndShowInTheViewer() {
        // Opening a catalog is expected to list its direct children.
        click(R.id.catalog, "Living room")
        assertEquals(DisplayMode.DIRECT_CHILDREN, top.mode)
        // Sofa comes from the open catalog and Desk from the collection through add, and
        // Configuration.toString gives each furniture name in click order.
        click(R.id.catalog, "Sofa")
        add("Desk")
        assertEquals("[Sofa, Desk]", project.basicConfigurations().toString())
        val viewer = viewer.viewerHolder.viewer!!
        // The stub viewer records every shown model, and the test expects exactly the project's
        // configurations, in order.
        assertEquals(project.basicConfigurations(), viewer.shown)
        // The overlay is expected to show at once and hide after one second of main looper time.
        assertTrue(viewer.overlayShown)
        // Advances the paused main looper by one second, so delayed posts run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(viewer.overlayShown)
    }

    /**
     * Covers the count modes pushed by parametric items and the handler rejecting one of them.
     */
    @Test
    fun parametricItemsPushTheirCountModesAndOthersThrow() {
        click(R.id.catalog, "Living room")
        click(R.id.catalog, "Modular shelf")
        // A parametric item is expected to push a count mode onto the stack.
        assertEquals(DisplayMode.PARAMETRIC_ITEM_COUNT, top.mode)
        // The two Back rows leave the shelf level and then the living room, which returns to the
        // catalog list.
        click(R.id.catalog, "Back")
        click(R.id.catalog, "Back")
        click(R.id.catalog, "Office")
        click(R.id.catalog, "Storage wall")
        assertEquals(DisplayMode.PARAMETRIC_ITEM_COUNT_OPTISSIME, top.mode)
        // Calling the handler directly with the Storage wall level is expected to throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { handler().onParametricItemSelected(top) }
    }

    /**
     * Covers a busy host, a failed load and a viewer left alone.
     */
    @Test
    fun aBusyHostIgnoresClicksAFailedLoadIsDisplayedAndAnInactiveViewerIsLeftAlone() {
        // Opens the store password dialog; the action made while it is showing is expected to add
        // nothing.
        click(R.id.store_mode)
        handler().onParametricEndAction(item(11))
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        // With the dialog dismissed, unknown item 99 is expected to fail, report it with one toast
        // and still add nothing.
        handler().onParametricEndAction(item(99))
        assertTrue(project.basicConfigurations().isEmpty())
        assertEquals(1, ShadowToast.shownToastCount())
        val fragment = viewer
        // Detaches the fragment synchronously so it is inactive, then gives it a fresh stub viewer
        // whose overlay starts hidden.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.viewerHolder.viewer = Viewer3D(activity)
        // Running the deferred runnable on the inactive fragment must leave the overlay hidden.
        DeferredFragmentRunnable(fragment).run()
        assertFalse(fragment.viewerHolder.viewer!!.overlayShown)
    }

    /**
     * Builds a new click handler bound to the tabs controller through its fragment property.
     */
    private fun handler() = CatalogItemClickHandler().apply { fragment = tabs }

    /**
     * Builds a bare FURNITURE item for the given furniture id, with an empty name and neither url
     * nor parametric mode.
     */
    private fun item(id: Long) = CatalogItem(
        DisplayMode.FURNITURE, null, null, null, Furniture(id, "", null, null), null, "", 0, CatalogItem.EndAction.FURNITURE
    )
}
