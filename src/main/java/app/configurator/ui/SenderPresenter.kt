/*
 * Sends a form result through the system share chooser. The subject carries the name and the text
 * carries the summary. A screenshot, when present, is attached as a PNG through a FileProvider
 * URI, with read access granted to the receiving app. A null result sends nothing.
 */
package app.configurator.ui

import android.content.Intent
import androidx.core.content.FileProvider
import app.interfaces.controllers.ControllerHost.ControllerKey
import app.interfaces.controllers.SenderController
import com.innersense.osmose.core.model.objects.runtime.SenderFormResult
import java.io.File

class SenderPresenter(key: ControllerKey) : BaseFragmentPresenter(key), SenderController {
    override fun setFormResult(result: SenderFormResult?) {
        if (result == null) return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, result.name).putExtra(Intent.EXTRA_TEXT, result.summary)
        result.screenshotPath?.let {
            // The authority is the package name plus ".files", and it must match a FileProvider
            // declared for the app, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".files", File(it))
            send.setType("image/png").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(send, result.name))
    }
}
