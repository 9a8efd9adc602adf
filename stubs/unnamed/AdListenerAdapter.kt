// Part of the ad service stand-in: the ad events, each a no-op until overridden.
package unnamed

open class AdListenerAdapter {
    open fun onAdLoaded() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailed(errorMsg: String?) {}
    open fun onAdShowFailed() {}
    open fun onAdShowed() {}
    open fun onVideoFinish() {}
}
