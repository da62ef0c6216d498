/*
 * Gives each recap format fixed flags: a furniture link goes to neither the cart nor the projects,
 * and a quote goes to the projects only.
 */
package core.logic.types.recap

import com.innersense.osmose.core.runtime.commerce.quotes.Quote

enum class RecapFormat(private val addToCart: Boolean, private val addToProjects: Boolean) : Quote {
    FURNITURE_LINK(false, false),
    QUOTE(false, true);

    fun getAddToCart() = addToCart

    override fun getAddToProjects() = addToProjects
}
