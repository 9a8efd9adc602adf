/*
 * Holds the last lottery info answered. refresh overwrites it on success, while a failed call
 * keeps the old value and notifies no one.
 */
package com.bellalix.template.module.withdraw.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellalix.template.module.withdraw.bean.LotteryInfo
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.fetch

class LotteryViewModel : ViewModel() {
    val lotteryInfo = MutableLiveData<LotteryInfo>()

    fun refresh() = DramaApiHelper.api.lotteryInfo().fetch { lotteryInfo.value = it }
}
