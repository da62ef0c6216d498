/*
 * Tests that saved projects are listed again after a restart, and that a failed save or an
 * unreadable stored file stays silent.
 */
package app.configurator

import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.core.model.objects.runtime.Project
import core.datalayer.DataLayer
import core.logic.project.ProjectState
import core.logic.session.AppSession
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class ProjectsTest : ScreenTest() {
    /**
     * Points at 1.json in the projects directory, which the second test blocks and then corrupts.
     */
    private val stored get() = File(DataLayer.instance!!.projectsDir, "1.json")

    private fun restart() {
        activity.finish()
        start()
    }

    @Test
    fun savedProjectsAreListedAgainAfterARestart() {
        project.name = "Kitchen"
        click(R.id.save_project)
        assertEquals(listOf("Kitchen"), texts(view(R.id.projects)))
        // Swaps in a fresh unsaved project, so the next save stores a second project rather than
        // the Kitchen one.
        AppSession.current().projectManager().currentState = ProjectState(Project().apply { name = "Office" })
        click(R.id.save_project)
        restart()
        // After the restart, the list is expected with the newest project first.
        assertEquals(listOf("Office", "Kitchen"), texts(view(R.id.projects)))
    }

    @Test
    fun failedSavesAndLoadsAreSilentAndASaveRemovesWhatItLeft() {
        // A directory at the file's path makes the save's write fail.
        stored.mkdirs()
        click(R.id.save_project)
        // exists turning false means the failed save removed the directory it found there; no save
        // disposable is expected to be kept.
        assertFalse(stored.exists())
        assertNull(activity.projects.saveDisposable)
        // Unparseable text at the same path is expected to be skipped on load, with no list entry
        // and no toast.
        stored.writeText("not a project")
        restart()
        assertEquals(emptyList<String>(), texts(view(R.id.projects)))
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
