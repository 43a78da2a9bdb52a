/*
 * Coded error; displayMessage renders "[code] explanation" and leaves detail out.
 */
package fr.zenrovik.videzy.util

data class AppError(
    val code: String,
    val explanation: String,
    val detail: String? = null
) {
    val displayMessage: String
        get() = "[$code] $explanation"
}
