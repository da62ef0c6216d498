/*
 * Reads the stored screenshot transparency flag from preferences under the key that
 * ScreenshotTransparencyToggle writes.
 */
package app.configurator.ui

import android.content.Context
import com.innersense.common.android.storage.Preferences

object ScreenshotTransparencyFlagFunction : (Context) -> Boolean {

    override fun invoke(context: Context): Boolean =
        Preferences.getBoolean(context, "SCREENSHOTATOR_OUTPUT_TRANSPARENT")
}
