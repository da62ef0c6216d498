/*
 * Reacts to a store-mode toggle. Switching it on shows a password dialog that cannot be cancelled
 * and reports to the controller; switching it off turns password store mode off directly, with no
 * password asked.
 */
package app.configurator.ui

import android.widget.CompoundButton
import app.configurator.fragments.dialogs.PasswordDialog
import app.configurator.ui.PasswordStoreController.DialogKey
import com.innersense.osmose.android.optimum.R

class PasswordToggleListener(
    private val controller: PasswordStoreController
) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) PasswordDialog.newInstance(
            title = controller.activity.getString(R.string.unlock_store_mode),
            message = controller.activity.getString(R.string.please_enter_password_store_mode),
            buttonMessage = controller.activity.getString(R.string.unlock),
            controllerKey = DialogKey.PASSWORD_STORE_MODE
        ).also { dialog ->
            dialog.isCancelable = false
            // Wiring the controller as host and callback lets the controller, not this listener,
            // decide on unlocking.
            dialog.host = controller
            dialog.callback = controller.dialogCallback
        }.show(controller.activity.supportFragmentManager, DialogKey.PASSWORD_STORE_MODE.tag(controller))
        else controller.setPasswordStoreMode(false)
    }
}
