package fr.zenberel.modules.login.core

import com.orhanobut.hawk.Hawk

/**
 * The signed-in user, as sign-in stores it.
 */
data class Profile(val isZenberel: Boolean)

/**
 * Reads the profile that sign-in stored under [PROFILE_KEY]; sign-in itself is a service that
 * this project does not hold.
 */
class LoginManager {
    fun loadProfile(): Profile? = Hawk.get<Profile>(PROFILE_KEY, null)

    companion object {
        const val PROFILE_KEY = "PROFILE"
    }
}
