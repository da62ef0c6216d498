/*
 * Gives one catalog's corrected price coefficient from the model as a Double; the context argument
 * is ignored.
 */
package app.configurator.ui

import android.content.Context
import com.innersense.osmose.core.model.application.Model
import com.innersense.osmose.core.model.objects.server.Catalog

class CatalogPriceCoefficientFunction(
    val catalog: Catalog
) : (Context) -> Double {
    override fun invoke(context: Context): Double =
        Model.instance().correctedPriceCoefficient(catalog).toDouble()
}
