/*
 * Password prompt: newInstance sets the title, message and button text, and the positive button
 * passes the typed text to callback. The caller sets callback after creation; if it is still null
 * when the button is pressed, the text is dropped. These values live only in fields of this
 * instance, not in the fragment's arguments.
 */
package app.configurator.fragments.dialogs

import android.app.*
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.configurator.ui.PasswordStoreController

class PasswordDialog : DialogFragment() {
    private var title = ""
    private var message = ""
    private var buttonMessage = ""
    /**
     * JvmName renames the accessors so they don't clash with Fragment's own final getHost method.
     */
    @get:JvmName("getStoreHost")
    @set:JvmName("setStoreHost")
    var host: PasswordStoreController? = null
    var callback: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val password = EditText(requireContext())
        // The password variation takes effect only when combined with the text class, and it hides
        // the typed characters.
        password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        return AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setView(password)
            .setPositiveButton(buttonMessage) { _, _ -> callback?.invoke(password.text.toString()) }
            .create()
    }

    companion object {
        fun newInstance(
            title: String, message: String, buttonMessage: String, controllerKey: PasswordStoreController.DialogKey
        ) = PasswordDialog().also {
            it.title = title
            it.message = message
            it.buttonMessage = buttonMessage
        }
    }
}
