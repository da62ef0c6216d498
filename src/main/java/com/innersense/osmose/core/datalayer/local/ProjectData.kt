/*
 * Keeps each project as one JSON file in a directory, holding its id, its name, and the furniture
 * id of each basic configuration. projects reads every file and sorts by id. save gives a new
 * project the highest stored id plus one, so an empty directory yields ids 1, 2, 3.
 * ProjectListSource emits the list once, reversed when newestFirst is set, and then completes.
 */
package com.innersense.osmose.core.datalayer.local

import com.innersense.osmose.core.model.objects.runtime.*
import com.innersense.osmose.core.runtime.errors.ProjectDescriptor
import core.datalayer.DataLayer
import io.reactivex.rxjava3.core.*
import org.json.*
import java.io.File

class ProjectData(private val dir: File) {
    /**
     * listFiles returns null when the directory is missing or unreadable, and that counts as no
     * projects. Subdirectories are skipped.
     */
    private fun files() = dir.listFiles { file -> file.isFile } ?: emptyArray()

    fun projects() = files().map { read(JSONObject(it.readText())) }.sortedBy { it.id() }

    /** Stores the project, giving it the next id when it has none; returns the stored project count. */
    fun save(project: Project): Long {
        if (project.id() == null) project.setId((projects().maxOfOrNull { it.id() } ?: 0L) + 1)
        dir.mkdirs()
        val furniture = JSONArray(project.basicConfigurations().map { it.furniture().id })
        ProjectDescriptor(project).file.writeText(
            JSONObject().put("id", project.id()).put("name", project.name).put("furniture", furniture).toString()
        )
        return files().size.toLong()
    }

    private fun read(json: JSONObject) = Project().apply {
        setId(json.getLong("id"))
        name = json.optString("name", null)
        val furniture = json.getJSONArray("furniture")
        for (i in 0 until furniture.length()) {
            // Each stored id is resolved to furniture through the data layer and wrapped in a new
            // configuration, so only the furniture survives a save and reload.
            basicConfigurations() += Configuration(DataLayer.instance!!.furniture(furniture.getLong(i)))
        }
    }
}

class ProjectListSource(private val data: ProjectData, private val newestFirst: Boolean) :
    FlowableOnSubscribe<List<Project>> {
    override fun subscribe(emitter: FlowableEmitter<List<Project>>) {
        val projects = data.projects()
        emitter.onNext(if (newestFirst) projects.reversed() else projects)
        emitter.onComplete()
    }
}
