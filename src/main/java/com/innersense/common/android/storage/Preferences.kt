/*
 * Typed access to one private shared-preferences file. A missing boolean reads as false and a
 * missing int as 0. Writes use apply, so they take effect in memory at once and reach disk in the
 * background. The coefficient keys are built per catalog id.
 */
package com.innersense.common.android.storage

import android.content.Context
import com.innersense.osmose.core.model.objects.server.Catalog

object Preferences {
    private fun of(context: Context) = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun putBoolean(context: Context, key: String, value: Boolean) = of(context).edit().putBoolean(key, value).apply()

    fun getBoolean(context: Context, key: String) = of(context).getBoolean(key, false)

    fun putInt(context: Context, key: String, value: Int) = of(context).edit().putInt(key, value).apply()

    fun getInt(context: Context, key: String) = of(context).getInt(key, 0)

    fun defaultCoefficientKey(catalog: Catalog) = "DEFAULT_COEFFICIENT_${catalog.id}"

    fun customCoefficientKey(catalog: Catalog) = "CUSTOM_COEFFICIENT_${catalog.id}"
}
