/*
 * Per-process start-up: the main process initialises the SDK through SdkInitHelper and then
 * refreshes membership; other processes do nothing.
 */
package unnamed

import android.app.Application
import com.bellalix.template.pangrowth.SdkInitHelper

/** What each of the app's processes starts. */
abstract class ProcessInitializer(protected val application: Application) {
    abstract fun init()
}

class MainProcessInitializer(application: Application) : ProcessInitializer(application) {
    override fun init() {
        SdkInitHelper.init(application)
        // Replaces MemberStore's default info, which PlayGuard and UnlockActivity.canUnlock read.
        MemberStore.refresh()
    }
}

/** The other processes only show web content: they start nothing. */
class OtherProcessInitializer(application: Application) : ProcessInitializer(application) {
    override fun init() {}
}
