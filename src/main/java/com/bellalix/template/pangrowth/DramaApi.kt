/*
 * Retrofit builds each call against the base URL DramaApiHelper sets and parses the JSON body with
 * Gson. fetch wraps enqueue so each request ends in exactly one of its two callbacks. Both run on
 * the callback executor of the Retrofit instance.
 */
package com.bellalix.template.pangrowth

import com.bellalix.template.bean.DramaOrderData
import com.bellalix.template.bean.DramaPagerCategoryBean
import com.bellalix.template.bean.UserDramaMsg
import com.bellalix.template.member.bean.MemberInfo
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.module.withdraw.bean.LotteryInfo
import com.bellalix.template.pangrowth.drama.DramaInfoListResult
import com.quavafen.template.abservice.AbConfigBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app's backend. */
interface DramaApi {
    @GET("drama/categories")
    fun categories(): Call<List<DramaPagerCategoryBean>>

    @GET("drama/order")
    fun dramaOrder(): Call<DramaOrderData>

    /**
     * Parses into a nullable result; callers get it through queryDrama's raw Callback, not through
     * fetch.
     */
    @GET("drama/info")
    fun dramaInfo(@Query("id") id: Long): Call<DramaInfoListResult?>

    @GET("user/drama")
    fun userDramaMsg(@Query("id") id: Long): Call<UserDramaMsg>

    @GET("user/info")
    fun userInfo(): Call<DramaUserInfo>

    @GET("member/info")
    fun memberInfo(): Call<MemberInfo>

    @GET("lottery/info")
    fun lotteryInfo(): Call<LotteryInfo>

    @GET("ab/config")
    fun abConfig(): Call<AbConfigBean>

    /** Answers the ids of the dramas followed now. */
    @POST("follow/add")
    fun addFollow(@Query("id") id: Int): Call<List<Long>>

    /**
     * Answers the followed ids after the removal, like addFollow.
     */
    @POST("follow/cancel")
    fun cancelFollow(@Query("id") id: Int): Call<List<Long>>
}

/** Sends the request; [onSuccess] gets the answer's body, [onFailure] runs when there is none. */
fun <T> Call<T>.fetch(onFailure: () -> Unit = {}, onSuccess: (T) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Non-2xx and empty answers reach onResponse with a null body, so they take onFailure too.
        response.body()?.let(onSuccess) ?: onFailure()
    }

    // Network errors, cancellation and body parse errors arrive here.
    override fun onFailure(call: Call<T>, t: Throwable) = onFailure()
})
