/*
 * Holds the app-wide services. start must run with a context before analytics(),
 * onPreferencesChanged or anything else that reads the lateinit fields. It builds analytics from a
 * boolean resource and reads the screenshot transparency flag, while the cart and file service
 * exist from the outset.
 */
package com.innersense.osmose.core.runtime.services

import android.content.Context
import app.configurator.ui.ScreenshotTransparencyFlagFunction
import com.innersense.osmose.android.optimum.R
import com.innersense.osmose.core.runtime.analytics.Analytics
import com.innersense.osmose.core.runtime.commerce.cart.*
import core.utils.FileUtils

object Services {
    private lateinit var context: Context
    private lateinit var analytics: Analytics
    private val cart = CartServiceImpl()
    private val files = FileService()
    var transparentScreenshots = false
        private set

    fun start(context: Context) {
        this.context = context
        analytics = Analytics(context.resources.getBoolean(R.bool.analytics_enabled))
        // transparentScreenshots changes only here, so a later preference change reaches it only
        // through another call.
        onPreferencesChanged()
    }

    fun cart(): CartService = cart

    fun analytics() = analytics

    fun files() = files

    fun onPreferencesChanged() {
        transparentScreenshots = ScreenshotTransparencyFlagFunction(context)
    }

    class FileService {
        /**
         * The Boolean results of File.delete are discarded, so a path that cannot be deleted is
         * skipped without notice.
         */
        fun process(paths: List<String>) = paths.forEach(FileUtils::delete)
    }
}
