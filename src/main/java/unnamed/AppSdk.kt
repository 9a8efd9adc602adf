/*
 * Small app-wide holders: AppSdk keeps what init gives it, and the other objects read build
 * constants, the process name or the review flag.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

/** Keeps the app and its settings for the rest of the app. */
object AppSdk {
    lateinit var application: Application
        private set
    /**
     * Starts as a default AppConfig, so readers such as FeatureFlags see false and empty values
     * before init, while application throws until init has run.
     */
    var config = AppConfig()
        private set

    fun init(application: Application, config: AppConfig) {
        this.application = application
        this.config = config
    }
}

object AppInfo {
    /** The product number the flavour name carries. */
    const val PRODUCT_ID = 155053
}

object DebugConfig {
    @JvmStatic
    fun isDebug() = com.quavafen.template.AppConfig.DEBUG
}

object LogConfig {
    var releaseConfig: String? = null
        private set

    fun setup(config: String) {
        releaseConfig = config
    }
}

object ChannelReader {
    /** The channel the app was built for: its flavour. */
    fun read(context: Context): String = com.quavafen.template.AppConfig.FLAVOR
}

object ProcessInfo {
    fun currentProcessName(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName() ?: ""
    } else {
        // Before Android P the name comes from the process's command line, whose trailing NUL
        // characters are trimmed off.
        File("/proc/self/cmdline").readText().trim('\u0000')
    }
}

/** Review builds hold back the rewards. */
object FeatureFlags {
    fun isLimited() = AppSdk.config.reviewMode
}
