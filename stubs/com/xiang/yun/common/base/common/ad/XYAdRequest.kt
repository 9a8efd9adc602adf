// Stand-in for the ad service's request: names the ad position to fill.
package com.xiang.yun.common.base.common.ad

class XYAdRequest(val position: String)
