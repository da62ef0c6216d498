/*
 * Keeps the cart as newline-joined text under one key in the private "cart" shared preferences.
 * lines reads that text back and drops empty lines. addProjectToCart appends one line per item and
 * then reports the outcome through the given callbacks.
 */
package com.innersense.osmose.core.runtime.commerce.cart

import android.content.Context
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.functions.*

interface CartService {
    fun lines(context: Context): List<String>
}

class CartServiceImpl : CartService {
    private fun of(context: Context) = context.getSharedPreferences("cart", Context.MODE_PRIVATE)

    /**
     * For example, stored "Sofa\nDesk" gives [Sofa, Desk], and an absent key gives the empty
     * default and so an empty list.
     */
    override fun lines(context: Context) = of(context).getString("lines", "")!!.lines().filter { it.isNotEmpty() }

    fun addProjectToCart(
        context: Context, onSuccess: Action, onError: Consumer<Throwable>, items: List<Any>, project: Project,
        newProject: Boolean
    ) {
        // An empty selection fails through onError with the localized message and writes nothing;
        // accept returns Unit, so the return only ends the function.
        if (items.isEmpty()) return onError.accept(IllegalStateException(context.getString(R.string.cart_nothing_selected)))
        // Each item is written by its toString: as is for a new project, otherwise prefixed with
        // the project name, as in "Kitchen: Sofa". An item whose text holds a newline is read back
        // as several lines.
        val lines = lines(context) + items.map { if (newProject) "$it" else "${project.name}: $it" }
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // lines call already sees the new lines.
        of(context).edit().putString("lines", lines.joinToString("\n")).apply()
        onSuccess.run()
    }
}
