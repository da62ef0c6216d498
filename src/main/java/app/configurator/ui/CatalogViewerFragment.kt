/*
 * Fragment whose view is a Viewer3D. The holder points at the viewer only between onCreateView and
 * onDestroyView, so show does nothing to the viewer once the view is gone. After showing a
 * configuration, show posts two runnables on the view, one immediately and one delayed by one
 * second; both are skipped when there is no view.
 */
package app.configurator.ui

import android.os.Bundle
import android.view.*
import com.innersense.osmose.android.activities.fragments.BaseFragment
import com.innersense.osmose.core.model.objects.runtime.Configuration
import viewer.Viewer3D

class CatalogViewerFragment : BaseFragment() {
    val viewerHolder = ViewerHolder()
    val isActive get() = isResumed

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Viewer3D(requireContext()).also { viewerHolder.viewer = it }

    override fun onDestroyView() {
        viewerHolder.viewer = null
        super.onDestroyView()
    }

    fun show(configuration: Configuration) {
        viewerHolder.viewer?.show(configuration)
        view?.post(DeferredFragmentRunnable(this))
        view?.postDelayed(DeferredFragmentRunnable2(this), 1000)
    }

    class ViewerHolder {
        var viewer: Viewer3D? = null
    }
}
