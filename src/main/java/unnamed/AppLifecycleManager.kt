/*
 * Single shared holder of the app's context: attachBaseContext stores the base context first, then
 * onCreate replaces it with the application; reading context before either call throws.
 */
package unnamed

import android.app.Application
import android.content.Context

/** Keeps the app's context from its very start, before the application object is ready. */
class AppLifecycleManager private constructor() {
    lateinit var context: Context
        private set

    fun attachBaseContext(base: Context) {
        context = base
    }

    fun onCreate(application: Application) {
        context = application
    }

    companion object {
        private val instance = AppLifecycleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
