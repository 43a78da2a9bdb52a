/*
 * Category list reply with a success flag; the list and message are nullable.
 */
package fr.zenrovik.videzy.data.api.models

data class CategoriesResponse(
    val success: Boolean,
    val categories: List<Category>?,
    val message: String?
)
