/*
 * Pairs a configuration with a project for the recap. AppSession.ModelProvider groups these views
 * by their project.
 */
package com.innersense.osmose.core.model.objects.runtime.views.project

import com.innersense.osmose.core.model.objects.runtime.*

class ProjectRecapView(val configuration: Configuration, val project: Project) {
    companion object {
        fun classicUsage(configuration: Configuration, project: Project) = ProjectRecapView(configuration, project)
    }
}
