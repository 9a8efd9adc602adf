/*
 * Drama is Serializable so it can ride in an Intent extra.
 */
package com.bellalix.template.module.newuser.bean

import java.io.Serializable

class DramaConfigBean {
    class Drama(val sourceId: Long, val title: String) : Serializable
}
