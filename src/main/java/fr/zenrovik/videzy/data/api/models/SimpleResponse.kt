/*
 * Generic reply holding only a success flag and a nullable message.
 */
package fr.zenrovik.videzy.data.api.models

data class SimpleResponse(val success: Boolean, val message: String?)
