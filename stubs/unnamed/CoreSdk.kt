// Part of the ad service stand-in: its start-up call, which only keeps what it is given.
package unnamed

import android.app.Application

class CoreOptions private constructor() {
    companion object {
        @JvmStatic
        fun create() = CoreOptions()
    }
}

object CoreSdk {
    var options: CoreOptions? = null
        private set

    @JvmStatic
    fun init(application: Application, options: CoreOptions, debug: Boolean) {
        this.options = options
    }
}
