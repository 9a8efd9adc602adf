/*
 * Models the backend's drama reply; the data and its chapter list may each be absent, so both
 * default to null.
 */
package com.bellalix.template.pangrowth.drama

import com.bytedance.sdk.djx.model.DJXDrama

/** The backend's answer for one drama: a chapter for each of its episodes. */
class DramaInfoListResult(val data: Data? = null) {
    class Data(val chapter_list: List<DJXDrama>? = null)
}
