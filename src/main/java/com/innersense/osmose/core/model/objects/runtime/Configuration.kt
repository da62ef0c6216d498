/*
 * Wraps one furniture item and gives each configuration an instance id from a counter shared by
 * all of them within the process: the first gets 1, the next 2, and so on.
 */
package com.innersense.osmose.core.model.objects.runtime

import com.innersense.osmose.core.model.objects.server.Furniture

class Configuration(private val furniture: Furniture) {
    private val instanceId = ++instances

    fun instanceId() = instanceId

    fun furniture() = furniture

    override fun toString() = furniture.name

    companion object {
        private var instances = 0L
    }
}
