/*
 * Node of the catalog navigation tree, built on demand: children() makes the next level from the
 * node's mode and content, and each child points back to its parent. Roots list the catalogs or
 * the collection. A node that holds furniture yields a single FURNITURE node for it. Any other
 * node lists its catalog's furniture, or the bookmarks when it has no catalog.
 */
package com.innersense.osmose.android.runtimeObjects.navigation.catalog

import com.innersense.osmose.core.model.objects.runtime.Configuration
import com.innersense.osmose.core.model.objects.server.*
import core.datalayer.DataLayer

class CatalogItem(
    val mode: DisplayMode, val parent: CatalogItem?, val catalog: Catalog?, val category: String?,
    val furnitureItem: Furniture?, val configurationItem: Configuration?, val title: String, val options: Int,
    val endAction: EndAction?
) {
    /**
     * A stored configuration wins. Otherwise one is built from the furniture, and with neither the
     * result is null.
     */
    fun configuration() = configurationItem ?: furnitureItem?.let(::Configuration)

    fun children(): List<CatalogItem> = when {
        mode == DisplayMode.CATALOG_ROOT -> DataLayer.instance!!.catalogs.map {
            CatalogItem(DisplayMode.CATALOG, this, it, null, null, null, it.name, options, EndAction.DIRECT_CHILDREN)
        }
        mode == DisplayMode.COLLECTION_ROOT -> DataLayer.instance!!.collection.map {
            CatalogItem(DisplayMode.CONFIGURATION, this, null, null, it, Configuration(it), it.name, options, EndAction.CONFIGURATION)
        }
        furnitureItem != null ->
            listOf(CatalogItem(DisplayMode.FURNITURE, this, catalog, category, furnitureItem, null, title, options, EndAction.FURNITURE))
        else -> (catalog?.furniture ?: DataLayer.instance!!.bookmarks).map {
            // A furniture's parametric text must name a DisplayMode constant, or valueOf throws:
            // "PARAMETRIC_ITEM" gives PARAMETRIC_ITEM. Without parametric text, the child is plain
            // FURNITURE.
            val mode = it.parametric?.let(DisplayMode::valueOf) ?: DisplayMode.FURNITURE
            CatalogItem(mode, this, catalog, category, it, null, it.name, options, EndAction.FURNITURE)
        }
    }

    enum class DisplayMode {
        CATALOG_ROOT, COLLECTION_ROOT, BOOKMARKS_ROOT, CATALOG, DIRECT_CHILDREN, FURNITURE, CONFIGURATION,
        PARAMETRIC_ITEM_COUNT, PARAMETRIC_ITEM_COUNT_OPTISSIME, PARAMETRIC_ITEM, PARAMETRIC_ITEM_OPTISSIME
    }

    enum class EndAction { CONFIGURATION, DIRECT_CHILDREN, FURNITURE }
}
