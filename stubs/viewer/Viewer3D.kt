// Stand-in for the 3D viewer, a renderer: it records what it was asked to show, writes its name, and
// whether its overlay is shown.
package viewer

import android.content.Context
import android.widget.TextView

class Viewer3D(context: Context) : TextView(context) {
    val shown = ArrayList<Any>()
    var overlayShown = false
        private set

    fun show(model: Any) {
        shown += model
        text = model.toString()
    }

    fun showOverlay() {
        overlayShown = true
    }

    fun hideOverlay() {
        overlayShown = false
    }
}
