/*
 * Steps that prepare recap data for sending. The runnable runs first: it appends one line per
 * selected configuration, in instance id order, to a shared items list. QuoteReadyAction then
 * saves the project when the quote asks for it, and builds the sender result from the form's name,
 * those lines joined by newlines, and the screenshot path.
 */
package app.configurator.ui

import com.innersense.osmose.core.model.objects.runtime.*
import io.reactivex.rxjava3.functions.Action

class ProjectPreparationCallback(val configuration: Configuration) {
    override fun toString() = configuration.toString()
}

/** Prepares the project: a line into items per selected configuration, and the form's name on the project. */
class ProjectPreparationRunnable(val presenter: RecapController, val items: List<Any>) : Action {
    override fun run() {
        presenter.configurations.filterValues { it }.keys.sortedBy { it.instanceId() }
            .mapTo(items as MutableList<Any>, ::ProjectPreparationCallback)
        presenter.getProject()!!.name = presenter.recapForm.projectName
    }
}

class QuoteReadyAction(val preparation: ProjectPreparationFunction) : Action {
    override fun run() {
        val presenter = preparation.presenter
        if (preparation.quote.getAddToProjects()) presenter.saveProject(presenter.getProject())
        val form = presenter.recapForm
        presenter.senderFormResult = SenderFormResult(form.projectName, preparation.items.joinToString("\n"), form.screenshotPath)
    }
}
