/*
 * Caches each catalog's price coefficient by catalog id, so the pricing computation runs once per
 * catalog. The cached value is then reused until invalidatePriceDisplay empties the cache of the
 * Model held by the DataLayer singleton.
 */
package com.innersense.osmose.core.model.application

import android.content.Context
import com.innersense.osmose.android.pricing.CatalogPricing
import com.innersense.osmose.core.model.objects.server.Catalog
import core.datalayer.DataLayer
import java.math.BigDecimal

class Model(private val context: Context) {
    private val coefficients = HashMap<Long, BigDecimal>()

    /**
     * getOrPut computes only on the first request for an id, so a later change to the pricing
     * inputs is not seen until the cache is cleared.
     */
    fun correctedPriceCoefficient(catalog: Catalog): BigDecimal =
        coefficients.getOrPut(catalog.id) { CatalogPricing.priceCoefficient(context, catalog) }

    companion object {
        /**
         * Throws a NullPointerException when DataLayer.instance has not been set.
         */
        fun instance() = DataLayer.instance!!.model

        fun invalidatePriceDisplay() = instance().coefficients.clear()
    }
}
