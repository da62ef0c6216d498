/*
 * At process start, before any activity runs, this creates the shared data layer and then starts
 * the session and the services, in that order.
 */
package app.configurator

import android.app.Application
import com.innersense.osmose.core.runtime.services.Services
import core.datalayer.DataLayer
import core.logic.session.AppSession

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        DataLayer.instance = DataLayer(this)
        AppSession.start()
        Services.start(this)
    }
}
