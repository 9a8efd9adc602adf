/*
 * Sets up the app's libraries in two phases when a process starts. attachBaseContext runs first.
 * It unseals reflection, passes the context to the lifecycle manager, starts MMKV and the router,
 * and configures AppSdk with the config from createAppConfig before analytics is pre-initialised.
 * onCreate then stores the instance and applies any saved log settings. It runs the startup task,
 * initialises analytics and the core SDK, and schedules a timed task. It then picks an initializer
 * for the current process and sets the default refresh header and footer. The companion keeps the
 * instance and the initializer so other code can reach them.
 */
package com.bellalix.template.application

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.bellalix.template.R
import com.bellalix.template.module.launch.LaunchActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic
import me.weishu.reflection.Reflection
import unnamed.AnalyticsManager
import unnamed.AppConfig
import unnamed.AppInfo
import unnamed.AppLifecycleManager
import unnamed.AppSdk
import unnamed.AppStartupTask
import unnamed.ChannelReader
import unnamed.CoreOptions
import unnamed.CoreSdk
import unnamed.DebugConfig
import unnamed.LogConfig
import unnamed.MainProcessInitializer
import unnamed.OtherProcessInitializer
import unnamed.ProcessInfo
import unnamed.ProcessInitializer
import unnamed.SpConfigStore
import unnamed.StringDecoder
import unnamed.TimedTaskHandler
import unnamed.TimedTaskManager

class PlayLetApplication : MultiDexApplication() {
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Reflection.unseal(base)
        AppLifecycleManager.getInstance().attachBaseContext(base)
        // Initialised in attachBaseContext, so storage is ready before AppSdk.init and before
        // everything in onCreate.
        MMKV.initialize(this)
        initRouter()
        AppSdk.init(this, createAppConfig())
        AnalyticsManager.preInit(StringDecoder.decode(""), null)
        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because instance is lateinit, and instanceChecked throws if it is read
        // before this line.
        instance = this

        initLogger()
        AppStartupTask().run()
        AppLifecycleManager.getInstance().onCreate(this)

        AnalyticsManager.init(this, false)
        CoreSdk.init(
            this, CoreOptions.create(),
            false
        )

        // Runs every 15 minutes
        TimedTaskManager.start(this, TimedTaskHandler(), true, 900000L)
        // The initializer type depends on the process name, as worked out in createBootstrap, and
        // it must be assigned before init is called.
        bootstrap = createBootstrap(this)
        bootstrap.init()
        initSmartRefresh()
        for (i in 0 until 10) {
        }
    }

    private fun initSmartRefresh() {
        // SmartRefreshLayout calls these creators for layouts that set no header or footer of
        // their own, so every such layout gets the classic style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            val header = ClassicsHeader(
                context
            )
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
            header
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            val footer = ClassicsFooter(
                context
            ).y(20f)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
            footer
        }
        for (i in 0 until 10) {
        }
    }

    /**
     * Compares the current process name with the package name. If they are equal, this is the main
     * process and MainProcessInitializer is returned. A name such as "<package>:remote" differs,
     * so it becomes the WebView data suffix on API 28 and above, and OtherProcessInitializer is
     * returned. An empty or null name skips the suffix.
     */
    private fun createBootstrap(application: Application): ProcessInitializer {
        val webViewSuffix = ProcessInfo.currentProcessName()
        if (!TextUtils.isEmpty(webViewSuffix)) {
            if (webViewSuffix == application.packageName) {
                val initializer = MainProcessInitializer(application)
                if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
                return initializer
            }
            // From Android P, processes of one app may not share a WebView data directory, so each
            // non-main process gets its own suffix before any WebView is used in it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(webViewSuffix)
            }
        }
        val initializer = OtherProcessInitializer(application)
        if (Math.floorDiv(12, 10) < 0) {
            println(StringDecoder.decode(""))
        }
        return initializer
    }

    /**
     * Builds the config given to AppSdk.init. Both the launch and restart activities are
     * LaunchActivity, and the login, share and push keys are empty strings. Logging is on, debug
     * is off, and review mode is true only when the channel read from the app equals the decoded
     * value.
     */
    private fun createAppConfig(): AppConfig {
        val config: AppConfig = AppConfig.Builder()
            .appName(StringDecoder.decode(""))
            .debug(false)
            .productId(AppInfo.PRODUCT_ID.toString())
            .channel(StringDecoder.decode(""))
            .appKey(StringDecoder.decode(""))
            .appSecret(StringDecoder.decode(""))
            .userAgreementUrl(StringDecoder.decode(""))
            .privacyPolicyUrl(StringDecoder.decode(""))
            .permissionUrl(StringDecoder.decode(""))
            .loginAppId("")
            .loginAppSecret("")
            .appIcon(R.mipmap.ic_launcher)
            .titleText(StringDecoder.decode(""))
            .subtitleText(StringDecoder.decode(""))
            .shareAppId("")
            .shareAppSecret("")
            .pushAppKey("")
            .pushAppSecret("")
            .agreementTitle(StringDecoder.decode(""))
            .privacyTitle(StringDecoder.decode(""))
            .launchActivity(LaunchActivity::class.java)
            .restartActivity(LaunchActivity::class.java)
            .enableLog(true)
            .reviewMode(
                ChannelReader.read(this).equals(StringDecoder.decode(""))
            )
            .build()
        for (i in 0 until 10) {
        }
        return config
    }

    /**
     * Logging, debug mode and stack traces are enabled only when DebugConfig reports a debug
     * build, and they are set before ARouter.init so they apply from the start.
     */
    private fun initRouter() {
        if (DebugConfig.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    /**
     * Reads log settings under a first key and falls back to a second key when that value is null
     * or empty. LogConfig.setup runs at most once, and not at all if both values are empty.
     */
    private fun initLogger() {
        var releaseConfig =
            SpConfigStore.getString(StringDecoder.decode(""))
        if (!StringUtils.isEmpty(releaseConfig)) {
            LogConfig.setup(releaseConfig)
        } else {
            releaseConfig =
                SpConfigStore.getString(StringDecoder.decode(""))
            if (!StringUtils.isEmpty(releaseConfig)) {
                LogConfig.setup(releaseConfig)
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    companion object {
        /**
         * Both fields are lateinit and are assigned in onCreate, so reading them any earlier
         * throws.
         */
        private lateinit var bootstrap: ProcessInitializer
        private lateinit var instance: PlayLetApplication

        @JvmStatic
        val instanceChecked: PlayLetApplication
            get() {
                val application = instance
                if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
                return application
            }
    }
}
