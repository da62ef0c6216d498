/*
 * Receives the form result to send, which may be null.
 */
package app.interfaces.controllers

import com.innersense.osmose.core.model.objects.runtime.SenderFormResult

interface SenderController {
    fun setFormResult(result: SenderFormResult?)
}
