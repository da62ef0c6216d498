/*
 * Orders tabs as collection, catalog, bookmarks. A tab missing from the list gets index -1 and
 * sorts first.
 */
package app.configurator.ui

import app.interfaces.controllers.catalog.CatalogTab

object CatalogTabOrder : Comparator<CatalogTab> {
    private val order = listOf(CatalogTab.COLLECTION, CatalogTab.CATALOG, CatalogTab.BOOKMARKS)

    override fun compare(a: CatalogTab, b: CatalogTab) = order.indexOf(a) - order.indexOf(b)
}
