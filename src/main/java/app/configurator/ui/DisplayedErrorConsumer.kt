package app.configurator.ui

import app.interfaces.controllers.catalog.CatalogTabHost
import com.innersense.osmose.core.runtime.errors.ErrorReport
import io.reactivex.rxjava3.functions.Consumer

class DisplayedErrorConsumer(
    val fragment: CatalogTabHost
) : Consumer<Any> {
    /**
     * Shows the error to the user; non-Throwable values throw ClassCastException.
     */
    override fun accept(throwable: Any) {
        val throwable1 = throwable as Throwable
        fragment.hostActivity().handleError(ErrorReport.Entry(ErrorReport.Visibility.DISPLAYED, throwable1))
    }
}
