/*
 * DramaOrderData carries the backend's whole drama order; each DramaOrder places one drama by
 * sortOrder.
 */
package com.bellalix.template.bean

/** Where the backend puts a drama in the home list. */
class DramaOrder(val dramaId: Int = 0, val sortOrder: Int = 0, val tagUrl: String? = null)

class DramaOrderData(val orderList: MutableList<DramaOrder>? = null)
