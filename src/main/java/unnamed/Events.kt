/*
 * Marker events and a deep-link check.
 */
package unnamed

import android.content.Intent

/** Asks an open player page to show its drama again. */
class RefreshEvent

/** Tells an open player page to unlock and play on. */
class ContinuePlayEvent

object DeepLinkHelper {
    /**
     * A VIEW intent counts only when it carries a data URI.
     */
    fun isDeepLink(intent: Intent) = intent.action == Intent.ACTION_VIEW && intent.data != null
}
