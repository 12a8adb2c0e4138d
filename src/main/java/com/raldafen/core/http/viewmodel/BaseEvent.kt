package com.raldafen.core.http.viewmodel

/**
 * 定义一个EventViewModel的事件
 */
open class BaseEvent(val action: Int)
