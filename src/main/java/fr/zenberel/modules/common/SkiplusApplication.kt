/*
 * Initialises Hawk at application start, before any activity is created.
 */
package fr.zenberel.modules.common

import android.app.Application
import com.orhanobut.hawk.Hawk

class SkiplusApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
    }
}
