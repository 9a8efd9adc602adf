/*
 * View visibility shortcuts: gone frees the view's room, hide keeps it, and show is the same as
 * visible.
 */
package com.tools.base.utils.ext

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() = visible()

/** Hides the view and keeps its room. */
fun View.hide() {
    visibility = View.INVISIBLE
}
