/*
 * Holds a category's id and name, both empty strings by default.
 */
package com.raldafen.core.model

class AlbumCategory {
    var categoryId: String = ""
    var categoryName: String = ""
}
