package app.configurator.ui

import android.content.Context
import com.innersense.osmose.android.pricing.CatalogPricing
import com.innersense.osmose.core.model.objects.server.Catalog
import java.math.BigDecimal

class CatalogPriceSetter(
    val catalog: Catalog
) : (Context, Double) -> Unit {
    override fun invoke(context: Context, price: Double) {
        // BigDecimal(Double) keeps the exact binary value, so 0.1 is not stored as exactly 0.1.
        CatalogPricing.setPriceCoefficient(context, catalog, BigDecimal(price))
    }
}
