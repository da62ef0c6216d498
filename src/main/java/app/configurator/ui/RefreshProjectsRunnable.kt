/*
 * Completion action of a project save: it clears the owner's saveDisposable, then asks the host
 * activity to refresh projects.
 */
package app.configurator.ui

import com.innersense.osmose.core.runtime.services.refresh.Refreshable
import io.reactivex.rxjava3.functions.Action

class RefreshProjectsRunnable(
    val owner: ProjectSaveAction
) : Action {
    override fun run() {
        owner.source.owner.saveDisposable = null
        owner.source.owner.hostActivity().refresh(Refreshable.PROJECTS)
    }
}
