/*
 * coins is a var so updateCoinCount can change it in place.
 */
package com.bellalix.template.module.withdraw.bean

class DramaUserInfo(var coins: Int = 0, val member: Boolean = false)
