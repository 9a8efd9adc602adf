/*
 * Holds the app-wide settings as mutable fields with empty, false or null defaults, filled through
 * Builder and handed to AppSdk.init. Builder writes every setter straight into the one AppConfig
 * it owns, and build returns that same object, so setters called after build still change the
 * config the app holds.
 */
package unnamed

/** The settings the app hands to [AppSdk], put together by [Builder]. */
class AppConfig {
    var appName = ""
    /**
     * debug and enableLog are separate flags; setting one leaves the other as it is.
     */
    var debug = false
    var productId = ""
    var channel = ""
    var appKey = ""
    var appSecret = ""
    var userAgreementUrl = ""
    var privacyPolicyUrl = ""
    var permissionUrl = ""
    var loginAppId = ""
    var loginAppSecret = ""
    /**
     * A resource id; 0 while no icon is set.
     */
    var appIcon = 0
    var titleText = ""
    var subtitleText = ""
    var shareAppId = ""
    var shareAppSecret = ""
    var pushAppKey = ""
    var pushAppSecret = ""
    var agreementTitle = ""
    var privacyTitle = ""
    /**
     * Both activity classes stay null unless their setters are called.
     */
    var launchActivity: Class<*>? = null
    var restartActivity: Class<*>? = null
    var enableLog = false
    /**
     * Read by FeatureFlags.isLimited to hold back rewards.
     */
    var reviewMode = false

    class Builder {
        private val config = AppConfig()

        /**
         * Every setter returns the builder through apply, so calls chain, and a setter called
         * twice keeps its last value.
         */
        fun appName(value: String) = apply { config.appName = value }
        fun debug(value: Boolean) = apply { config.debug = value }
        fun productId(value: String) = apply { config.productId = value }
        fun channel(value: String) = apply { config.channel = value }
        fun appKey(value: String) = apply { config.appKey = value }
        fun appSecret(value: String) = apply { config.appSecret = value }
        fun userAgreementUrl(value: String) = apply { config.userAgreementUrl = value }
        fun privacyPolicyUrl(value: String) = apply { config.privacyPolicyUrl = value }
        fun permissionUrl(value: String) = apply { config.permissionUrl = value }
        fun loginAppId(value: String) = apply { config.loginAppId = value }
        fun loginAppSecret(value: String) = apply { config.loginAppSecret = value }
        fun appIcon(value: Int) = apply { config.appIcon = value }
        fun titleText(value: String) = apply { config.titleText = value }
        fun subtitleText(value: String) = apply { config.subtitleText = value }
        fun shareAppId(value: String) = apply { config.shareAppId = value }
        fun shareAppSecret(value: String) = apply { config.shareAppSecret = value }
        fun pushAppKey(value: String) = apply { config.pushAppKey = value }
        fun pushAppSecret(value: String) = apply { config.pushAppSecret = value }
        fun agreementTitle(value: String) = apply { config.agreementTitle = value }
        fun privacyTitle(value: String) = apply { config.privacyTitle = value }
        fun launchActivity(value: Class<*>) = apply { config.launchActivity = value }
        fun restartActivity(value: Class<*>) = apply { config.restartActivity = value }
        fun enableLog(value: Boolean) = apply { config.enableLog = value }
        fun reviewMode(value: Boolean) = apply { config.reviewMode = value }
        /**
         * Returns the object built so far; fields never set keep their defaults.
         */
        fun build() = config
    }
}
