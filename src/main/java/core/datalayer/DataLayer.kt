/*
 * Builds everything at construction: catalogs with their furniture, then the collection and
 * bookmarks lists resolved to furniture by id. The version block is read on each getCached call.
 * Other classes read instance with !!, so it must be set before Model.instance,
 * ProjectDescriptor.file or saveProjectChange is used.
 */
package core.datalayer

import android.content.Context
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.core.datalayer.local.ProjectData
import com.innersense.osmose.core.model.application.Model
import com.innersense.osmose.core.model.objects.server.*
import core.datalayer.cached.VersionData
import org.json.*
import java.io.File
import java.math.BigDecimal

/** The app's data: catalogs, furniture and version data from res/raw/data.json, projects in the files dir. */
class DataLayer(val context: Context) {
    /**
     * Reads the whole resource as text and closes the reader; malformed JSON throws here and
     * construction fails.
     */
    private val data = JSONObject(context.resources.openRawResource(R.raw.data).reader().use { it.readText() })
    /**
     * Must stay above collection and bookmarks. Their initializers call furniture, which reads
     * catalogs, and Kotlin runs property initializers in declaration order, so catalogs would
     * still be null if it came later.
     */
    val catalogs = data.getJSONArray("catalogs").objects().map {
        Catalog(
            it.getLong("id"), it.getString("name"), BigDecimal(it.getString("coefficient")),
            it.getJSONArray("furniture").objects().map { f ->
                Furniture(f.getLong("id"), f.getString("name"), f.optString("url", null), f.optString("parametric", null))
            }
        )
    }
    val collection = furnitureList("collection")
    val bookmarks = furnitureList("bookmarks")
    val model = Model(context)
    /**
     * A getter, so the File is rebuilt on each read and the directory is never created here.
     */
    val projectsDir get() = File(context.filesDir, "projects")

    /**
     * Searches catalogs in order and throws NoSuchElementException for an unknown id; when ids are
     * duplicated, the first catalog's entry wins.
     */
    fun furniture(id: Long) = catalogs.flatMap { it.furniture }.first { it.id == id }

    fun dataFor(type: Type): Any = when (type) {
        Type.PROJECTS -> ProjectData(projectsDir)
    }

    fun getCached(type: CacheType): Any = when (type) {
        // getJSONObject throws when the data has no version block, and each call builds a new
        // VersionData.
        CacheType.VERSION -> VersionData(data.getJSONObject("version"))
    }

    /**
     * A missing list gives an empty list, but an id found in no catalog throws through furniture,
     * so construction fails.
     */
    private fun furnitureList(name: String) = data.optJSONArray(name)?.let { ids ->
        (0 until ids.length()).map { furniture(ids.getLong(it)) }
    } ?: emptyList()

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    enum class Type { PROJECTS }

    enum class CacheType { VERSION }

    companion object {
        var instance: DataLayer? = null
    }
}
