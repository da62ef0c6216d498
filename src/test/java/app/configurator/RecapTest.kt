/*
 * Holds Robolectric tests of the recap screen. They cover the display mode by configuration count,
 * the selection and send rules, the furniture link, the cart and quote flows through the name
 * dialog, and the failure paths.
 */
package app.configurator

import com.innersense.osmose.android.optimum.R
import android.app.AlertDialog
import android.content.*
import android.net.Uri
import android.view.*
import android.widget.*
import app.interfaces.controllers.RecapContract.RecapDisplayMode
import app.interfaces.controllers.RecapViewListener
import com.innersense.osmose.android.activities.CartActivity
import com.innersense.osmose.core.runtime.services.Services
import core.logic.project.ProjectState
import core.logic.sender.origins.ProjectOrigin
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File

class RecapTest : ScreenTest() {
    private val recap get() = activity.recap

    /**
     * Robolectric removes the intent it returns, so each expected start is read once.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    /**
     * Assumes each row is a ViewGroup whose first child is the checkbox; any other layout throws
     * ClassCastException.
     */
    private fun check(row: Int) = (view<ViewGroup>(R.id.recap).getChildAt(row) as ViewGroup).getChildAt(0) as CheckBox

    /**
     * Expects the latest dialog to be an AlertDialog whose custom view is the EditText; the name
     * defaults to empty for a cancel.
     */
    private fun nameDialog(button: Int, name: String = "") {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText(name)
        click(dialog.getButton(button))
    }

    /**
     * Covers the list mode, unselecting every row, and opening the cart.
     */
    @Test
    fun twoConfigurationsListAllSelectedThenNoneCanBeSentAndTheCartOpens() {
        // Adding Sofa twice gives two configurations, which is expected to show the list with both
        // checked and send enabled.
        add("Sofa", "Sofa")
        assertEquals(RecapDisplayMode.LIST, recap.displayMode)
        assertTrue(check(0).isChecked && check(1).isChecked && view<View>(R.id.send).isEnabled)
        // Unchecking both rows leaves nothing to send, so send is expected to be disabled.
        click(check(0))
        click(check(1))
        assertFalse(recap.canSend() || view<View>(R.id.send).isEnabled)
        // The cart button is expected to start CartActivity even with nothing selected.
        click(R.id.open_cart)
        assertEquals(CartActivity::class.java.name, started().component!!.className)
    }

    /**
     * Covers the single-item state, the furniture link, a state with explicit ids, and selection
     * notifications.
     */
    @Test
    fun stateRulesSelectionChangesAndTheFurnitureLink() {
        add("Sofa")
        // A single configuration is expected to show in the single details mode, already selected.
        assertEquals(RecapDisplayMode.DETAILS_SINGLE, recap.displayMode)
        assertEquals(project.basicConfigurations()[0], recap.selectedConfiguration)
        // Sending a single furniture is expected to open its url as the intent data.
        click(R.id.send)
        assertEquals("https://example.com/furniture/sofa", started().dataString)
        add("Desk")
        // Once a second, different furniture joins, sending is expected to be refused.
        assertFalse(recap.canSend())
        val (sofa, desk) = project.basicConfigurations()
        // An explicit id list selects only desk, where an empty list would select every
        // configuration.
        recap.setState(ProjectState(project, listOf(desk.instanceId())))
        assertEquals(mapOf(sofa to false, desk to true), recap.configurations)
        val changes = ArrayList<Boolean>()
        recap.registerView(object : RecapViewListener {
            override fun onSelectionChanged(anySelectedChanged: Boolean) {
                changes += anySelectedChanged
            }

            override fun refresh() {}
            override fun onDisplayModeChanged() {}
            override fun onFormResultChanged() {}
        })
        // Starting from desk alone, each call reports whether any-selected flipped. Adding sofa
        // and then dropping desk keep one selected, and dropping sofa leaves none, which gives
        // false, false, true.
        recap.setSelected(sofa, true)
        recap.setSelected(desk, false)
        recap.setSelected(sofa, false)
        assertEquals(listOf(false, false, true), changes)
    }

    /**
     * Covers naming the project, the lines written to the cart, the analytics event and the cart
     * opening.
     */
    @Test
    fun addToCartAsksTheNameThenTheCartHoldsThePreparedLines() {
        add("Sofa", "Desk")
        // Adding to the cart first asks for a project name.
        click(R.id.add_to_cart)
        nameDialog(DialogInterface.BUTTON_POSITIVE, "Kitchen")
        // The lines carry no "Kitchen: " prefix, which in addProjectToCart means newProject was
        // true.
        assertEquals(listOf("Sofa", "Desk"), Services.cart().lines(activity))
        // The stub analytics records every call whatever its enabled flag, so this expects exactly
        // one call, the cart screen.
        assertEquals(listOf("screen CART"), Services.analytics().events)
        assertEquals(CartActivity::class.java.name, started().component!!.className)
    }

    /**
     * Covers a named quote sent with its screenshot and saved to the projects.
     */
    @Test
    fun aQuoteIsSavedAndSentWithTheNameAndTheScreenshot() {
        add("Sofa", "Desk")
        click(R.id.quote)
        nameDialog(DialogInterface.BUTTON_POSITIVE, "Kitchen")
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        val send = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Kitchen", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The attached stream is expected to be the screenshot file.
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("screenshot.png"))
        // QUOTE adds to the projects, so the project now has an id.
        assertTrue(project.isSavedForUser)
    }

    /**
     * Covers a cancelled name, an empty cart selection and a rejected origin.
     */
    @Test
    fun aCancelledNameDeletesTheScreenshotAFailingCartShowsItsErrorAndOtherOriginsThrow() {
        add("Sofa", "Sofa")
        click(R.id.add_to_cart)
        // Cancelling the name is expected to delete the screenshot from the cache directory.
        nameDialog(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(File(activity.cacheDir, "screenshot.png").exists())
        // Deselects every configuration, so the cart receives an empty item list.
        recap.configurations.keys.forEach { recap.setSelected(it, false) }
        click(R.id.add_to_cart)
        // This reaches addProjectToCart's onError path, and its message is expected as a toast.
        assertEquals("Nothing is selected to add to the cart", ShadowToast.getTextOfLatestToast())
        // setScreenshot is expected to reject the PRINT origin with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { recap.setScreenshot(null, ProjectOrigin.PRINT) }
    }
}
