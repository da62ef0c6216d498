/*
 * Base fragment type whose OpeningMode has the single value NORMAL.
 */
package com.innersense.osmose.android.activities.fragments

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    enum class OpeningMode { NORMAL }
}
