/*
 * Services a catalog tab host offers: its activity, filter, navigation state, and the opening of
 * furniture and configurations. CatalogState wraps the tab's stack of items, whose top is the
 * level on screen. A null stack means there is nothing to show.
 */
package app.interfaces.controllers.catalog

import app.configurator.ActivityHost
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.innersense.osmose.core.model.objects.runtime.Configuration
import com.innersense.osmose.core.model.objects.server.Furniture
import java.util.Stack

interface CatalogTabHost {
    val isActive: Boolean
    fun hostActivity(): ActivityHost
    fun setFilter(filter: String)
    fun catalogState(): CatalogState
    fun openConfiguration(furniture: Furniture, keepSelected: Boolean)
    fun openFurniture(furniture: Furniture, keepSelected: Boolean)
    fun onConfigurationLoaded(
        configuration: Configuration, keepSelected: Boolean, endAction: CatalogItem.EndAction,
        callback: (Configuration) -> Unit
    )

    class CatalogState(val stack: Stack<CatalogItem>?)
}
