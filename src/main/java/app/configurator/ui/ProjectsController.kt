/*
 * Presenter for saved projects. bind loads the list through the task runner and release cancels
 * running tasks, so loads run only while the presenter is bound. save starts a save and keeps its
 * Disposable, replacing any previous one. ProjectsPresenter holds the loaded list that
 * MainActivity draws.
 */
package app.configurator.ui

import app.configurator.ActivityHost
import app.interfaces.controllers.ControllerHost.ControllerKey
import com.innersense.osmose.core.model.objects.runtime.Project
import core.logic.tasks.TaskRunner
import io.reactivex.rxjava3.disposables.Disposable

class ProjectsController(key: ControllerKey) : BaseFragmentPresenter(key) {
    val presenter = ProjectsPresenter(this)
    val filter = Filter()
    var saveDisposable: Disposable? = null
    private val taskRunner = TaskRunner()

    override fun bind(host: ActivityHost) {
        super.bind(host)
        load()
    }

    fun load() = taskRunner.execute(TaskType.LOAD, ProjectsLoadFunction(presenter))

    fun save(project: Project) {
        saveDisposable = ProjectSaveAction(presenter, project)()
    }

    override fun release() {
        taskRunner.cancelAll()
        super.release()
    }

    class Filter {
        val listeners = LinkedHashSet<Listener>()
    }

    interface Listener {
        fun onProjectSaved(project: Project)
    }

    enum class TaskType { LOAD }
}

class ProjectsPresenter(val owner: ProjectsController) {
    var projects: List<Project> = emptyList()
}
