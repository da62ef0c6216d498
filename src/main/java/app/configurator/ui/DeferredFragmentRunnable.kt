/*
 * Later shows the viewer overlay, skipping inactive fragments or a missing viewer.
 */
package app.configurator.ui

class DeferredFragmentRunnable(val owner: CatalogViewerFragment) : Runnable {
    override fun run() {
        if (!owner.isActive) return
        owner.viewerHolder.viewer?.showOverlay()
    }
}
