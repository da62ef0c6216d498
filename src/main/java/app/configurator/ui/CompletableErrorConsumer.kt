package app.configurator.ui

import com.innersense.osmose.core.runtime.errors.ErrorReport
import io.reactivex.rxjava3.functions.Consumer

class CompletableErrorConsumer(
    val preparation: ProjectPreparationFunction
) : Consumer<Any> {
    /**
     * Shows quote preparation failures to the user; non-Throwable values throw ClassCastException.
     */
    override fun accept(throwable: Any) {
        val throwable1 = throwable as Throwable
        preparation.presenter.hostActivity()
            .handleError(ErrorReport.Entry(ErrorReport.Visibility.DISPLAYED, throwable1))
    }
}
