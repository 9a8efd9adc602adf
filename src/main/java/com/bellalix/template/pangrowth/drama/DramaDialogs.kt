/*
 * Three dialog fragments of the player page, each opened through its companion show, which builds
 * the fragment, stores the caller's values or callback in its fields and adds it under a fixed
 * tag. The notice dialog calls back when destroyed, the unlock dialog hands the choice to
 * UnlockActivity, and the episode list writes the picked episode into the current drama and
 * redraws the page.
 */
package com.bellalix.template.pangrowth.drama

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.unlock.UnlockActivity

/** Tells that no more episodes are out yet. */
class DramaUpdateNoticeDialog : DialogFragment() {
    private var onClose: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage("后续剧集正在更新中，敬请期待")
        .setPositiveButton("知道了", null)
        .create()

    override fun onDestroy() {
        super.onDestroy()
        // Runs for every way the dialog goes away, whether by the button, back or a touch outside,
        // since each of them destroys the fragment.
        onClose()
    }

    companion object {
        fun show(fm: FragmentManager, onClose: () -> Unit) =
            DramaUpdateNoticeDialog().apply { this.onClose = onClose }.show(fm, "update_notice")
    }
}

/** Offers to unlock [episode] for a reward ad; answers whether it was unlocked. */
class DramaUnlockDialog : DialogFragment() {
    private var episode = 0
    private var entrance = DramaAdEntrance.VideoDialogDramaUnlockDpWidgetBlock
    private var onResult: (Boolean) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage("看广告解锁第${episode}集")
        .setPositiveButton("解锁") { _, _ ->
            UnlockActivity.openUnlockDialog(requireActivity(), entrance, episode, null, onResult)
        }
        .setNegativeButton("取消") { _, _ -> onResult(false) }
        .create()

    companion object {
        fun show(fm: FragmentManager, episode: Int, entrance: DramaAdEntrance, onResult: (Boolean) -> Unit) =
            DramaUnlockDialog().apply {
                this.episode = episode
                this.entrance = entrance
                this.onResult = onResult
            }.show(fm, "unlock")
    }
}

/** Lists the drama's episodes; the one picked plays. */
class DramaEpisodeSelectDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val drama = DramaApiHelper.getCurrentDrama()
        // Item labels run from 1 to total; with no current drama the range 1..0 is empty and the
        // list has no items.
        val episodes = (1..(drama?.total ?: 0)).map { "第${it}集" }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(drama?.title)
            .setItems(episodes) { _, which ->
                drama?.index = which + 1
                // The hosting activity must be a DramaDetailActivity; the cast fails otherwise.
                DramaDetailActivity.refreshDrama(requireActivity() as DramaDetailActivity)
            }
            .create()
    }

    companion object {
        fun show(fm: FragmentManager) = DramaEpisodeSelectDialog().show(fm, "episode_select")
    }
}
