/*
 * Reads and writes SharedPreferences files named sp_config_ plus the type, through
 * AppLifecycleManager's context, so a context must be set before any call.
 */
package unnamed

import android.content.Context

/** The app's key-value settings. Each value type keeps its own file, so one key may hold a value of each type. */
object SpConfigStore {
    private fun prefs(type: String) =
        AppLifecycleManager.getInstance().context.getSharedPreferences("sp_config_$type", Context.MODE_PRIVATE)

    /**
     * A missing key gives an empty string.
     */
    fun getString(key: String): String = prefs("string").getString(key, null) ?: ""

    fun getBoolean(key: String, default: Boolean) = prefs("boolean").getBoolean(key, default)

    /**
     * apply writes to disk in the background; the new value can be read at once.
     */
    fun putBoolean(key: String, value: Boolean) = prefs("boolean").edit().putBoolean(key, value).apply()

    fun getInt(key: String, default: Int) = prefs("int").getInt(key, default)

    fun putInt(key: String, value: Int) = prefs("int").edit().putInt(key, value).apply()

    fun getIntSpRef(key: String, default: Int) = getInt(key, default)

    fun setIntSpRef(key: String, value: Int) = putInt(key, value)

    /** The episode to go on with: the one last stored under [key], and never before [start]. */
    fun nextIndex(key: String, start: Int) = maxOf(getInt(key, start), start)
}
