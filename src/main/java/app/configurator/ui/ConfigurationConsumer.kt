/*
 * Wraps the tab host's onConfigurationLoaded as an RxJava Consumer, so a Configuration emitted by
 * a stream arrives together with the flag, end action and callback fixed at construction.
 */
package app.configurator.ui

import app.interfaces.controllers.catalog.CatalogTabHost
import com.innersense.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.innersense.osmose.core.model.objects.runtime.Configuration
import io.reactivex.rxjava3.functions.Consumer

class ConfigurationConsumer(
    val presenter: CatalogTabHost,
    val keepSelected: Boolean,
    val item: CatalogItem.EndAction,
    val callback: (Configuration) -> Unit
) : Consumer<Configuration> {

    /**
     * Forwards the configuration with the flag, item and callback captured at construction.
     */
    override fun accept(configuration: Configuration) {
        presenter.onConfigurationLoaded(configuration, keepSelected, item, callback)
    }
}
