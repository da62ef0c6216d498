package app.interfaces.controllers

interface ControllerHost {
    fun findController(key: ControllerKey): Any?

    /** The recap keys are ordinals 27 to 30, which RecapController matches on. */
    enum class ControllerKey {
        HOME, CATALOG_TABS, CATALOG_LIST, CATALOG_VIEWER, FURNITURE_DETAILS, CONFIGURATOR, PARAMETRIC, BOOKMARKS,
        COLLECTIONS, SEARCH, FILTERS, PROJECTS, PROJECT_DETAILS, CART, CHECKOUT, SENDER_IN_ACTIVITY, SENDER_IN_DIALOG,
        SETTINGS, PRICES, PASSWORD_STORE, TRACKING, SCREENSHOT, AR_VIEW, ACCOUNT, ABOUT, HELP, ONBOARDING,
        RECAP_SEND, RECAP_CART, RECAP_PROJECT, RECAP_QUOTE
    }
}
