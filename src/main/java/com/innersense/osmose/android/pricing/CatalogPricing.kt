/*
 * Stores per-catalog price coefficients in their own preference file, keyed by catalog id. Flags
 * in Preferences record whether the custom or the default value applies. Every set invalidates the
 * model's price display, so prices are drawn again.
 */
package com.innersense.osmose.android.pricing

import android.content.Context
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.core.model.application.Model
import com.innersense.osmose.core.model.objects.server.Catalog
import java.math.BigDecimal

object CatalogPricing {
    private fun of(context: Context) = context.getSharedPreferences("pricing", Context.MODE_PRIVATE)

    fun setPriceCoefficient(context: Context, catalog: Catalog, coefficient: BigDecimal?) {
        // Putting null removes the key, and the flags stay as they were, so priceCoefficient then
        // falls back to the catalog's own coefficient.
        of(context).edit().putString(catalog.id.toString(), coefficient?.toString()).apply()
        if (coefficient != null) {
            Preferences.putBoolean(context, Preferences.customCoefficientKey(catalog), true)
            Preferences.putBoolean(context, Preferences.defaultCoefficientKey(catalog), false)
        }
        Model.invalidatePriceDisplay()
    }

    /** The custom coefficient, or the catalog's own when its default flag is set or none is stored. */
    fun priceCoefficient(context: Context, catalog: Catalog): BigDecimal {
        val custom = of(context).getString(catalog.id.toString(), null)
        return if (custom == null || Preferences.getBoolean(context, Preferences.defaultCoefficientKey(catalog))) {
            catalog.coefficient
        } else BigDecimal(custom)
    }
}
