/*
 * Contract between the recap presenter and its users. configurations maps each configuration to
 * whether it is selected, displayMode tells which recap view applies, and registered views hear
 * about changes. In RecapDisplayMode, only LIST shows the list and only EMPTY has no content.
 */
package app.interfaces.controllers

import com.innersense.osmose.core.model.objects.runtime.*
import core.logic.project.ProjectState
import core.logic.sender.origins.ProjectOrigin
import java.io.File

interface RecapContract {
    val configurations: Map<Configuration, Boolean>
    var selectedConfiguration: Configuration?
    var displayMode: RecapDisplayMode
    var senderFormResult: SenderFormResult?
    val senderController: SenderController

    fun setState(state: ProjectState)
    fun getProject(): Project?
    fun showList()
    fun selectConfiguration(configuration: Configuration)
    fun openCart()
    fun canSend(): Boolean
    fun setSelected(configuration: Configuration, selected: Boolean)
    fun anyConfigurationSelected(): Boolean
    fun registerView(view: RecapViewListener?)
    fun unregisterView(view: RecapViewListener)
    fun setScreenshot(screenshot: File?, origin: ProjectOrigin)
    fun refreshAll()

    enum class RecapDisplayMode {
        LIST, EMPTY, DETAILS_SINGLE, DETAILS_FROM_LIST;

        fun displayList() = this == LIST
        fun hasContent() = this != EMPTY
    }
}
