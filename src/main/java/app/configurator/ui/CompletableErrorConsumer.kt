/*
 * Receives the error from ProjectPreparationFunction's Completable and hands it to the presenter's
 * host activity with DISPLAYED visibility.
 */
package app.configurator.ui

import com.innersense.osmose.core.runtime.errors.ErrorReport
import io.reactivex.rxjava3.functions.Consumer

class CompletableErrorConsumer(
    val preparation: ProjectPreparationFunction
) : Consumer<Throwable> {
    /**
     * Shows quote preparation failures to the user.
     */
    override fun accept(throwable: Throwable) {
        preparation.presenter.hostActivity()
            .handleError(ErrorReport.Entry(ErrorReport.Visibility.DISPLAYED, throwable))
    }
}
