/*
 * Opens a URL in whichever app handles ACTION_VIEW for it.
 */
package app.utils

import android.content.*
import android.net.Uri

object UrlOpener {
    fun open(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
