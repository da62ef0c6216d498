/*
 * Stores a new price coefficient for one catalog, converting the Double with BigDecimal.valueOf so
 * that 1.1 stays 1.1.
 */
package app.configurator.ui

import android.content.Context
import com.innersense.osmose.android.pricing.CatalogPricing
import com.innersense.osmose.core.model.objects.server.Catalog
import java.math.BigDecimal

class CatalogPriceSetter(
    val catalog: Catalog
) : (Context, Double) -> Unit {
    override fun invoke(context: Context, price: Double) {
        CatalogPricing.setPriceCoefficient(context, catalog, BigDecimal.valueOf(price))
    }
}
