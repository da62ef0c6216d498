/*
 * Saves a project off the main thread. The save runs on the io scheduler, and its result, error
 * and completion are delivered to the three consumers on the main thread. Invoking the action
 * starts the work, and disposing the returned Disposable stops that delivery.
 */
package app.configurator.ui

import com.innersense.osmose.core.model.objects.runtime.Project
import core.logic.session.AppSession
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ProjectSaveAction(val source: ProjectsPresenter, val project: Project) : () -> Disposable {
    override fun invoke(): Disposable =
        Observable.fromCallable { AppSession.current().projectManager().saveProjectChange(project) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProjectsSuccessConsumer(this), ProjectSaveErrorConsumer(this), RefreshProjectsRunnable(this))
}
