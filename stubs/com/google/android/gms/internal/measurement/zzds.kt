// Stand-in for outside code that can't be had: the string lookup that PasswordToggleListener calls.
package com.google.android.gms.internal.measurement

import app.configurator.ui.BaseFragmentPresenter

object zzds {
    fun c0(presenter: BaseFragmentPresenter, resId: Int): String = presenter.activity.getString(resId)
}
