/*
 * Checked-change handler that stores the button's new state under the screenshot transparency key,
 * then calls Services.onPreferencesChanged so the change is announced after the write.
 */
package app.configurator.ui

import android.widget.CompoundButton
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.core.runtime.services.Services

object ScreenshotTransparencyToggle : (CompoundButton, Boolean) -> Unit {

    override fun invoke(button: CompoundButton, booleanValue: Boolean) {
        Preferences.putBoolean(button.context, "SCREENSHOTATOR_OUTPUT_TRANSPARENT", booleanValue)
        Services.onPreferencesChanged()
    }
}
