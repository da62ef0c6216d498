/*
 * Restores a fixed set of tracking filter settings on click: an integer filter order preference,
 * followed by rotation and translation filter parameters. It then asks the fragment to reload them
 * and refresh.
 */
package app.configurator.ui

import android.view.View
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.android.tracking.TrackingFilterSettings

class FilterSettingsClickListener(
    val fragment: BaseFragmentPresenter
) : View.OnClickListener {

    override fun onClick(view: View?) {
        Preferences.putInt(fragment.hostActivity(), "FILTER_ORDER", 6)
        // Rotation and translation each get the same three parameters in the same order; each call
        // takes the value first and then the key.
        TrackingFilterSettings.putDouble(fragment.hostActivity(), 50.0, "ROTATION_FILTER_MINCUTOFF")
        TrackingFilterSettings.putDouble(fragment.hostActivity(), 0.01, "ROTATION_FILTER_BETA")
        TrackingFilterSettings.putDouble(fragment.hostActivity(), 1.5, "ROTATION_FILTER_DCUTOFF")
        TrackingFilterSettings.putDouble(fragment.hostActivity(), 50.0, "TRANSLATION_FILTER_MINCUTOFF")
        TrackingFilterSettings.putDouble(fragment.hostActivity(), 0.005, "TRANSLATION_FILTER_BETA")
        TrackingFilterSettings.putDouble(fragment.hostActivity(), 7.0, "TRANSLATION_FILTER_DCUTOFF")
        // The reload runs after all seven writes, so the fragment reads the complete new set.
        fragment.reloadFilterSettings()
        fragment.onCatalogPricesUpdated()
    }
}
