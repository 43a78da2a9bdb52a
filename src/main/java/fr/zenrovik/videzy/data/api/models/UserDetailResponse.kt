/*
 * Gson wrapper holding a success flag, an optional UserDetail and an optional message.
 */
package fr.zenrovik.videzy.data.api.models

data class UserDetailResponse(
    val success:Boolean,
    val user:UserDetail?,
    val message:String?
)
