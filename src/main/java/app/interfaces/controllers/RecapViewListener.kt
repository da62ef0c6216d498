/*
 * Callbacks received by a view that is registered with the recap.
 */
package app.interfaces.controllers

interface RecapViewListener {
    fun onSelectionChanged(anySelectedChanged: Boolean)
    fun refresh()
    fun onDisplayModeChanged()
    fun onFormResultChanged()
}
