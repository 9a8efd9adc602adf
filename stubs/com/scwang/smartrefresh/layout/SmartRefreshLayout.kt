// Stand-in for SmartRefreshLayout: keeps the app-wide default header and footer creators.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class SmartRefreshLayout(context: Context) : FrameLayout(context) {
    fun interface DefaultRefreshHeaderCreator {
        fun createRefreshHeader(context: Context, layout: SmartRefreshLayout): View
    }

    fun interface DefaultRefreshFooterCreator {
        fun createRefreshFooter(context: Context, layout: SmartRefreshLayout): View
    }

    companion object {
        /**
         * Only stored here; SmartRefreshLayout itself calls them to build any layout's missing
         * header or footer.
         */
        var headerCreator: DefaultRefreshHeaderCreator? = null
            private set
        var footerCreator: DefaultRefreshFooterCreator? = null
            private set

        @JvmStatic
        fun setDefaultRefreshHeaderCreator(creator: DefaultRefreshHeaderCreator) {
            headerCreator = creator
        }

        @JvmStatic
        fun setDefaultRefreshFooterCreator(creator: DefaultRefreshFooterCreator) {
            footerCreator = creator
        }
    }
}
