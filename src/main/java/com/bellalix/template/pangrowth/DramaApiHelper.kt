/*
 * A process-wide hub: one API built on first use, plus LiveData that screens observe while
 * requests and the content SDK fill them. Callers start loads through loadHome or loadDramaList
 * and read the results only through the LiveData. It also keeps the playing state (current drama,
 * chapters, SDK widget) in plain fields that last as long as the process.
 */
package com.bellalix.template.pangrowth

import androidx.lifecycle.MutableLiveData
import com.bellalix.template.R
import com.bellalix.template.application.PlayLetApplication
import com.bellalix.template.bean.DramaOrderData
import com.bellalix.template.bean.DramaPagerCategoryBean
import com.bellalix.template.bean.UserDramaMsg
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.pangrowth.drama.DramaInfoListResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDrama
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.HandlerUtils

/** The dramas, the user's data and the drama on show, from the content SDK and the backend. */
object DramaApiHelper {
    /**
     * Built on first use, so the application instance must exist by then; Retrofit requires the
     * base URL to end with a slash. Callbacks go through HandlerUtils.post.
     */
    val api: DramaApi by lazy {
        Retrofit.Builder()
            .baseUrl(PlayLetApplication.instanceChecked.getString(R.string.backend_base_url))
            .callbackExecutor { HandlerUtils.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DramaApi::class.java)
    }

    val categoryLiveData = MutableLiveData<List<DramaPagerCategoryBean>>()
    val dramaListLiveData = MutableLiveData<List<DJXDrama>>()
    val dramaOrderLiveData = MutableLiveData<DramaOrderData>()
    val adIntervalLiveData = MutableLiveData<Int>()
    val coinCountLiveData = MutableLiveData<Int>()
    val userDramaLiveData = MutableLiveData<DramaUserInfo>()
    /**
     * The getters below return these MutableLiveData themselves, so callers can write to them.
     */
    private val userDramaMsg = MutableLiveData<UserDramaMsg>()
    private val currentEpisode = MutableLiveData<Int>()
    private var currentDrama: DJXDrama? = null
    private var chapters: List<DJXDrama> = emptyList()
    private var widget: IDJXWidget? = null

    /** The home page's categories and drama order. */
    fun loadHome() {
        // The two requests are independent: either may land first, and a failure leaves that
        // LiveData unchanged.
        api.categories().fetch { categoryLiveData.value = it }
        api.dramaOrder().fetch { dramaOrderLiveData.value = it }
    }

    /** All the content SDK's dramas; it must have started. */
    fun loadDramaList() = DJXSdk.service().requestAllDrama(object : IDJXService.IDJXCallback<List<DJXDrama>> {
        override fun onSuccess(data: List<DJXDrama>) {
            dramaListLiveData.value = data
        }

        // Errors are dropped, so observers keep the previous list, or none.
        override fun onError(code: Int, msg: String?) {}
    })

    fun fetchDrama(id: Long, callback: IDJXService.IDJXCallback<List<DJXDrama>>) =
        DJXSdk.service().requestDrama(listOf(id), callback)

    fun queryDrama(id: Long, callback: Callback<DramaInfoListResult?>) = api.dramaInfo(id).enqueue(callback)

    /**
     * Same request as queryDrama.
     */
    fun queryDramaWithResult(id: Long, callback: Callback<DramaInfoListResult?>) = queryDrama(id, callback)

    fun getUserDramaMsg() = userDramaMsg

    fun getCurrentEpisode() = currentEpisode

    fun getCurrentDrama() = currentDrama

    fun setCurrentDrama(drama: DJXDrama?) {
        currentDrama = drama
    }

    fun setChapters(list: List<DJXDrama>) {
        chapters = list
    }

    /** Makes chapter [index] of the chapters set last the drama on show. */
    fun setCurrentIndex(index: Int) {
        // An index out of range gives null, not an exception: with 3 chapters, index 3 clears
        // currentDrama.
        currentDrama = chapters.getOrNull(index)
    }

    fun getWidget() = widget

    fun setDramaWidget(widget: IDJXWidget) {
        this.widget = widget
    }

    /** Sets the user's coin count everywhere it shows. */
    fun updateCoinCount(coins: Int) {
        coinCountLiveData.value = coins
        // Writes into the held object and sets it again so observers fire; with no user info yet,
        // only coinCountLiveData changes. setValue must run on the main thread.
        userDramaLiveData.value?.let {
            it.coins = coins
            userDramaLiveData.value = it
        }
    }
}
