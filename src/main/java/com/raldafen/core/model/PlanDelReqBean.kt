/*
 * Request to delete one plan by id, sent with the inherited device MAC.
 */
package com.raldafen.core.model

class PlanDelReqBean(var planId: String) : MacReqBean()
