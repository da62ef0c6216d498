/*
 * Names the parts that can be refreshed: the project list, the current project and the settings.
 */
package com.innersense.osmose.core.runtime.services.refresh

enum class Refreshable { PROJECTS, CURRENT_PROJECT, SETTINGS }
