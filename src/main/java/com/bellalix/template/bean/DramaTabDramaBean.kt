/*
 * Builds the list of drama beans for a tab from the drama and order data held in DramaApiHelper,
 * with optional ad placeholder beans. buildDramaList places dramas that have order entries first,
 * ranked by sortOrder, then the remaining dramas. Watch and like counts come from RandomRanger,
 * not from the drama. Each bean's index is the drama's position in dramaListLiveData.
 */
package com.bellalix.template.bean

import android.os.Parcelable
import com.bytedance.sdk.djx.model.DJXDrama
import com.bellalix.template.pangrowth.DramaApiHelper
import java.util.Comparator
import kotlinx.android.parcel.Parcelize
import unnamed.DramaTitleHelper
import unnamed.RandomRanger

@Parcelize
data class DramaTabDramaBean(
    var index: Int,
    var dramaString: String,
    var watchCount: Int,
    var likeCount: Int,
    var isAdPos: Boolean = false,
    var playEpisode: Int = 0,
    var totalEpisode: Int = 0,
    var tagUrl: String? = null,
) : Parcelable {
    companion object {
        fun buildDramaList(): List<DramaTabDramaBean> {
            val dramaList = mutableListOf<DramaTabDramaBean>()
            // With no order data the result stays empty, even when dramas are loaded.
            if (DramaApiHelper.dramaOrderLiveData.value != null) {
                // 排序
                val dramaOrderDataList: MutableList<DramaOrder>? =DramaApiHelper.dramaOrderLiveData.value!!.orderList
                val usedDramaList= mutableListOf<DJXDrama>()
                if (!dramaOrderDataList.isNullOrEmpty()) {
                    val sortDramaOrderDataList=DramaApiHelper.dramaOrderLiveData.value!!.orderList?.sortedWith(DramaOrderComparator())
                    // Each order entry scans the whole drama list, so two entries with the same
                    // dramaId add that drama twice.
                    sortDramaOrderDataList?.forEach { dramaOrder->
                        DramaApiHelper.dramaListLiveData.value?.forEachIndexed { index, djxDrama ->
                            if (djxDrama.id.toInt() == dramaOrder.dramaId){
                                dramaList.add(DramaTabDramaBean(index, DramaTitleHelper.toTitle(djxDrama), RandomRanger.randomInt(100000, 200000), RandomRanger.randomInt(1, 2),
                                    tagUrl = dramaOrder.tagUrl))
                                usedDramaList.add(djxDrama)
                            }
                        }
                    }
                }
                // 未匹配到排序数据的短剧追加到末尾
                DramaApiHelper.dramaListLiveData.value?.let {
                    // Copying the list lets matched dramas be removed without changing the list
                    // held by the LiveData.
                    ArrayList(it)
                        .apply {
                            removeAll(usedDramaList.toSet())
                        }.forEachIndexed { index, djxDrama ->
                            dramaList.add(DramaTabDramaBean(it.indexOf(djxDrama), DramaTitleHelper.toTitle(djxDrama), RandomRanger.randomInt(100000, 200000), RandomRanger.randomInt(1, 2)))
                        }
                }
            }
            return dramaList
        }

        fun createAdBean(): DramaTabDramaBean {
            // An index of -1 and isAdPos mark this as an ad slot rather than a drama.
            return DramaTabDramaBean(-1, "", 0, 0, isAdPos = true)
        }

        private fun insertAdItems(list: List<DramaTabDramaBean>): List<DramaTabDramaBean> {
            val adjustedList = mutableListOf<DramaTabDramaBean>()
            var hasAdAtEnd = false
            // With 6 dramas and an interval of 3, the modulo is 0, so a trailing ad is added. A
            // zero interval throws ArithmeticException here.
            if (DramaApiHelper.dramaListLiveData.value?.let { it.size % DramaApiHelper.adIntervalLiveData.value!! == 0 } == true) {
                hasAdAtEnd = true
            }
            list.forEachIndexed { index, item ->
                if (index > 0 && index % DramaApiHelper.adIntervalLiveData.value!! == 0) {
                    adjustedList.add(createAdBean())
                }
                adjustedList.add(item)
            }
            if (hasAdAtEnd) {
                adjustedList.add(createAdBean())
            }
            return adjustedList
        }

        class DramaOrderComparator<T> : Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                // Sorts ascending by sortOrder. Elements that are not DramaOrder throw
                // ClassCastException.
                return compareValues((o1 as DramaOrder).sortOrder, (o2 as DramaOrder).sortOrder)
            }
        }
    }
}
