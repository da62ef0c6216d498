/*
 * Asks for a project name. OK builds a SenderForm filled from the project given to newInstance,
 * replaces its project name with the typed text and hands it to the form listener. Cancel forwards
 * the dialog and button to callback. project is lateinit and is read only when OK is pressed, so
 * it must be set through newInstance first.
 */
package app.configurator.fragments.dialogs

import android.app.*
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.core.model.objects.runtime.Project
import core.logic.project.SenderForm

class ProjectNameDialog : RecapDialog() {
    private lateinit var project: Project

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val name = EditText(requireContext())
        return AlertDialog.Builder(requireContext()).setTitle(R.string.project_name).setView(name)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onFormChanged(SenderForm().also {
                    it.fillFrom(project)
                    // The typed name is set after fillFrom, so it replaces any name copied from
                    // the project, even when the typed text is empty.
                    it.projectName = name.text.toString()
                })
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which -> callback?.invoke(dialog, which) }
            .create()
    }

    companion object {
        fun newInstance(context: Context, project: Project) = ProjectNameDialog().also {
            it.project = project
        }
    }
}
