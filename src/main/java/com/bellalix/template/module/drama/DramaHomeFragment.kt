/*
 * The whole view is a ViewPager2 built in code. Every category answer swaps in a new
 * DramaHomeAdapter tied to this fragment.
 */
package com.bellalix.template.module.drama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bellalix.template.module.drama.adapter.DramaHomeAdapter
import com.bellalix.template.pangrowth.DramaApiHelper

/** The drama home: a page of dramas for each category the backend serves. */
class DramaHomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DramaApiHelper.categoryLiveData.observe(viewLifecycleOwner) {
            (view as ViewPager2).adapter = DramaHomeAdapter(0, it, this)
        }
        // Runs after the observer is registered, so the answer reaches it; a list loaded earlier
        // is also delivered when the view starts.
        DramaApiHelper.loadHome()
    }
}
