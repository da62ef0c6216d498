/*
 * Exposes whether something is to be added to the projects; RecapFormat implements it with a fixed
 * flag per constant.
 */
package com.innersense.osmose.core.runtime.commerce.quotes

interface Quote {
    fun getAddToProjects(): Boolean
}
