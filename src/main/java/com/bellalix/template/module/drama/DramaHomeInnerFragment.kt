/*
 * Builds, in code, a ScrollView holding one vertical LinearLayout. A change to either the SDK
 * drama list or the backend order rebuilds every row from DramaTabDramaBean.buildDramaList. A tap
 * opens the detail screen with the SDK drama at the row's index.
 */
package com.bellalix.template.module.drama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bellalix.template.bean.DramaTabDramaBean
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.DramaDetailActivity

/** One category's page of the drama home: the dramas in the backend's order; a tap opens the player page. */
class DramaHomeInnerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply {
            addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = (view as ScrollView).getChildAt(0) as LinearLayout
        // One observer serves both LiveData; its value is ignored because showDramas reads the
        // current state itself.
        val render = Observer<Any?> { showDramas(list) }
        DramaApiHelper.dramaListLiveData.observe(viewLifecycleOwner, render)
        DramaApiHelper.dramaOrderLiveData.observe(viewLifecycleOwner, render)
    }

    private fun showDramas(list: LinearLayout) {
        // Clearing first keeps rows from stacking up when both sources fire.
        list.removeAllViews()
        for (bean in DramaTabDramaBean.buildDramaList()) {
            list.addView(TextView(list.context).apply {
                text = "${bean.dramaString}\n${bean.watchCount}人在看 · ${bean.likeCount}万赞"
                textSize = 16f
                // Padding is in pixels, not dp, so it looks smaller on denser screens.
                setPadding(32, 24, 32, 24)
                setOnClickListener { open(bean) }
            })
        }
    }

    private fun open(bean: DramaTabDramaBean) {
        // If the SDK list has not loaded or the index is past its end, the tap does nothing.
        val drama = DramaApiHelper.dramaListLiveData.value?.getOrNull(bean.index) ?: return
        // The category name passed to newInstance becomes enterFrom; requireArguments throws if
        // the fragment was created without arguments.
        DramaDetailActivity.startWithDrama(requireContext(), drama, enterFrom = requireArguments().getString(ARG_NAME, ""))
    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_TYPE = "type"
        private const val ARG_POSITION = "position"
        private const val ARG_NAME = "name"

        /**
         * The values go into arguments so they survive the fragment being recreated by the system.
         */
        fun newInstance(id: Int, type: Int, position: Int, name: String) = DramaHomeInnerFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_ID, id)
                putInt(ARG_TYPE, type)
                putInt(ARG_POSITION, position)
                putString(ARG_NAME, name)
            }
        }
    }
}
