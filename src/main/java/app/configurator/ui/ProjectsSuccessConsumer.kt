/*
 * Success handler for a project save: each filter listener receives onProjectSaved with the
 * project, and the emitted count goes to the analytics tracker when analytics is enabled.
 */
package app.configurator.ui

import com.innersense.osmose.core.runtime.services.Services
import io.reactivex.rxjava3.functions.Consumer

class ProjectsSuccessConsumer(
    val source: ProjectSaveAction
) : Consumer<Long> {
    /**
     * Listeners are told before analytics.
     */
    override fun accept(projectsCount: Long) {
        val listeners = source.source.owner.filter.listeners
        for (listener in listeners) {
            listener.onProjectSaved(source.project)
        }
        if (Services.analytics().isEnabled()) {
            Services.analytics().tracker().trackProjectSaved(projectsCount)
        }
    }
}
