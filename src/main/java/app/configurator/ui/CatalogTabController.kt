package app.configurator.ui

import app.configurator.ActivityHost
import app.interfaces.controllers.ControllerHost.ControllerKey
import app.interfaces.controllers.catalog.CatalogTab
import app.interfaces.controllers.catalog.CatalogTab.BOOKMARKS
import app.interfaces.controllers.catalog.CatalogTab.CATALOG
import app.interfaces.controllers.catalog.CatalogTab.COLLECTION
import app.interfaces.controllers.catalog.CatalogTabHost
import app.interfaces.controllers.catalog.CatalogTabListener
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.innersense.osmose.core.model.objects.runtime.Configuration
import com.innersense.osmose.core.model.objects.server.Furniture
import com.innersense.osmose.core.runtime.services.refresh.Refreshable
import core.datalayer.DataLayer
import core.logic.session.AppSession
import io.reactivex.rxjava3.core.Single
import java.util.Stack
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Holds the catalog tabs, kept sorted, and notifies its listeners of tab, current tab and filter changes.
 */
class CatalogTabController(key: ControllerKey) : BaseFragmentPresenter(key), CatalogTabHost {
    private val listeners = TabListeners()
    private val tabs = ArrayList<CatalogTab>()
    private val tabOrder = CatalogTabOrder
    private val stacks = HashMap<CatalogTab, Stack<CatalogItem>>()
    /**
     * Starts as null. Every real change to this property recomputes slideAnimations and notifies
     * listeners through CurrentTabDelegate.
     */
    var currentTab: CatalogTab? by CurrentTabDelegate(this)
    private var filter: String? = null
    var slideAnimations = R.anim.slide_in_right_fast to R.anim.slide_out_right_fast
    var fullscreen = false

    /* region Tab items */
    val catalogTabItem: CatalogItem? by CatalogTabItemDelegate(this)
    val collectionTabItem: CatalogItem? by CollectionTabItemDelegate(this)
    val bookmarksTabItem: CatalogItem? by BookmarksTabItemDelegate(this)
    /* End region */

    fun addTab(tab: CatalogTab) {
        // A tab that is already present is ignored, so listeners never hear about the same tab
        // being added twice.
        if (tab !in tabs) {
            tabs += tab
            // The list is re-sorted after every add, so it follows CatalogTabOrder whatever order
            // bind adds tabs in.
            tabs.sortWith(tabOrder)
            listeners.observers.forEach { it.onTabChanged(added = tab) }
        }
    }

    fun addListener(listener: CatalogTabListener) {
        listeners.observers += listener
    }

    /** The current tab's navigation, starting at the tab's root item. */
    override fun catalogState() = CatalogTabHost.CatalogState(currentTab?.let { tab ->
        stacks.getOrPut(tab) {
            Stack<CatalogItem>().apply {
                push(if (tab == CATALOG) catalogTabItem else if (tab == COLLECTION) collectionTabItem else bookmarksTabItem)
            }
        }
    })

    override fun openConfiguration(furniture: Furniture, keepSelected: Boolean) =
        load(furniture, keepSelected, CatalogItem.EndAction.CONFIGURATION)

    override fun openFurniture(furniture: Furniture, keepSelected: Boolean) =
        load(furniture, keepSelected, CatalogItem.EndAction.FURNITURE)

    /** Loads a configuration of the furniture from the app's data; furniture it does not hold fails. */
    private fun load(furniture: Furniture, keepSelected: Boolean, endAction: CatalogItem.EndAction) {
        Single.fromCallable { Configuration(DataLayer.instance!!.furniture(furniture.id)) }
            .subscribe(ConfigurationConsumer(this, keepSelected, endAction, ::showInViewer), DisplayedErrorConsumer(this))
    }

    override fun onConfigurationLoaded(
        configuration: Configuration, keepSelected: Boolean, endAction: CatalogItem.EndAction,
        callback: (Configuration) -> Unit
    ) {
        AppSession.current().projectManager().currentState.project.basicConfigurations() += configuration
        hostActivity().refresh(Refreshable.CURRENT_PROJECT)
        callback(configuration)
    }

    private fun showInViewer(configuration: Configuration) =
        (activity.supportFragmentManager.findFragmentById(R.id.viewer) as CatalogViewerFragment).show(configuration)

    override fun setFilter(filter: String) {
        this.filter = filter
        listeners.observers.forEach { it.onFilterChanged(this.filter, fullscreen) }
    }

    override fun bind(host: ActivityHost) {
        super.bind(host)
        // Computed before any tab is added, so listeners that react to onTabChanged already see
        // the final fullscreen value.
        fullscreen = isBottomMenuUi || getBooleanRes(R.bool.enable_configurator_fullscreen_catalog)
        // A tab is offered only when its item resolves to a non-null value.
        if (catalogTabItem != null) addTab(CATALOG)
        if (bookmarksTabItem != null) addTab(BOOKMARKS)
        if (collectionTabItem != null) addTab(COLLECTION)
    }

    /** A set of tab-change observers. */
    private class TabListeners {
        val observers = mutableSetOf<CatalogTabListener>()
    }

    companion object {
        fun CatalogTabController.removeTab(tab: CatalogTab) {
            if (tabs.remove(tab)) {
                // If the removed tab was current, selection falls back to the last remaining tab
                // in sort order, or to none when no tab is left.
                if (currentTab == tab) currentTab = tabs.lastOrNull()
                listeners.observers.forEach { it.onTabChanged(removed = tab) }
            }
        }
    }

    /**
     * Update the slide animations when the current tab is changed.
     * Slide left if we're moving up in order (moving right), and slide right when going to a smaller index (moving
     * left).
     */
    private class CurrentTabDelegate(private val controller: CatalogTabController) :
        ObservableProperty<CatalogTab?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: CatalogTab?, newValue: CatalogTab?) {
            // Assigning the same tab again neither changes the animations nor notifies listeners.
            if (newValue == oldValue) return
            // Direction follows the enum ordinal, not CatalogTabOrder, and a null tab counts as
            // ordinal 0. Going from ordinal 0 to 2 slides left, and going back slides right.
            controller.slideAnimations = when {
                (newValue?.ordinal ?: 0) > (oldValue?.ordinal ?: 0) ->
                    R.anim.slide_in_left_fast to R.anim.slide_out_left_fast
                else -> R.anim.slide_in_right_fast to R.anim.slide_out_right_fast
            }
            controller.listeners.observers.forEach(CatalogTabListener::onCurrentTabChanged)
        }
    }
}
