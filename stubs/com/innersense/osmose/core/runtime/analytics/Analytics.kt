// Stand-in for the analytics service: while enabled, it records what it is told.
package com.innersense.osmose.core.runtime.analytics

import com.innersense.osmose.core.runtime.analytics.screens.Screen

class Analytics(private val enabled: Boolean) {
    val events = ArrayList<String>()

    fun isEnabled() = enabled

    fun trackScreen(screen: Screen) {
        events += "screen $screen"
    }

    fun tracker() = this

    fun trackProjectSaved(count: Long) {
        events += "projects saved $count"
    }
}
