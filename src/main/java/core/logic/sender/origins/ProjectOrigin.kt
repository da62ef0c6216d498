/*
 * Names where a project action started; RecapTest expects setScreenshot to reject PRINT.
 */
package core.logic.sender.origins

enum class ProjectOrigin {
    NONE, ADD_TO_CART, SAVE_PROJECT, SHARE_SCREENSHOT, CATALOG, BOOKMARK, AR_VIEW, PRINT, EMAIL, QR_CODE,
    RECAP_SEND, RECAP_SECONDARY
}
