// Stand-in for SmartRefreshLayout's classic load-more footer: a plain text line; y() sets its text size.
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import android.widget.TextView

class ClassicsFooter(context: Context) : TextView(context) {
    init {
        text = "上拉加载更多"
    }

    fun y(size: Float): ClassicsFooter {
        textSize = size
        return this
    }
}
