/*
 * Receives events from parametric catalog items: the selection of an item and its end action.
 */
package com.innersense.osmose.android.views.catalog.parametric

import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

interface ParametricItemListener {
    fun listenerState(): State
    fun onParametricEndAction(origin: CatalogItem)
    fun onParametricItemSelected(origin: CatalogItem)

    class State
}
