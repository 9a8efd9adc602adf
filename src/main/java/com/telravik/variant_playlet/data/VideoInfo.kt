/*
 * Plain mutable record of one device video; numbers start at 0 and text at null.
 */
package com.telravik.variant_playlet.data

/** A video on the device; [isFavorite] is 1 for the favourite entry. */
class VideoInfo {
    var id = 0
    var title: String? = null
    var path: String? = null
    var size = 0L
    var duration = 0L
    var isFavorite = 0
}
