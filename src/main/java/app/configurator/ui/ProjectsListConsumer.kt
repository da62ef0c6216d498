/*
 * Puts a loaded project list on the presenter of the load function that owns this consumer,
 * replacing the previous list.
 */
package app.configurator.ui

import com.innersense.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.functions.Consumer

class ProjectsListConsumer(val owner: ProjectsLoadFunction) : Consumer<List<Project>> {
    override fun accept(projects: List<Project>) {
        owner.projectsPresenter.projects = projects
    }
}
