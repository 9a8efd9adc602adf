/*
 * Types the player page is built from; only the lifecycle observer has behaviour, setting
 * ProgressStore's page value to 0 when its owner is destroyed.
 */
package com.bellalix.template.pangrowth.drama

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import unnamed.ProgressStore

/**
 * Its only value is DramaUnlockDialog's default entrance, and its name becomes UnlockActivity's ad
 * request.
 */
enum class DramaAdEntrance { VideoDialogDramaUnlockDpWidgetBlock }

class DramaDetailViewModel : ViewModel()

class DramaDetailFollowViewModel : ViewModel()

class KInsertDrawAdConfig

/** Marks in [ProgressStore] that no player page is open once the page is gone. */
class DramaDetailPageLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) ProgressStore.getPageLiveData().value = 0
    }
}
