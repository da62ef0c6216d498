/*
 * Deletes a file or an empty directory by path, returning false when nothing was deleted.
 */
package core.utils

import java.io.File

object FileUtils {
    fun delete(path: String) = File(path).delete()
}
