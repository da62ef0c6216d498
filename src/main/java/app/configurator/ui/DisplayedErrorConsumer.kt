/*
 * Passes a stream's error to the tab host's activity with DISPLAYED visibility, unlike
 * SilentErrorConsumer, which reports with SILENT.
 */
package app.configurator.ui

import app.interfaces.controllers.catalog.CatalogTabHost
import com.innersense.osmose.core.runtime.errors.ErrorReport
import io.reactivex.rxjava3.functions.Consumer

class DisplayedErrorConsumer(
    val fragment: CatalogTabHost
) : Consumer<Throwable> {
    /**
     * Shows the error to the user.
     */
    override fun accept(throwable: Throwable) {
        fragment.hostActivity().handleError(ErrorReport.Entry(ErrorReport.Visibility.DISPLAYED, throwable))
    }
}
