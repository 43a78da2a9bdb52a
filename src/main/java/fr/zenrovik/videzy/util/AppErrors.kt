/*
 * Turns thrown exceptions and raw API messages into AppError values with fixed codes and French
 * explanations. The from function picks code and text by exception type, then attaches a short
 * cause-chain summary as detail. The api function wraps a server message and reclassifies
 * authentication wording as AUTH-001. The emptyCatalog function covers a successful reply that
 * carries no rows.
 */
package fr.zenrovik.videzy.util

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object AppErrors {

    /**
     * The copy replaces any detail set by classify with describe's text, so every error built here
     * carries its cause-chain summary.
     */
    fun from(error: Throwable): AppError = classify(error).copy(detail = describe(error))

    // Up to three links of the cause chain, stopping on self-referencing causes.
    private fun describe(error: Throwable): String = generateSequence(error) { current ->
        current.cause.takeIf { it != null && it !== current }
    }
        .take(3)
        .joinToString("\n") { "${it.javaClass.simpleName}: ${it.message.orEmpty()}".trim() }

    /**
     * The branches test exception types. Anything unmatched becomes APP-001, using the exception's
     * localized message unless it is null or blank.
     */
    private fun classify(error: Throwable): AppError = when (error) {
        is UnknownHostException -> AppError(
            code = "NET-001",
            explanation = "Serveur introuvable. Verifiez Internet, le Wi-Fi et le DNS du device."
        )

        is ConnectException -> AppError(
            code = "NET-002",
            explanation = "Connexion au serveur refusee ou impossible."
        )

        is SocketTimeoutException -> AppError(
            code = "NET-003",
            explanation = "Le serveur met trop de temps a repondre."
        )

        is SSLException -> AppError(
            code = "NET-004",
            explanation = "Connexion HTTPS non securisee ou certificat incompatible avec ce device."
        )

        is HttpException -> when (error.code()) {
            // Both 401 and 403 map to AUTH-001. Any other status becomes a code such as "HTTP-500"
            // with that number repeated in the text.
            401, 403 -> AppError(
                code = "AUTH-001",
                explanation = "Session expiree ou acces refuse. Reconnexion necessaire."
            )

            else -> AppError(
                code = "HTTP-${error.code()}",
                explanation = "Le serveur a retourne une erreur HTTP ${error.code()}."
            )
        }

        is JsonParseException -> AppError(
            code = "DATA-002",
            explanation = "La reponse du serveur est illisible ou incompatible avec cette version de l'app."
        )

        else -> AppError(
            code = "APP-001",
            explanation = error.localizedMessage?.takeIf { it.isNotBlank() }
                ?: "Erreur interne non identifiee."
        )
    }

    /**
     * A null or blank message falls through to the generic API-001 refusal text.
     */
    fun api(message: String?): AppError = message
        ?.takeIf { it.isNotBlank() }
        ?.let {
            // For example, "Token invalide" becomes AUTH-001 with " Reconnexion necessaire."
            // appended. "Produit absent" stays API-001 with the text unchanged.
            if (it.isAuthenticationMessage()) {
                AppError(
                    code = "AUTH-001",
                    explanation = "$it Reconnexion necessaire."
                )
            } else {
                AppError(
                    code = "API-001",
                    explanation = it
                )
            }
        }
        ?: AppError("API-001", "L'API a refuse la demande sans explication.")

    fun emptyCatalog(): AppError = AppError(
        code = "DATA-001",
        explanation = "Le serveur a repondu correctement mais le catalogue ne contient aucune rangee."
    )

    /**
     * Matches plain substrings in the lowercased text, so any message containing "session",
     * "connexion" or "401" counts, such as "Connexion perdue". A null receiver is read as empty
     * and returns false.
     */
    fun String?.isAuthenticationMessage(): Boolean {
        val normalized = this.orEmpty().lowercase()
        return "401" in normalized ||
            "403" in normalized ||
            "token" in normalized ||
            "authent" in normalized ||
            "session" in normalized ||
            "connexion" in normalized
    }
}
