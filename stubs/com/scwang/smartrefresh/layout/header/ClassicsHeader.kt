// Stand-in for SmartRefreshLayout's classic pull-down header: a plain text line.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.widget.TextView

class ClassicsHeader(context: Context) : TextView(context) {
    init {
        text = "下拉刷新"
    }
}
