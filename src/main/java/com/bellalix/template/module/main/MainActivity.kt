/*
 * Both fragments live in one container and are switched with show and hide, so each keeps its
 * views and state. They are looked up by tag first, so after recreation the restored fragments are
 * reused instead of being added twice.
 */
package com.bellalix.template.module.main

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.bellalix.template.AbstractAdActivity
import com.bellalix.template.R
import com.bellalix.template.databinding.ActivityMainBinding
import com.bellalix.template.module.drama.DramaHomeFragment
import com.bellalix.template.module.drama.MyDramaDrawFragment

/** The main screen: the drama home and the drama feed, one tab shown at a time. */
class MainActivity : AbstractAdActivity<ActivityMainBinding>() {
    private lateinit var homeFragment: Fragment
    private lateinit var drawFragment: Fragment

    override fun inflateViewBinding(inflater: LayoutInflater) = ActivityMainBinding.inflate(inflater)

    override fun initViews() {
        homeFragment = supportFragmentManager.findFragmentByTag(TAG_HOME) ?: DramaHomeFragment()
        drawFragment = supportFragmentManager.findFragmentByTag(TAG_DRAW) ?: MyDramaDrawFragment()
        // Both fragments are added in one transaction, so checking home alone tells whether either
        // is there; draw starts hidden.
        if (!homeFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_main_container, homeFragment, TAG_HOME)
                .add(R.id.fl_main_container, drawFragment, TAG_DRAW)
                .hide(drawFragment)
                .commitNow()
        }
        binding.tabHome.setOnClickListener { showTab(homeFragment, drawFragment) }
        binding.tabDraw.setOnClickListener { showTab(drawFragment, homeFragment) }
        // Restored state may have draw showing, so selection reads the hidden flag instead of
        // assuming home.
        binding.tabHome.isSelected = !homeFragment.isHidden
        binding.tabDraw.isSelected = homeFragment.isHidden
    }

    private fun showTab(shown: Fragment, hidden: Fragment) {
        // commitNow applies the change before the selection updates below, so isHidden and the
        // tabs agree.
        supportFragmentManager.beginTransaction().show(shown).hide(hidden).commitNow()
        binding.tabHome.isSelected = shown === homeFragment
        binding.tabDraw.isSelected = shown === drawFragment
    }

    companion object {
        private const val TAG_HOME = "home"
        private const val TAG_DRAW = "draw"
    }
}
