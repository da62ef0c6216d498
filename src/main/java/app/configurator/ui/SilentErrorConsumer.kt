/*
 * Error handler for ProjectsLoadFunction's stream: it passes failures to the host activity with
 * SILENT visibility, unlike DisplayedErrorConsumer.
 */
package app.configurator.ui

import com.innersense.osmose.core.runtime.errors.ErrorReport
import io.reactivex.rxjava3.functions.Consumer

class SilentErrorConsumer(val owner: ProjectsLoadFunction) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        owner.projectsPresenter.owner.hostActivity()
            .handleError(ErrorReport.Entry(ErrorReport.Visibility.SILENT, throwable))
    }
}
