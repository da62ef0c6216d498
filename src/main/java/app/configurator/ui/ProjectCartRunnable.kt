/*
 * Runs after project preparation succeeds and adds the prepared items and project to the cart
 * through the cart service. On success, the presenter's project is updated, the cart screen is
 * tracked if analytics is enabled, and the cart activity is started. A failure is shown to the
 * user. The final flag is true when the project is not saved for the user, and projectState must
 * be non-null.
 */
package app.configurator.ui

import com.innersense.osmose.android.activities.CartActivity
import com.innersense.osmose.core.runtime.analytics.screens.Screen
import com.innersense.osmose.core.runtime.commerce.cart.CartServiceImpl
import com.innersense.osmose.core.runtime.errors.ErrorReport
import com.innersense.osmose.core.runtime.services.Services
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

class ProjectCartRunnable(val preparation: ProjectPreparationAction) : Action {
    /**
     * The cast throws if the registered cart service is not a CartServiceImpl.
     */
    override fun run() {
        (Services.cart() as CartServiceImpl).addProjectToCart(
            preparation.presenter.cartContext,
            object : Action {
                // The project is updated before the cart activity is launched.
                override fun run() {
                    preparation.presenter.updateProject(preparation.project)
                    if (Services.analytics().isEnabled()) {
                        Services.analytics().trackScreen(Screen.CART)
                    }
                    val presenter = preparation.presenter
                    presenter.hostActivity().startActivity(CartActivity.newIntent(presenter.hostActivity()))
                }
            },
            Consumer<Throwable> { throwable ->
                preparation.presenter.hostActivity()
                    .handleError(ErrorReport.Entry(ErrorReport.Visibility.DISPLAYED, throwable))
            },
            preparation.items,
            preparation.project,
            !preparation.presenter.projectState!!.project.isSavedForUser
        )
    }
}
