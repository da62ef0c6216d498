/*
 * Holds the catalog and furniture records that DataLayer builds from the bundled JSON, with each
 * catalog carrying its price coefficient and its furniture.
 */
package com.innersense.osmose.core.model.objects.server

import java.math.BigDecimal

class Catalog(val id: Long, val name: String, val coefficient: BigDecimal, val furniture: List<Furniture>)

/** parametric names the catalog display mode of a parametric furniture, null for plain furniture. */
class Furniture(val id: Long, val name: String, private val url: String?, val parametric: String?) {
    fun url() = url
}
