/*
 * Keeps the current project together with the chosen configuration ids. copy shares both the
 * project and the id list.
 */
package core.logic.project

import com.innersense.osmose.core.model.objects.runtime.Project

/** A project and the instance ids of the configurations picked for the recap; none means all. */
class ProjectState(var project: Project, private val ids: List<Long> = emptyList()) {
    fun copy() = ProjectState(project, ids)

    fun configurationIds() = ids

    /**
     * Furniture does not override equals, so distinct compares furniture by identity. An empty
     * project gives a size of 0 and so false.
     */
    fun hasSingleFurniture() = project.basicConfigurations().map { it.furniture() }.distinct().size == 1

    fun updateProject(project: Project) {
        this.project = project
    }
}
