/*
 * Loads the project list from the projects data layer as a buffered Flowable, produced on the
 * computation scheduler and delivered on the main thread. Each emission goes to
 * ProjectsListConsumer, errors are reported silently, and on completion the host activity
 * refreshes projects.
 */
package app.configurator.ui

import com.innersense.osmose.core.datalayer.local.ProjectData
import com.innersense.osmose.core.datalayer.local.ProjectListSource
import core.datalayer.DataLayer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ProjectsLoadFunction(
    val projectsPresenter: ProjectsPresenter
) : () -> Disposable {
    override fun invoke(): Disposable {
        // Throws if DataLayer.instance is unset or the PROJECTS data is not a ProjectData.
        val projectData = DataLayer.instance!!.dataFor(DataLayer.Type.PROJECTS) as ProjectData
        return Flowable.create(ProjectListSource(projectData, true), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProjectsListConsumer(this), SilentErrorConsumer(this), ProjectsRefreshRunnable(this))
    }

}
