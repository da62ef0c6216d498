/*
 * Base presenter owned by an ActivityHost. bind stores the host and marks the presenter active,
 * and release clears the flag. The helpers below reach resources, preferences and the host's
 * refresh through activity, which is lateinit, so calling them before the first bind throws.
 * target is both the key the host files the presenter under and the prefix of its state keys.
 */
package app.configurator.ui

import app.configurator.ActivityHost
import app.interfaces.controllers.ControllerHost.ControllerKey
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.android.activities.fragments.BaseFragment
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.android.tracking.TrackingFilterSettings
import com.innersense.osmose.core.runtime.services.refresh.Refreshable
import tracking.MotionTracker

open class BaseFragmentPresenter(val target: ControllerKey) {
    lateinit var activity: ActivityHost
        private set
    var isActive = false
        private set
    var ready = false
    var openingMode: BaseFragment.OpeningMode? = null
    val isBottomMenuUi get() = getBooleanRes(R.bool.bottom_menu_ui)

    open fun bind(host: ActivityHost) {
        activity = host
        isActive = true
    }

    fun hostActivity() = activity

    fun getBooleanRes(id: Int) = activity.resources.getBoolean(id)

    /**
     * For example, target SETTINGS and tag "x" give "SETTINGS/x".
     */
    fun stateKey(tag: String) = "${target.name}/$tag"

    fun onCatalogPricesUpdated() = activity.refresh(Refreshable.SETTINGS)

    fun reloadFilterSettings() =
        MotionTracker.setFilter(Preferences.getInt(activity, "FILTER_ORDER"), TrackingFilterSettings.values(activity))

    open fun init() {}

    open fun onStart() {}

    open fun release() {
        isActive = false
    }
}
