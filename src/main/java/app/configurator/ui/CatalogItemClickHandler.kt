package app.configurator.ui

import app.interfaces.controllers.catalog.CatalogTabHost
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.innersense.osmose.android.views.catalog.parametric.ParametricItemListener

/**
 * fragment must be assigned before any callback, or the !! throws NullPointerException.
 */
class CatalogItemClickHandler : ParametricItemListener {

    var fragment: CatalogTabHost? = null

    val state = ParametricItemListener.State()
    override fun listenerState(): ParametricItemListener.State = state

    override fun onParametricEndAction(origin: CatalogItem) {
        val fragment: CatalogTabHost = this.fragment!!
        // Clicks are ignored while the fragment is inactive or the host activity is busy.
        if (!fragment.isActive) return
        if (fragment.hostActivity().isBusy()) return
        val p = origin.endAction!!
        // Dispatch on the end action's declaration order.
        when (p.ordinal) {
            // Reordering the end-action enum changes which branch runs.
            0 ->
                this.fragment!!.openConfiguration(origin.configuration()!!.furniture(), true)
            // Pushes a copy of the item shown as its direct children. All other fields are kept; a
            // null stack skips the push.
            1 ->
                this.fragment!!.catalogState().stack?.push(
                    CatalogItem(
                        CatalogItem.DisplayMode.DIRECT_CHILDREN, origin.parent, origin.catalog, origin.category,
                        origin.furnitureItem, origin.configurationItem, origin.title, origin.options,
                        origin.endAction
                    )
                )
            // Here furniture() must be non-null, or the !! throws.
            2 ->
                this.fragment!!.openFurniture(origin.configuration()!!.furniture()!!, true)
            else ->
                throw IllegalArgumentException("Unsuported parametric end action : " + origin.endAction)
        }
    }

    override fun onParametricItemSelected(origin: CatalogItem) {
        val fragment: CatalogTabHost = this.fragment!!
        if (!fragment.isActive) return
        if (fragment.hostActivity().isBusy()) return
        // Ordinals 9 and 10 are the two parametric item modes.
        val asParametricType: CatalogItem.DisplayMode = when (origin.mode.ordinal) {
            9 ->
                CatalogItem.DisplayMode.PARAMETRIC_ITEM_COUNT
            10 ->
                CatalogItem.DisplayMode.PARAMETRIC_ITEM_COUNT_OPTISSIME
            else ->
                throw IllegalArgumentException("Unsupported parametric item : " + origin.mode)
        }
        // The pushed copy differs from origin only in its display mode. A null stack skips the
        // push silently.
        this.fragment!!.catalogState().stack?.push(
            CatalogItem(
                asParametricType, origin.parent, origin.catalog, origin.category, origin.furnitureItem,
                origin.configurationItem, origin.title, origin.options, origin.endAction
            )
        )
    }

}
