package app.configurator.ui

import com.innersense.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.functions.Consumer

class ProjectsListConsumer(val owner: ProjectsLoadFunction) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(projects: Any) {
        owner.projectsPresenter.projects = projects as List<Project>
    }
}
