package app.configurator.ui

import com.innersense.osmose.core.runtime.errors.ErrorReport
import io.reactivex.rxjava3.functions.Consumer

class PreparationErrorConsumer(
    val preparation: ProjectPreparationAction
) : Consumer<Throwable> {
    /**
     * Shows preparation failures to the user before the cart step.
     */
    override fun accept(throwable: Throwable) {
        preparation.presenter.hostActivity()
            .handleError(ErrorReport.Entry(ErrorReport.Visibility.DISPLAYED, throwable))
    }
}
