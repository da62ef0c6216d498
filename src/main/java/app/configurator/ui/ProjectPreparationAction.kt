/*
 * Runs project preparation as a Completable and returns its Disposable. With no scheduler, it runs
 * during invoke; ProjectCartRunnable or PreparationErrorConsumer follows.
 */
package app.configurator.ui

import com.innersense.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

class ProjectPreparationAction(
    val presenter: RecapController,
    val items: List<Any>,
    val project: Project
) : () -> Disposable {

    override fun invoke(): Disposable =
        Completable.fromAction(ProjectPreparationRunnable(presenter, items))
            .subscribe(ProjectCartRunnable(this), PreparationErrorConsumer(this))
}
