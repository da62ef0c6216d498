package app.interfaces.controllers.catalog

/** Slide animations follow this declaration order; the tabs are listed in CatalogTabOrder. */
enum class CatalogTab { CATALOG, COLLECTION, BOOKMARKS }
