/*
 * Presenter for the store-mode switch. The dialog callback compares the typed password with the
 * store password in the cached version data, and stores whether they match as the store mode.
 * Dialog tags are built from the presenter's state key.
 */
package app.configurator.ui

import app.interfaces.controllers.ControllerHost.ControllerKey
import com.innersense.common.android.storage.Preferences
import com.innersense.osmose.core.runtime.services.refresh.Refreshable
import core.datalayer.DataLayer
import core.datalayer.cached.VersionData

class PasswordStoreController(key: ControllerKey) : BaseFragmentPresenter(key) {
    val dialogCallback = { password: String ->
        val version = DataLayer.instance!!.getCached(DataLayer.CacheType.VERSION) as VersionData
        setPasswordStoreMode(password == version.storePassword)
    }

    /** Stores the mode; the settings redraw, so a refused password shows the switch off. */
    fun setPasswordStoreMode(on: Boolean) {
        Preferences.putBoolean(activity, STORE_MODE, on)
        activity.refresh(Refreshable.SETTINGS)
    }

    enum class DialogKey {
        PASSWORD_STORE_MODE;

        /**
         * With target PASSWORD_STORE, the tag is
         * "PASSWORD_STORE/PasswordStoreDialog-PASSWORD_STORE_MODE".
         */
        fun tag(presenter: BaseFragmentPresenter) = presenter.stateKey("PasswordStoreDialog-$name")
    }

    companion object {
        const val STORE_MODE = "STORE_MODE"
    }
}
