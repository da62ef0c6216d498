/*
 * Handles a failed project save. The error is reported silently, the paths collected for the
 * project are handed to the file service, and the owner's saveDisposable is then cleared.
 */
package app.configurator.ui

import com.innersense.osmose.core.runtime.errors.ErrorReport
import com.innersense.osmose.core.runtime.errors.PathCollector
import com.innersense.osmose.core.runtime.errors.ProjectDescriptor
import com.innersense.osmose.core.runtime.services.Services
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList

class ProjectSaveErrorConsumer(
    val source: ProjectSaveAction
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val activity = source.source.owner.hostActivity()
        val report = ErrorReport.Entry(ErrorReport.Visibility.SILENT, throwable)
        val collector = PathCollector(ProjectDescriptor(source.project))
        // Any exception while collecting or processing the paths is swallowed, so the reset below
        // still runs.
        try {
            val keys = ArrayList<String>()
            collector.invoke(keys)
            Services.files().process(keys)
        } catch (ignored: Throwable) {
            // Failures while handling the project's paths do not stop the error report.
        }
        activity.handleError(report)
        // Cleared after reporting, matching what RefreshProjectsRunnable does when a save
        // completes.
        source.source.owner.saveDisposable = null
    }
}
