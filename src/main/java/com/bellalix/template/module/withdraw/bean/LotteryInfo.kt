/*
 * Remaining and total lottery counts from the backend, both zero by default.
 */
package com.bellalix.template.module.withdraw.bean

class LotteryInfo(val remainTimes: Int = 0, val totalTimes: Int = 0)
