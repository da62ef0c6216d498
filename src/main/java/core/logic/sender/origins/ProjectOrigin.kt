package core.logic.sender.origins

/** RecapController matches on the ordinals: 1 adds to the cart, 10 and 11 send the recap. */
enum class ProjectOrigin {
    NONE, ADD_TO_CART, SAVE_PROJECT, SHARE_SCREENSHOT, CATALOG, BOOKMARK, AR_VIEW, PRINT, EMAIL, QR_CODE,
    RECAP_SEND, RECAP_SECONDARY
}
