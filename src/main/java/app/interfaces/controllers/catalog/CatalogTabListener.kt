/*
 * Tab events: a tab added or removed, a filter change, and a switch of the current tab.
 */
package app.interfaces.controllers.catalog

interface CatalogTabListener {
    fun onTabChanged(added: CatalogTab? = null, removed: CatalogTab? = null)
    fun onFilterChanged(filter: String?, fullscreen: Boolean)
    fun onCurrentTabChanged()
}
