/*
 * An in-memory set of followed ids. setFollowed edits it locally. addFollow and cancelFollow
 * replace the whole set with the list the backend answers before calling onSuccess, while a
 * failure runs onFailure and leaves the set unchanged.
 */
package com.bellalix.template.module.follow

import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.fetch

/** The dramas the user follows, kept as the backend last answered. */
object FollowModel {
    private val followedIds = HashSet<Int>()

    fun isFollowed(dramaId: Int) = dramaId in followedIds

    fun setFollowed(dramaId: Int, followed: Boolean) {
        if (followed) followedIds.add(dramaId) else followedIds.remove(dramaId)
    }

    fun addFollow(dramaId: Int, onSuccess: () -> Unit, onFailure: () -> Unit) =
        DramaApiHelper.api.addFollow(dramaId).fetch(onFailure) { setFollowedIds(it); onSuccess() }

    fun cancelFollow(dramaId: Int, onSuccess: () -> Unit, onFailure: () -> Unit) =
        DramaApiHelper.api.cancelFollow(dramaId).fetch(onFailure) { setFollowedIds(it); onSuccess() }

    private fun setFollowedIds(ids: List<Long>) {
        followedIds.clear()
        // Long ids are narrowed with toInt, so values beyond the Int range would wrap.
        ids.mapTo(followedIds) { it.toInt() }
    }
}
