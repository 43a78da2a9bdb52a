/*
 * Drives the login screen: login() posts Loading, asks AuthRepository to sign in under a device
 * name, and then posts Success or an Error with a display message to loginState for the UI to
 * observe. The repository reply decides the outcome; a thrown failure and a refused reply both end
 * as Error.
 */
package fr.zenrovik.videzy.ui.login

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.zenrovik.videzy.data.repository.AuthRepository
import fr.zenrovik.videzy.util.AppErrors
import kotlinx.coroutines.launch

class LoginViewModel(private val authRepository: AuthRepository) : ViewModel() {

    /**
     * Exactly one state is current. Only Error carries data: the text that is ready to show.
     */
    sealed class LoginState {
        object Idle : LoginState()
        object Loading : LoginState()
        object Success : LoginState()
        data class Error(val message: String) : LoginState()
    }

    /**
     * The state starts as Idle, so an observer that attaches before any attempt gets a state at
     * once.
     */
    private val _loginState = MutableLiveData<LoginState>(LoginState.Idle)
    val loginState: LiveData<LoginState> = _loginState

    /** Empty fields are sent as they are; the server refuses them. */
    fun login(email: String, password: String) {
        // Loading is set on the calling thread before the coroutine starts, so the UI can react
        // before the network reply.
        _loginState.value = LoginState.Loading
        viewModelScope.launch {
            // The device name sent is "Android " followed by the model, for example "Android Pixel
            // 7".
            authRepository.login(email, password, "Android ${Build.MODEL}")
                .onSuccess { response ->
                    // The repository stores credentials only with both token and user, so
                    // Success also requires both.
                    val stored = response.success && response.token != null && response.user != null
                    _loginState.value = if (stored) {
                        LoginState.Success
                    } else {
                        // A reply that is not a full success shows the server's own message,
                        // mapped through AppErrors.api.
                        LoginState.Error(AppErrors.api(response.message).displayMessage)
                    }
                }
                .onFailure { e ->
                    _loginState.value = LoginState.Error(AppErrors.from(e).displayMessage)
                }
        }
    }
}
