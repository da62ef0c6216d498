/*
 * Main screen that wires the catalog tabs, recap, sending, password store, settings and project
 * presenters to plain views built in code. onCreate registers the presenters with the host, hooks
 * up the buttons and draws the current project and the settings. After that, tab, filter and recap
 * callbacks redraw the matching LinearLayout, each time clearing it and rebuilding its children.
 * Screenshots of the viewer area go to the cache directory and are handed to the recap, together
 * with the origin of the button that was pressed.
 */
package app.configurator

import android.graphics.*
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.*
import app.configurator.ui.*
import app.interfaces.controllers.ControllerHost.ControllerKey
import app.interfaces.controllers.RecapViewListener
import app.interfaces.controllers.catalog.*
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem.DisplayMode
import com.innersense.osmose.core.model.objects.runtime.Project
import com.innersense.osmose.core.runtime.services.Services
import com.innersense.osmose.core.runtime.services.refresh.Refreshable
import core.datalayer.DataLayer
import core.logic.sender.origins.ProjectOrigin
import core.logic.session.AppSession
import java.io.File
import java.util.TreeSet

class MainActivity : ActivityHost(), CatalogTabListener, RecapViewListener, ProjectsController.Listener {
    lateinit var tabs: CatalogTabController
    lateinit var recap: RecapController
    lateinit var projects: ProjectsController
    private lateinit var settings: BaseFragmentPresenter
    private lateinit var passwordStore: PasswordStoreController
    private val clickHandler = CatalogItemClickHandler()
    /**
     * Tabs on offer, sorted by CatalogTabOrder rather than by arrival, so the tab buttons always
     * appear in that order whatever order the tabs were added in.
     */
    private val shownTabs = TreeSet(CatalogTabOrder)
    /**
     * Last filter from onFilterChanged. Null or empty shows every child of the current catalog
     * level.
     */
    private var filter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Presenters must be added here, before onStart, so that the host binds them. The order of
        // these add calls is also the order in which they are bound and released.
        tabs = add(CatalogTabController(ControllerKey.CATALOG_TABS)).also { it.addListener(this) }
        recap = add(RecapController(ControllerKey.RECAP_SEND)).also {
            it.init()
            it.registerView(this)
        }
        add(SenderPresenter(ControllerKey.SENDER_IN_ACTIVITY))
        passwordStore = add(PasswordStoreController(ControllerKey.PASSWORD_STORE))
        settings = add(BaseFragmentPresenter(ControllerKey.SETTINGS))
        // This activity joins the filter's listeners, and its onProjectSaved reloads the project
        // list.
        projects = add(ProjectsController(ControllerKey.PROJECTS)).also { it.filter.listeners += this }
        clickHandler.fragment = tabs
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // viewer fragment itself, and adding it again would stack a second copy. commitNow
        // attaches it before the lines below run.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.viewer, CatalogViewerFragment()).commitNow()
        }
        // Returning true consumes the keyboard action, so the filter is applied without the
        // default editor handling.
        view<EditText>(R.id.filter).setOnEditorActionListener { field, _, _ -> tabs.setFilter(field.text.toString()); true }
        click(R.id.recap_list) { recap.showList() }
        click(R.id.add_to_cart) { recap.setScreenshot(screenshot(), ProjectOrigin.ADD_TO_CART) }
        click(R.id.send) { recap.setScreenshot(screenshot(), ProjectOrigin.RECAP_SEND) }
        click(R.id.quote) { recap.setScreenshot(screenshot(), ProjectOrigin.RECAP_SECONDARY) }
        click(R.id.open_cart) { recap.openCart() }
        click(R.id.save_project) { projects.save(AppSession.current().projectManager().currentState.project) }
        // App.onCreate sets DataLayer.instance before any activity is created, so the non-null
        // assertion holds here.
        view<View>(R.id.reset_prices).setOnClickListener(CatalogPriceClickListener(settings, DataLayer.instance!!.catalogs))
        view<View>(R.id.reset_filter).setOnClickListener(FilterSettingsClickListener(settings))
        view<CompoundButton>(R.id.transparency).also {
            it.isChecked = ScreenshotTransparencyFlagFunction(this)
            it.setOnCheckedChangeListener(ScreenshotTransparencyToggle)
        }
        // Draws the recap of the current project and the settings section once at creation. Later
        // changes arrive through refresh again.
        refresh(Refreshable.CURRENT_PROJECT)
        refresh(Refreshable.SETTINGS)
    }

    /**
     * Because this when is used as an expression, it must cover every Refreshable value, so any
     * new value needs a branch here.
     */
    override fun refresh(refreshable: Refreshable): Unit = when (refreshable) {
        Refreshable.PROJECTS -> rows(R.id.projects, projects.presenter.projects) { TextView(this).apply { text = it.name } }
        Refreshable.CURRENT_PROJECT -> recap.setState(AppSession.current().projectManager().currentState)
        Refreshable.SETTINGS -> {
            // One editable field per catalog, prefilled with its current coefficient. Text that
            // doesn't parse as a number is ignored: "1.2" is passed to CatalogPriceSetter, while
            // "abc" leaves the coefficient unchanged.
            rows(R.id.coefficients, DataLayer.instance!!.catalogs) { catalog ->
                EditText(this).apply {
                    hint = catalog.name
                    setText(CatalogPriceCoefficientFunction(catalog)(context).toString())
                    setOnEditorActionListener { field, _, _ ->
                        field.text.toString().toDoubleOrNull()?.let { CatalogPriceSetter(catalog)(this@MainActivity, it) }
                        true
                    }
                }
            }
            view<CompoundButton>(R.id.store_mode).run {
                // The listener is detached before isChecked is set, so restoring the stored value
                // does not fire PasswordToggleListener as though the user had toggled the switch.
                // It is attached again afterwards.
                setOnCheckedChangeListener(null)
                isChecked = Preferences.getBoolean(context, PasswordStoreController.STORE_MODE)
                setOnCheckedChangeListener(PasswordToggleListener(passwordStore))
            }
        }
    }

    override fun onTabChanged(added: CatalogTab?, removed: CatalogTab?) {
        added?.let(shownTabs::add)
        removed?.let(shownTabs::remove)
        // When no tab is current yet, the first tab in display order becomes current, or null if
        // none is shown. Otherwise only the rows are redrawn.
        if (tabs.currentTab == null) tabs.currentTab = shownTabs.firstOrNull() else showCatalog()
    }

    override fun onCurrentTabChanged() {
        view<View>(R.id.catalog).startAnimation(AnimationUtils.loadAnimation(this, tabs.slideAnimations.first))
        showCatalog()
    }

    override fun onFilterChanged(filter: String?, fullscreen: Boolean) {
        this.filter = filter
        // GONE rather than INVISIBLE, so in fullscreen mode the viewer takes no space at all.
        view<View>(R.id.viewer).visibility = if (fullscreen) View.GONE else View.VISIBLE
        showCatalog()
    }

    /**
     * Rebuilds the tab buttons, then the matching children of the item on top of the current tab's
     * stack. It stops after the tab row when there is no stack or the stack's top is null.
     */
    private fun showCatalog() {
        rows(R.id.tabs, shownTabs.toList()) { tab ->
            Button(this).apply {
                text = tab.name
                // The current tab's button is disabled, which marks it as the selected tab.
                isEnabled = tab != tabs.currentTab
                setOnClickListener { tabs.currentTab = tab }
            }
        }
        val stack = tabs.catalogState().stack ?: return
        // Case-insensitive substring match: the filter "tab" keeps "Table" and "Side tab", and a
        // null or empty filter keeps everything.
        val items = (stack.peek() ?: return).children().filter { filter.isNullOrEmpty() || it.title.contains(filter!!, true) }
        rows(R.id.catalog, items) { item ->
            Button(this).apply {
                text = item.title
                setOnClickListener {
                    // Both parametric modes go to onParametricItemSelected and all other modes to
                    // onParametricEndAction. The list is then redrawn so it reflects any change to
                    // the stack.
                    if (item.mode == DisplayMode.PARAMETRIC_ITEM || item.mode == DisplayMode.PARAMETRIC_ITEM_OPTISSIME) {
                        clickHandler.onParametricItemSelected(item)
                    } else clickHandler.onParametricEndAction(item)
                    showCatalog()
                }
            }
        }
        // Only below the root level: with a stack of size 2, back pops to the root, and the redraw
        // then drops this button. Index 0 puts it above the items.
        if (stack.size > 1) view<LinearLayout>(R.id.catalog).addView(Button(this).apply {
            setText(R.string.back)
            setOnClickListener { stack.pop(); showCatalog() }
        }, 0)
    }

    override fun onSelectionChanged(anySelectedChanged: Boolean) {}

    override fun onFormResultChanged() {}

    override fun onDisplayModeChanged() {
        // Joins the parts that are not null, so the mode LIST with no selected configuration shows
        // just "LIST", and with a selection shows the mode, ": " and the configuration.
        view<TextView>(R.id.recap_mode).text = listOfNotNull(recap.displayMode, recap.selectedConfiguration).joinToString(": ")
        // The list button is hidden while the list itself is being displayed.
        view<View>(R.id.recap_list).visibility = if (recap.displayMode.displayList()) View.GONE else View.VISIBLE
    }

    override fun refresh() {
        // Sorting by instance id keeps the rows in a stable order across redraws, whatever order
        // the map has. The checkbox toggles a configuration's selection, and tapping the text
        // selects that configuration.
        rows(R.id.recap, recap.configurations.entries.sortedBy { it.key.instanceId() }) { (configuration, selected) ->
            LinearLayout(this).apply {
                addView(CheckBox(context).apply {
                    isChecked = selected
                    setOnCheckedChangeListener { _, checked -> recap.setSelected(configuration, checked) }
                })
                addView(TextView(context).apply {
                    text = configuration.toString()
                    setOnClickListener { recap.selectConfiguration(configuration) }
                })
            }
        }
        view<View>(R.id.send).isEnabled = recap.canSend()
    }

    /**
     * Reloads the project list after a save, so that a new or renamed project appears.
     */
    override fun onProjectSaved(project: Project) = projects.load()

    private fun screenshot(): File {
        val viewer = view<View>(R.id.viewer)
        // Bitmap sizes must be positive, so clamping to 1 keeps createBitmap from throwing when
        // the viewer has no size yet or is GONE in fullscreen mode.
        val bitmap = Bitmap.createBitmap(maxOf(viewer.width, 1), maxOf(viewer.height, 1), Bitmap.Config.ARGB_8888)
        // Unless transparent screenshots are enabled, the bitmap is filled with white first, so
        // transparent parts of the viewer come out white.
        if (!Services.transparentScreenshots) bitmap.eraseColor(Color.WHITE)
        viewer.draw(Canvas(bitmap))
        // The same cache file is used every time, so each screenshot overwrites the previous one.
        // PNG is lossless, so the quality of 100 has no effect.
        return File(cacheDir, "screenshot.png").also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * A wrong id fails right here with an exception, rather than later at the first use of the
     * view.
     */
    private fun <V : View> view(id: Int) = findViewById<V>(id)!!

    private fun click(id: Int, action: () -> Unit) = view<View>(id).setOnClickListener { action() }

    /**
     * Clears the layout before adding, so each call replaces the rows instead of appending to
     * them. An empty list leaves the layout empty.
     */
    private fun <T> rows(id: Int, items: List<T>, row: (T) -> View) = view<LinearLayout>(id).run {
        removeAllViews()
        items.forEach { addView(row(it)) }
    }
}
