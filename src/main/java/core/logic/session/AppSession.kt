/*
 * Keeps one replaceable session: start swaps in a new AppSession, which drops the old project
 * manager and its state, and current returns the live one. The manager's state starts with an
 * empty, unsaved Project. Saving casts dataFor(PROJECTS), which always builds a ProjectData.
 */
package core.logic.session

import com.innersense.osmose.core.datalayer.local.ProjectData
import com.innersense.osmose.core.model.objects.runtime.Project
import com.innersense.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import core.datalayer.DataLayer
import core.logic.project.ProjectState

class AppSession {
    private val projectManager = ProjectManager()

    fun projectManager() = projectManager

    class ProjectManager {
        var currentState = ProjectState(Project())

        /** Stores the project; returns the stored project count. */
        fun saveProjectChange(project: Project) =
            (DataLayer.instance!!.dataFor(DataLayer.Type.PROJECTS) as ProjectData).save(project)
    }

    object ModelProvider {
        /**
         * groupBy keeps first-appearance order. Project does not override equals, so grouping is
         * by identity and a copied project forms its own group.
         */
        fun groupByProject(views: List<ProjectRecapView>) = views.groupBy { it.project }.values.map(::ProjectGroup)
    }

    class ProjectGroup(val views: List<ProjectRecapView>) {
        fun hasMultipleItems() = views.size > 1
    }

    companion object {
        private var session = AppSession()

        fun current() = session

        fun start() {
            session = AppSession()
        }

        fun modelProvider() = ModelProvider
    }
}
