/*
 * In-memory state taken from the backend, and the checks that read it.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bellalix.template.abservice.AbServiceMgr
import com.bellalix.template.member.bean.MemberInfo
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.fetch

/** The user's membership, as the backend last told it. */
object MemberStore {
    /**
     * Starts with a default MemberInfo, so the !! in getMemberInfo holds before any refresh.
     */
    private val memberLiveData = MutableLiveData(MemberInfo())

    fun getMemberInfo(): MemberInfo = memberLiveData.value!!

    fun getMemberLiveData(): LiveData<MemberInfo> = memberLiveData

    /**
     * Sets the new info only when fetch delivers it; until then readers see the old one.
     */
    fun refresh() = DramaApiHelper.api.memberInfo().fetch { memberLiveData.value = it }
}

object UserInfoHolder {
    /**
     * Returns a new DramaUserInfo when the live data holds none.
     */
    fun getUserInfo() = DramaApiHelper.userDramaLiveData.value ?: DramaUserInfo()
}

/** Members watch without ads, so their play earns no red packets. */
object PlayGuard {
    fun isBlocked() = MemberStore.getMemberInfo().getMember()
}

object AdPreloader {
    /**
     * Ads count as enabled unless AbServiceMgr reports them disabled.
     */
    fun isEnabled() = !AbServiceMgr.isAdDisabled()

    /** The app preloads no ads, so none of them has been shown. */
    fun getShowCount() = 0
}
