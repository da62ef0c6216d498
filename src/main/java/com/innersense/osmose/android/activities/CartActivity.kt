/*
 * Shows the cart's lines as plain text, one per line, read once in onCreate. newIntent builds the
 * explicit intent that opens it.
 */
package com.innersense.osmose.android.activities

import android.app.Activity
import android.content.*
import android.os.Bundle
import android.widget.TextView
import com.innersense.osmose.core.runtime.services.Services

class CartActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = Services.cart().lines(context).joinToString("\n") })
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, CartActivity::class.java)
    }
}
