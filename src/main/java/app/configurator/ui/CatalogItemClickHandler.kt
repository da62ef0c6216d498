/*
 * Routes taps from a parametric catalog list to the catalog tab host. An end-action tap opens a
 * configuration, opens furniture, or pushes a direct-children copy of the item onto the catalog
 * stack. A selection tap pushes the item again in its count display mode. Both handlers need
 * fragment to be set first, and they do nothing while the host is inactive or its activity is
 * busy.
 */
package app.configurator.ui

import app.interfaces.controllers.catalog.CatalogTabHost
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.innersense.osmose.android.views.catalog.parametric.ParametricItemListener

class CatalogItemClickHandler : ParametricItemListener {

    /**
     * Must be assigned before any callback arrives, because both handlers dereference it with !!
     * and throw while it is still null.
     */
    var fragment: CatalogTabHost? = null

    val state = ParametricItemListener.State()
    override fun listenerState(): ParametricItemListener.State = state

    override fun onParametricEndAction(origin: CatalogItem) {
        val fragment: CatalogTabHost = this.fragment!!
        if (!fragment.isActive) return
        if (fragment.hostActivity().isBusy()) return
        // Throws if the tapped item carries no end action; the configuration branches also need a
        // non-null configuration.
        when (origin.endAction!!) {
            CatalogItem.EndAction.CONFIGURATION ->
                this.fragment!!.openConfiguration(origin.configuration()!!.furniture(), true)
            // Pushes a copy that keeps every field of the item but switches its display mode to
            // DIRECT_CHILDREN; nothing is pushed when the catalog state has no stack.
            CatalogItem.EndAction.DIRECT_CHILDREN ->
                this.fragment!!.catalogState().stack?.push(
                    CatalogItem(
                        CatalogItem.DisplayMode.DIRECT_CHILDREN, origin.parent, origin.catalog, origin.category,
                        origin.furnitureItem, origin.configurationItem, origin.title, origin.options,
                        origin.endAction
                    )
                )
            CatalogItem.EndAction.FURNITURE ->
                this.fragment!!.openFurniture(origin.configuration()!!.furniture(), true)
        }
    }

    override fun onParametricItemSelected(origin: CatalogItem) {
        val fragment: CatalogTabHost = this.fragment!!
        if (!fragment.isActive) return
        if (fragment.hostActivity().isBusy()) return
        // Maps each parametric mode to its count variant, so PARAMETRIC_ITEM becomes
        // PARAMETRIC_ITEM_COUNT; any other mode throws before anything is pushed.
        val asParametricType: CatalogItem.DisplayMode = when (origin.mode) {
            CatalogItem.DisplayMode.PARAMETRIC_ITEM ->
                CatalogItem.DisplayMode.PARAMETRIC_ITEM_COUNT
            CatalogItem.DisplayMode.PARAMETRIC_ITEM_OPTISSIME ->
                CatalogItem.DisplayMode.PARAMETRIC_ITEM_COUNT_OPTISSIME
            else ->
                throw IllegalArgumentException("Unsupported parametric item : " + origin.mode)
        }
        this.fragment!!.catalogState().stack?.push(
            CatalogItem(
                asParametricType, origin.parent, origin.catalog, origin.category, origin.furnitureItem,
                origin.configurationItem, origin.title, origin.options, origin.endAction
            )
        )
    }

}
