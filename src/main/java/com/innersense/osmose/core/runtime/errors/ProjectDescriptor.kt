/*
 * Maps a project to a JSON file named by its id in DataLayer's projects directory. PathCollector
 * appends that file's path to a caller's list.
 */
package com.innersense.osmose.core.runtime.errors

import com.innersense.osmose.core.model.objects.runtime.Project
import core.datalayer.DataLayer
import java.io.File

class ProjectDescriptor(val project: Project) {
    /**
     * Recomputed on every read from the current id; a null id gives a file named "null.json".
     */
    val file get() = File(DataLayer.instance!!.projectsDir, "${project.id()}.json")
}

/**
 * Usable wherever a (MutableList<String>) -> Unit is expected; it only appends and never clears
 * the list.
 */
class PathCollector(private val descriptor: ProjectDescriptor) : (MutableList<String>) -> Unit {
    override fun invoke(keys: MutableList<String>) {
        keys += descriptor.file.path
    }
}
