/*
 * Base for recap dialogs that holds a form listener and a button callback. reset clears both, so
 * the dialog stops calling either of them.
 */
package app.configurator.fragments.dialogs

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import app.interfaces.listeners.ProjectFormListener

abstract class RecapDialog : DialogFragment() {
    protected var listener: ProjectFormListener? = null
    var callback: ((DialogInterface, Int) -> Unit)? = null

    fun setFormListener(listener: ProjectFormListener) {
        this.listener = listener
    }

    fun reset() {
        listener = null
        callback = null
    }
}
