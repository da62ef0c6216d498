/*
 * Resets every listed catalog to its default price coefficient on click, then redraws prices and
 * notifies the fragment.
 */
package app.configurator.ui

import android.view.View
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.android.pricing.CatalogPricing
import com.innersense.osmose.core.model.application.Model
import com.innersense.osmose.core.model.objects.server.Catalog

class CatalogPriceClickListener(
    val fragment: BaseFragmentPresenter,
    val catalogs: List<Catalog>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // For each catalog, the default flag is set, the stored coefficient is cleared by passing
        // null, and the custom flag is turned off.
        for (catalog in catalogs) {
            Preferences.putBoolean(fragment.hostActivity(), Preferences.defaultCoefficientKey(catalog), true)
            CatalogPricing.setPriceCoefficient(fragment.hostActivity(), catalog, null)
            Preferences.putBoolean(fragment.hostActivity(), Preferences.customCoefficientKey(catalog), false)
        }
        // Runs once after the loop, so prices are invalidated only after all catalogs have
        // changed.
        Model.invalidatePriceDisplay()
        fragment.onCatalogPricesUpdated()
    }
}
