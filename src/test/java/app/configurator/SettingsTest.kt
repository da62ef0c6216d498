/*
 * Tests the settings screen: the per-catalog price coefficients with their default flag and reset,
 * the motion filter reset, screenshot transparency, and the store mode password. setCoefficient
 * edits the first coefficient field and submits it with Done, and enter opens the store mode
 * dialog, checks its title and confirms a password.
 */
package app.configurator

import com.innersense.osmose.android.optimum.R
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.*
import app.configurator.ui.*
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.core.model.application.Model
import com.innersense.osmose.core.runtime.services.Services
import core.datalayer.DataLayer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tracking.MotionTracker

class SettingsTest : ScreenTest() {
    private fun setCoefficient(value: String) =
        (view<LinearLayout>(R.id.coefficients).getChildAt(0) as EditText).apply { setText(value) }
            .onEditorAction(EditorInfo.IME_ACTION_DONE)

    @Test
    fun aCoefficientIsSetAndReadUnlessItsDefaultFlagIsSetThenAllAreReset() {
        // The first catalog's field shows 2.5, while the second keeps its own value.
        setCoefficient("2.5")
        assertEquals(listOf("2.5", "1.5"), texts(view(R.id.coefficients)))
        val catalog = DataLayer.instance!!.catalogs[0]
        // With the default flag set and the Model cache cleared so nothing cached is reused, the
        // coefficient is expected to be the catalog's own 1.2 rather than 2.5.
        Preferences.putBoolean(activity, Preferences.defaultCoefficientKey(catalog), true)
        Model.invalidatePriceDisplay()
        assertEquals(1.2, CatalogPriceCoefficientFunction(catalog)(activity), 0.0)
        // After another edit, reset is expected to bring the first field back to 1.2.
        setCoefficient("2.5")
        click(R.id.reset_prices)
        assertEquals(listOf("1.2", "1.5"), texts(view(R.id.coefficients)))
    }

    @Test
    fun theFilterResetReachesTheTrackerAndTransparencyTheServices() {
        // Resetting the filter is expected to pass order 6 and a rotation beta of 0.01 to the stub
        // tracker.
        click(R.id.reset_filter)
        assertEquals(6, MotionTracker.filterOrder)
        assertEquals(0.01, MotionTracker.filter["ROTATION_FILTER_BETA"])
        click(R.id.transparency)
        // Services.transparentScreenshots changes only in onPreferencesChanged, so the toggle must
        // end up calling it.
        assertTrue(ScreenshotTransparencyFlagFunction(activity) && Services.transparentScreenshots)
    }

    @Test
    fun storeModeTurnsOnOnlyWithThePasswordOfTheData() {
        val switch = view<CompoundButton>(R.id.store_mode)
        // The data's store password is expected to check the switch and store STORE_MODE.
        enter("showroom-7")
        assertTrue(switch.isChecked && Preferences.getBoolean(activity, "STORE_MODE"))
        // Turning store mode off is expected to show no new dialog and to clear the flag.
        val dialog = ShadowDialog.getLatestDialog()
        click(switch)
        assertFalse(Preferences.getBoolean(activity, "STORE_MODE"))
        assertSame(dialog, ShadowDialog.getLatestDialog())
        // A wrong password is expected to leave both the switch and the flag off.
        enter("guess")
        assertFalse(switch.isChecked || Preferences.getBoolean(activity, "STORE_MODE"))
    }

    private fun enter(password: String) {
        click(R.id.store_mode)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Unlock store mode", shadowOf(dialog).title)
        (shadowOf(dialog).view as EditText).setText(password)
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
    }
}
