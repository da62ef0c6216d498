/*
 * Stores doubles as strings in their own preference file. values reads every entry back as a
 * Double, so every key in this file must hold such a string.
 */
package com.innersense.osmose.android.tracking

import android.content.Context

object TrackingFilterSettings {
    private fun of(context: Context) = context.getSharedPreferences("tracking_filter", Context.MODE_PRIVATE)

    fun putDouble(context: Context, value: Double, key: String) = of(context).edit().putString(key, value.toString()).apply()

    fun values(context: Context) = of(context).all.mapValues { (it.value as String).toDouble() }
}
