/*
 * userInfo is DramaApiHelper's shared LiveData itself, so every screen sees the same user.
 * fetchUserInfo writes it and the coin count together, while lotteryInfo belongs to this model
 * alone.
 */
package com.bellalix.template.module.withdraw.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.module.withdraw.bean.LotteryInfo
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.fetch

class WithDrawViewModel : ViewModel() {
    val userInfo: LiveData<DramaUserInfo> = DramaApiHelper.userDramaLiveData
    val lotteryInfo = MutableLiveData<LotteryInfo>()

    fun fetchUserInfo() = DramaApiHelper.api.userInfo().fetch {
        DramaApiHelper.userDramaLiveData.value = it
        DramaApiHelper.coinCountLiveData.value = it.coins
    }

    /**
     * Same request as LotteryViewModel.refresh; each model keeps its own copy.
     */
    fun fetchLotteryInfo() = DramaApiHelper.api.lotteryInfo().fetch { lotteryInfo.value = it }
}
