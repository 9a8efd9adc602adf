/*
 * Keeps only the last AB config answered, in memory. Before refresh succeeds, config is null and
 * isEnabled returns false, and a failed refresh keeps the previous config.
 */
package com.bellalix.template.abservice

import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.fetch
import com.quavafen.template.abservice.AbConfigBean

/** The AB test the backend puts this user in: a non-zero code turns it on; its data says whether ads are off. */
object AbServiceMgr {
    private var config: AbConfigBean? = null

    fun refresh() = DramaApiHelper.api.abConfig().fetch { config = it }

    fun isEnabled() = (config?.code ?: 0) != 0

    fun isAdDisabled() = config?.configData.toBoolean()
}
