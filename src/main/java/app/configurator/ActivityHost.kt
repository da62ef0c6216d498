/*
 * Base activity that owns presenters keyed by ControllerKey. Subclasses register them with add
 * while being created. onStart binds each presenter to this activity and then starts it, and
 * onStop releases them all before the activity stops, so presenters are active only between start
 * and stop. Errors reported through handleError either reach the user or go to the log.
 */
package app.configurator

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.*
import app.configurator.ui.BaseFragmentPresenter
import app.interfaces.controllers.ControllerHost
import app.interfaces.controllers.ControllerHost.ControllerKey
import com.innersense.osmose.core.runtime.errors.ErrorReport
import com.innersense.osmose.core.runtime.services.refresh.Refreshable

abstract class ActivityHost : FragmentActivity(), ControllerHost {
    /**
     * Insertion-ordered, so presenters bind and release in the order they were added. Adding
     * another presenter with the same target replaces the first one but keeps its position.
     */
    private val controllers = LinkedHashMap<ControllerKey, BaseFragmentPresenter>()

    override fun findController(key: ControllerKey) = controllers[key]

    /** True while one of the app's dialogs is shown. */
    fun isBusy() = supportFragmentManager.fragments.any { it is DialogFragment }

    fun handleError(entry: ErrorReport.Entry) {
        // Only DISPLAYED entries reach the user, as a long toast of the message, or of toString
        // when the message is null. All other entries are logged as warnings under the class name.
        if (entry.visibility == ErrorReport.Visibility.DISPLAYED) {
            Toast.makeText(this, entry.throwable.message ?: entry.throwable.toString(), Toast.LENGTH_LONG).show()
        } else Log.w(javaClass.simpleName, entry.throwable)
    }

    abstract fun refresh(refreshable: Refreshable)

    protected fun <T : BaseFragmentPresenter> add(controller: T) = controller.also { controllers[it.target] = it }

    override fun onStart() {
        super.onStart()
        controllers.values.forEach {
            it.bind(this)
            it.onStart()
        }
    }

    override fun onStop() {
        controllers.values.forEach(BaseFragmentPresenter::release)
        super.onStop()
    }
}
