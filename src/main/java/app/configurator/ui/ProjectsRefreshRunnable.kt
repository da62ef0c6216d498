/*
 * Completion action of ProjectsLoadFunction's stream: asks the host activity to refresh projects.
 */
package app.configurator.ui

import com.innersense.osmose.core.runtime.services.refresh.Refreshable
import io.reactivex.rxjava3.functions.Action

class ProjectsRefreshRunnable(
    val owner: ProjectsLoadFunction
) : Action {
    override fun run() {
        owner.projectsPresenter.owner.hostActivity().refresh(Refreshable.PROJECTS)
    }
}
