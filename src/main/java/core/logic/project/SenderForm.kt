/*
 * Holds mutable form state for sending a project. fillFrom sets the project and copies its name,
 * using an empty string when the name is null.
 */
package core.logic.project

import android.graphics.Bitmap
import com.innersense.osmose.core.model.objects.runtime.Project

class SenderForm {
    var project: Project? = null
    var screenshotPath: String? = null
    var projectName = ""
    var logoPath: String? = null
    var image: Bitmap? = null

    fun fillFrom(project: Project) {
        this.project = project
        projectName = project.name ?: ""
    }
}
