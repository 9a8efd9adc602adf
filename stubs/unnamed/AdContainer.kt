// Part of the ad service stand-in: where an ad is shown.
package unnamed

import android.view.ViewGroup

class AdContainer {
    private var container: ViewGroup? = null

    fun setContainer(container: ViewGroup?) {
        this.container = container
    }

    fun getContainer(): ViewGroup? = container
}
