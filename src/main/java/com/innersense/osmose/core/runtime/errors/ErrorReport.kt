/*
 * Pairs a throwable with whether it is to be displayed to the user or kept silent.
 */
package com.innersense.osmose.core.runtime.errors

object ErrorReport {
    class Entry(val visibility: Visibility, val throwable: Throwable)

    enum class Visibility { SILENT, DISPLAYED }
}
