/*
 * Receives the sender form after a dialog has changed it.
 */
package app.interfaces.listeners

import core.logic.project.SenderForm

interface ProjectFormListener {
    fun onFormChanged(form: SenderForm)
}
