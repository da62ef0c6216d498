/*
 * Property delegates for the tab controller that yield a root CatalogItem only while the matching
 * data-layer list is non-empty, and null otherwise. The list is read again on every access, so the
 * value follows the current data. The item's title is the name of the delegated property, and it
 * has no parent, catalog or end action.
 */
package app.configurator.ui

import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem.DisplayMode
import core.datalayer.DataLayer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class TabItemDelegate(private val mode: DisplayMode, private val content: (DataLayer) -> List<Any>) :
    ReadOnlyProperty<CatalogTabController, CatalogItem?> {
    override fun getValue(thisRef: CatalogTabController, property: KProperty<*>) =
        if (content(DataLayer.instance!!).isEmpty()) null
        else CatalogItem(mode, null, null, null, null, null, property.name, 0, null)
}

class CatalogTabItemDelegate(controller: CatalogTabController) : TabItemDelegate(DisplayMode.CATALOG_ROOT, { it.catalogs })

class CollectionTabItemDelegate(controller: CatalogTabController) : TabItemDelegate(DisplayMode.COLLECTION_ROOT, { it.collection })

class BookmarksTabItemDelegate(controller: CatalogTabController) : TabItemDelegate(DisplayMode.BOOKMARKS_ROOT, { it.bookmarks })
