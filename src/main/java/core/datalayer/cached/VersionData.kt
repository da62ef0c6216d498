/*
 * Reads the version block on demand: storePassword throws when its key is missing, and
 * duplicateCheck defaults to false.
 */
package core.datalayer.cached

import org.json.JSONObject

class VersionData(private val version: JSONObject) {
    val storePassword: String get() = version.getString("storePassword")

    fun isDuplicateCheckEnabled() = version.optBoolean("duplicateCheck")
}
