/*
 * Checks how AppErrors turns failures into a code, an explanation and a display message. from()
 * classifies a throwable by its type: network, HTTP status, JSON or other. api() classifies a
 * message string from the server. displayMessage is the code in brackets followed by the
 * explanation, as the NET-003 and API-001 cases show.
 */
package fr.zenrovik.videzy.rules

import com.google.gson.JsonParseException
import fr.zenrovik.videzy.util.AppErrors
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class AppErrorsTest {

    /**
     * Builds a Retrofit HttpException with the given status code and an empty body.
     */
    private fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    /** Each thrown exception gets its code; detail keeps up to three causes. */
    @Test
    fun exceptionsGetTheirCodes() {
        val codes = listOf(
            UnknownHostException() to "NET-001", ConnectException() to "NET-002",
            SocketTimeoutException() to "NET-003", SSLException("x") to "NET-004",
            http(401) to "AUTH-001", http(403) to "AUTH-001", http(500) to "HTTP-500",
            JsonParseException("x") to "DATA-002", IllegalStateException("Boom") to "APP-001",
        )
        // The exception's toString is used as the assertion message, so a failure names the case
        // that broke.
        codes.forEach { (error, code) -> assertEquals(error.toString(), code, AppErrors.from(error).code) }
        assertEquals("Boom", AppErrors.from(IllegalStateException("Boom")).explanation)
        // A blank message gets a fixed fallback text, never an empty explanation.
        assertEquals("Erreur interne non identifiee.", AppErrors.from(IllegalStateException(" ")).explanation)
        assertEquals("Le serveur a retourne une erreur HTTP 500.", AppErrors.from(http(500)).explanation)

        // Builds a four-level chain: RuntimeException, then IOException, then ConnectException,
        // then UnknownHostException. The code comes from the outermost exception, APP-001, even
        // though network causes lie below it. The detail lists only the first three "Class:
        // message" lines, so "d" is cut off.
        val chain = RuntimeException("a", IOException("b", ConnectException("c").initCause(UnknownHostException("d"))))
        val error = AppErrors.from(chain)
        assertEquals("APP-001", error.code)
        assertEquals("RuntimeException: a\nIOException: b\nConnectException: c", error.detail)
        assertEquals("[NET-003] Le serveur met trop de temps a repondre.", AppErrors.from(SocketTimeoutException()).displayMessage)
    }

    /** API messages: fallback when empty, AUTH-001 for authentication words, else shown unchanged. */
    @Test
    fun apiMessagesAreClassified() {
        // null, empty and whitespace-only messages all get the same fallback.
        listOf(null, "", "  ").forEach {
            assertEquals("[API-001] L'API a refuse la demande sans explication.", AppErrors.api(it).displayMessage)
        }
        // "CONNEXION" shows that the matching ignores case. The explanation keeps the server
        // message and appends the reconnect sentence.
        listOf("Token invalide ou expire", "Erreur 401", "Session perdue", "Echec de CONNEXION").forEach {
            val error = AppErrors.api(it)
            assertEquals("AUTH-001", error.code)
            assertEquals("$it Reconnexion necessaire.", error.explanation)
        }
        // Any other message keeps code API-001 and its text unchanged.
        assertEquals("[API-001] Fiche introuvable", AppErrors.api("Fiche introuvable").displayMessage)
    }
}
