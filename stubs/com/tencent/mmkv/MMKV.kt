// Stand-in for Tencent's MMKV: its native library cannot load on a plain JVM, so this only prepares its folder.
package com.tencent.mmkv

import android.content.Context
import java.io.File

object MMKV {
    @JvmStatic
    fun initialize(context: Context): String {
        val root = File(context.filesDir, "mmkv")
        root.mkdirs()
        return root.absolutePath
    }
}
