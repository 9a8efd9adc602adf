/*
 * A read-only answer: the fields are private vals reached only through getters, so nothing can
 * change them after parsing. Every count defaults to zero and followed defaults to false.
 */
package com.bellalix.template.bean

/** What the backend tells the user of one drama: its episodes, how many unlock at once, and whether it is followed. */
class UserDramaMsg(
    private val total: Int = 0,
    private val updatedEpisodeCount: Int = 0,
    private val normalUnlockLimit: Int = 0,
    private val memberUnlockLimit: Int = 0,
    private val followed: Boolean = false,
) {
    fun getTotal() = total

    fun getUpdatedEpisodeCount() = updatedEpisodeCount

    fun getNormalUnlockLimit() = normalUnlockLimit

    fun getMemberUnlockLimit() = memberUnlockLimit

    fun isFollowed() = followed
}
