/*
 * Presents the recap of a project's configurations before they are added to the cart or sent.
 * setState copies the project state and builds the selection map and display mode, then registered
 * views are refreshed through their listener callbacks. setScreenshot fixes the origin, fills the
 * sender form, and either asks for a project name in a dialog or goes straight to
 * requestProjectPreparation. That step either runs a preparation task on the task runner or opens
 * a furniture link. The form listener and the dialog callback feed the dialog's answers back into
 * recapForm, and release cancels pending tasks.
 */
package app.configurator.ui

import android.content.Context
import android.content.DialogInterface
import app.configurator.fragments.dialogs.ProjectNameDialog
import app.configurator.fragments.dialogs.RecapDialog
import app.interfaces.controllers.ControllerHost.ControllerKey
import app.interfaces.controllers.RecapContract
import app.interfaces.controllers.RecapContract.RecapDisplayMode
import app.interfaces.controllers.RecapViewListener
import app.interfaces.controllers.SenderController
import app.interfaces.listeners.ProjectFormListener
import app.utils.RecapOrigins
import app.utils.UrlOpener
import com.innersense.osmose.android.activities.CartActivity
import com.innersense.osmose.android.activities.fragments.BaseFragment
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.core.model.objects.runtime.Configuration
import com.innersense.osmose.core.model.objects.runtime.Project
import com.innersense.osmose.core.model.objects.runtime.SenderFormResult
import com.innersense.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import core.datalayer.DataLayer
import core.datalayer.cached.VersionData
import core.logic.project.ProjectState
import core.logic.project.SenderForm
import core.logic.sender.origins.ProjectOrigin
import core.logic.session.AppSession
import core.logic.tasks.TaskRunner
import core.logic.types.recap.RecapFormat
import core.utils.FileUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class RecapController(key: ControllerKey) : BaseFragmentPresenter(key), RecapContract {
    /**
     * Maps each configuration of the project to whether it is selected for the recap.
     */
    override val configurations: ConcurrentMap<Configuration, Boolean> = ConcurrentHashMap()

    override var selectedConfiguration: Configuration? = null

    var projectState: ProjectState? = null
        private set

    /** The Context that the cart stores into. */
    val cartContext: Context get() = activity.applicationContext

    override var displayMode = RecapDisplayMode.LIST

    override var senderFormResult: SenderFormResult? = null
        set(value) {
            // Equal values are ignored, so views are not notified twice; the sender controller
            // gets the new result before it is stored and before the views hear of the change.
            if (field == value) return
            senderController.setFormResult(value)
            field = value
            views.forEach(RecapViewListener::onFormResultChanged)
        }

    private val taskRunner = TaskRunner()
    private val views = HashSet<RecapViewListener>()

    val recapForm = SenderForm()

    private var origin: ProjectOrigin = ProjectOrigin.ADD_TO_CART

    /**
     * Only the project is always taken from the dialog's form; the other fields overwrite
     * recapForm only when the dialog supplied them, so earlier values survive. Preparation then
     * starts.
     */
    private val formListener = object : ProjectFormListener {
        override fun onFormChanged(form: SenderForm) {
            recapForm.apply {
                project = form.project
                form.screenshotPath?.let { screenshotPath = it }
                if (form.projectName.isNotEmpty()) projectName = form.projectName
                form.logoPath?.let { logoPath = it }
                form.image?.let { image = it }
            }
            requestProjectPreparation()
        }
    }

    /**
     * On the negative button the screenshot file is deleted and its path cleared, so no stale file
     * stays referenced by the form.
     */
    private val dialogCallback = { _: DialogInterface, which: Int ->
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            recapForm.screenshotPath?.also {
                FileUtils.delete(it)
                recapForm.screenshotPath = null
            }
        }
    }

    /**
     * Example: three configurations with only one id in configurationIds gives one true and two
     * false entries and LIST mode; an empty id list selects all three.
     */
    override fun setState(state: ProjectState) {
        configurations.clear()

        projectState = state.copy()

        val configurationsIds = projectState!!.configurationIds()
        val recapAll = configurationsIds.isEmpty()

        projectState!!.project.basicConfigurations().forEach {
            val selected = recapAll || (it.instanceId() in configurationsIds)
            configurations[it] = selected
        }

        // Mode follows the count: 0 gives EMPTY, 1 gives DETAILS_SINGLE, more gives LIST.
        displayMode = RecapDisplayMode.EMPTY
        if (configurations.size > 1) displayMode = RecapDisplayMode.LIST
        if (configurations.size == 1) displayMode = RecapDisplayMode.DETAILS_SINGLE

        // When a configuration is selected, it is the map's first key; with one configuration that
        // is its only entry.
        selectedConfiguration = if (displayMode.displayList() || !displayMode.hasContent()) null
        else configurations.keys.iterator().next()

        refreshViews()
    }

    override fun getProject(): Project? = projectState!!.project

    override fun showList() {
        displayMode = RecapDisplayMode.LIST
        selectedConfiguration = null
        refreshViews()
    }

    override fun selectConfiguration(configuration: Configuration) {
        // Opening a detail from a list of several keeps DETAILS_FROM_LIST, so the view can tell it
        // came from the list.
        displayMode = if (configurations.size > 1) {
            RecapDisplayMode.DETAILS_FROM_LIST
        } else {
            RecapDisplayMode.DETAILS_SINGLE
        }

        selectedConfiguration = configuration
        refreshViews()
    }

    override fun openCart() {
        activity.startActivity(CartActivity.newIntent(activity))
    }

    override fun canSend(): Boolean {
        if (!anyConfigurationSelected()) return false
        if (target == ControllerKey.RECAP_SEND) {
            val context = activity

            val originType = RecapOrigins.sendFormat(context)
            // A furniture link can only point at one piece of furniture, so sending in that format
            // needs a single-furniture project.
            if (originType != null && originType == RecapFormat.FURNITURE_LINK) {
                return projectState!!.hasSingleFurniture()
            }
        }
        return true
    }

    override fun setSelected(configuration: Configuration, selected: Boolean) {
        // The state before the change is kept so views learn only whether "any selected" flipped.
        // For example, ticking the first box when none were ticked passes true.
        val anySelected = anyConfigurationSelected()

        configurations[configuration] = selected

        views.forEach {
            it.onSelectionChanged(anySelected != anyConfigurationSelected())
            it.refresh()
        }
    }

    override fun anyConfigurationSelected(): Boolean {
        return configurations.values.contains(true)
    }

    override fun release() {
        taskRunner.cancelAll()

        // Each dialog still registered under this controller's tag is reset.
        enumValues<RecapDialogKey>().forEach {
            val dialog = activity.supportFragmentManager.findFragmentByTag(it.tag(this)) as RecapDialog?
            dialog?.reset()
        }
    }

    fun getOriginType(): RecapFormat? {
        // Adding to the cart has no format, and any other origin than the three below throws.
        return when (origin) {
            ProjectOrigin.ADD_TO_CART -> null
            ProjectOrigin.RECAP_SEND -> RecapOrigins.sendFormat(activity)
            ProjectOrigin.RECAP_SECONDARY -> RecapOrigins.secondaryFormat(activity)
            else -> throw IllegalArgumentException("Unsuported origin : ${origin.name}")
        }
    }

    private fun refreshViews() {
        views.forEach {
            it.onDisplayModeChanged()
            it.refresh()
        }
    }

    /**
     * ADD_TO_CART prepares a copy of the project; send origins use the configured format. When
     * that format is a furniture link, the URL of the first configuration's furniture is opened,
     * and only for a single-furniture project. Otherwise nothing happens for that format.
     */
    fun requestProjectPreparation() {
        when (origin) {
            ProjectOrigin.ADD_TO_CART -> {
                val callbacks = mutableListOf<ProjectPreparationCallback>()
                taskRunner.execute(
                    TaskType.PROJECT_PREPARATION,
                    ProjectPreparationAction(
                        this,
                        callbacks,
                        projectState!!.project.copy()
                    )
                )
            }
            ProjectOrigin.RECAP_SEND, ProjectOrigin.RECAP_SECONDARY -> {
                val format = getOriginType()!!

                if (format == RecapFormat.FURNITURE_LINK) {
                    if (projectState!!.hasSingleFurniture()) {
                        UrlOpener.open(activity, projectState!!.project.basicConfigurations().first().furniture().url()!!)
                    }
                } else {
                    val callbacks = mutableListOf<ProjectPreparationCallback>()
                    taskRunner.execute(TaskType.PROJECT_PREPARATION, ProjectPreparationFunction(this, callbacks, format))
                }
            }
            else -> throw IllegalArgumentException("Unsuported origin : ${origin.name}")
        }
    }

    /**
     * Initialisation registers no view but still marks the controller ready.
     */
    override fun init() = registerView(null)

    override fun registerView(view: RecapViewListener?) {
        view?.also { views.add(it) }
        // The opening mode is set only on the first registration.
        if (!ready) {
            openingMode = BaseFragment.OpeningMode.NORMAL
            ready = true
        }
    }

    /**
     * A project-name dialog found under its tag gets the listener and callback attached again, so
     * its answers reach this controller.
     */
    override fun onStart() {
        (activity.supportFragmentManager.findFragmentByTag(RecapDialogKey.PROJECT_NAME.tag(this)) as ProjectNameDialog?)?.also {
            it.setFormListener(formListener)
            it.callback = dialogCallback
        }
    }

    override val senderController: SenderController
        get() = when (target) {
            // The recap keys share the one sender controller of the activity.
            ControllerKey.RECAP_SEND, ControllerKey.RECAP_CART, ControllerKey.RECAP_PROJECT, ControllerKey.RECAP_QUOTE ->
                activity.findController(ControllerKey.SENDER_IN_ACTIVITY) as SenderController
            else -> throw IllegalArgumentException("Cannot find recap instance key $target")
        }

    /**
     * The origin is stored first because getOriginType and requestProjectPreparation read it. A
     * project not saved for the user starts with a blank name.
     */
    override fun setScreenshot(screenshot: File?, origin: ProjectOrigin) {
        this.origin = origin
        recapForm.fillFrom(projectState!!.project)
        recapForm.screenshotPath = screenshot?.absolutePath
        if (!projectState!!.project.isSavedForUser()) recapForm.projectName = ""

        val configuration = DataLayer.instance!!.getCached(DataLayer.CacheType.VERSION) as VersionData
        // The duplicate check comes from the cached version data. It stays on only if the origin's
        // format also adds to projects; ADD_TO_CART has no format and keeps the cached value.
        var checkForDuplicates = configuration.isDuplicateCheckEnabled()

        val originType = getOriginType()

        var addToCart = false
        var askForMoreProjectName = false

        if (originType != null) {
            addToCart = originType.getAddToCart()
            checkForDuplicates = checkForDuplicates && originType.getAddToProjects()
            askForMoreProjectName = getBooleanRes(R.bool.quote_form_project_name_display)
        }

        var needMoreProjectName = false
        // The grouping check runs only when the resource does not already ask for the project name
        // and the recap adds to the cart or checks duplicates.
        if (!askForMoreProjectName && (addToCart || checkForDuplicates)) {
            val views = ArrayList<ProjectRecapView>()
            configurations.forEach {
                if (it.value) {
                    views.add(
                        ProjectRecapView.classicUsage(
                            it.key,
                            projectState!!.project
                        )
                    )
                }
            }
            // A name is needed when any project group built from the selected configurations holds
            // several items.
            needMoreProjectName = AppSession.modelProvider().groupByProject(views).any { it.hasMultipleItems() }
        }

        // An existing project name skips the dialog and starts preparation at once.
        if (needMoreProjectName && recapForm.projectName.isEmpty()) {
            ProjectNameDialog.newInstance(activity, projectState!!.project).also {
                it.setFormListener(formListener)
                it.callback = dialogCallback
            }.show(activity.supportFragmentManager, RecapDialogKey.PROJECT_NAME.tag(this))
        } else requestProjectPreparation()
    }

    override fun unregisterView(view: RecapViewListener) {
        views.remove(view)
    }

    /**
     * A null project is ignored. Otherwise the session's current project takes the saved id, the
     * change is saved, and the local state is updated without refreshing views.
     */
    fun saveProject(project: Project?) {
        if (project != null) {
            AppSession.current().projectManager().currentState.project.setId(project.id())
            AppSession.current().projectManager().saveProjectChange(project)
            projectState!!.updateProject(project)
        }
    }

    fun updateProject(project: Project) {
        projectState!!.updateProject(project)
        refreshViews()
    }

    override fun refreshAll() {
        views.forEach(RecapViewListener::refresh)
    }

    enum class RecapDialogKey {
        PROJECT_NAME;

        /**
         * The tag is the presenter's state key for the prefix plus the constant name, such as
         * "RecapControllerDialog-PROJECT_NAME".
         */
        fun tag(presenter: BaseFragmentPresenter): String {
            return presenter.stateKey(TAG_PREFIX + name)
        }

        companion object {
            private const val TAG_PREFIX = "RecapControllerDialog-"
        }
    }

    enum class TaskType {
        PROJECT_PREPARATION
    }
}
