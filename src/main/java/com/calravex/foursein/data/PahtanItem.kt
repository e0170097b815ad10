/*
 * Immutable record of an item: integer id, title, content and type string.
 */
package com.calravex.foursein.data

data class PahtanItem(
    val id: Int,
    val title: String,
    val content: String,
    val type: String
)
