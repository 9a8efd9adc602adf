/*
 * Pass-through string helpers: decode returns its input, and StringResolver returns the key itself
 * unless it is empty, in which case it returns the default.
 */
package unnamed

/**
 * The app's strings pass through here hidden. This build keeps them hidden: each is handed back as it was given.
 */
object StringDecoder {
    @JvmStatic
    fun decode(value: String): String = value
}

/** Looks up a hidden string, or the default where there is none. */
class StringResolver {
    fun lookupString(key: String, default: String): String = key.ifEmpty { default }

    fun lookupOrDefault(key: String, default: String): String = lookupString(key, default)

    /**
     * Only "true", in any letter case, gives true; any other text gives false.
     */
    fun lookupFlag(key: String, default: String): Boolean = lookupString(key, default).toBoolean()
}
