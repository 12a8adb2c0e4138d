/*
 * Payment outcome posted over EventBus as an integer code; the constants name success, cancel and
 * error.
 */
package com.raldafen.qimeng.pay

class PayResultEvent(val result: Int) {

    companion object {
        const val RESULT_SUCCESS = 10
        const val RESULT_CANCEL = 20
        const val RESULT_ERROR = 30
    }
}
