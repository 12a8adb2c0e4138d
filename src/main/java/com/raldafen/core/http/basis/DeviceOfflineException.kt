/*
 * Offline-device error, which BaseSubscriber answers with the offline toast rather than its
 * message.
 */
package com.raldafen.core.http.basis

class DeviceOfflineException : BaseException(HttpConfig.CODE_DEVICE_OFFLINE, "设备不在线")
