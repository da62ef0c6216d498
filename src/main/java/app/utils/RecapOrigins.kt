/*
 * Reads the recap formats for sending and for the secondary action from string resources, by name.
 */
package app.utils

import android.content.Context
import com.innersense.osmose.android.optimum.R
import core.logic.types.recap.RecapFormat

object RecapOrigins {
    fun sendFormat(context: Context): RecapFormat? = RecapFormat.valueOf(context.getString(R.string.recap_send_format))

    fun secondaryFormat(context: Context): RecapFormat? = RecapFormat.valueOf(context.getString(R.string.recap_secondary_format))
}
