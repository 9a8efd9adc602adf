// Stand-in for FreeReflection: a JVM host has no hidden-API restrictions, so there is nothing to unseal.
package me.weishu.reflection

import android.content.Context

object Reflection {
    @JvmStatic
    fun unseal(context: Context): Int = 0
}
