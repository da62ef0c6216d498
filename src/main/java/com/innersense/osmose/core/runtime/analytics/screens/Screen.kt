/*
 * Names the screens that analytics can track, of which only the cart is defined.
 */
package com.innersense.osmose.core.runtime.analytics.screens

enum class Screen { CART }
