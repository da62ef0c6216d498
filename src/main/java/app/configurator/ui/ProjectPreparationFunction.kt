/*
 * Runs project preparation as a Completable and returns its Disposable. With no scheduler, it runs
 * during invoke; QuoteReadyAction or CompletableErrorConsumer follows.
 */
package app.configurator.ui

import com.innersense.osmose.core.runtime.commerce.quotes.Quote
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

class ProjectPreparationFunction(
    val presenter: RecapController,
    val items: List<Any>,
    val quote: Quote
) : () -> Disposable {

    override fun invoke(): Disposable =
        Completable.fromAction(ProjectPreparationRunnable(presenter, items))
            .subscribe(QuoteReadyAction(this), CompletableErrorConsumer(this))
}
