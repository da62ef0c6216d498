package app.configurator.ui

import com.innersense.osmose.core.runtime.services.Services
import io.reactivex.rxjava3.functions.Consumer

class ProjectsSuccessConsumer(
    val source: ProjectSaveAction
) : Consumer<Any> {
    /**
     * Listeners are told before analytics. count must be non-null when analytics is enabled, or
     * the !! throws.
     */
    override fun accept(projectsCount: Any?) {
        val count = projectsCount as Long?
        val listeners = source.source.owner.filter.listeners
        for (listener in listeners) {
            listener.onProjectSaved(source.project)
        }
        if (Services.analytics().isEnabled()) {
            Services.analytics().tracker().trackProjectSaved(count!!)
        }
    }
}
