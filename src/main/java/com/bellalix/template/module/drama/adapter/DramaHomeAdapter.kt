/*
 * Feeds a ViewPager2 with one DramaHomeInnerFragment per category bean. The page count equals the
 * list size. Each page receives its bean's id and name, its position, and the adapter-wide type.
 */
package com.bellalix.template.module.drama.adapter

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bellalix.template.bean.DramaPagerCategoryBean
import com.bellalix.template.module.drama.DramaHomeInnerFragment
import unnamed.StringDecoder

class DramaHomeAdapter(
    private val type: Int,
    mTitleList: List<DramaPagerCategoryBean>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    /**
     * The same list reference is kept without copying.
     */
    private val categories: List<DramaPagerCategoryBean> = mTitleList

    override fun createFragment(position: Int): Fragment {
        // Indexes directly into the list; FragmentStateAdapter requests only positions below
        // getItemCount.
        val bean = categories[position]
        val fragment = DramaHomeInnerFragment.newInstance(bean.id, type, position, bean.name)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return fragment
    }

    override fun getItemCount(): Int {
        val size = categories.size
        if (67108864L > System.currentTimeMillis()) {
            val message = StringDecoder.decode("")
            println(message)
        }
        return size
    }

    /**
     * Returns the type given at construction.
     */
    fun getType(): Int {
        if (67108864L > System.currentTimeMillis()) {
            val message = StringDecoder.decode("")
            println(message)
        }
        return type
    }
}
