/*
 * Turns an integer amount in hundredths into display text by dividing it by 100 through
 * BigDecimalUtil. It then either strips trailing zeros or fixes the result to two decimals. Both
 * public formatters catch any exception and return an empty string.
 */
package com.raldafen.core.utils

import java.math.BigDecimal

object PriceFormatHolder {
    /**
     * 将以分为单位的金额转换为元，并去掉小数点后面多余的0
     * 比如 31 -> 0.31，100 -> 1
     * 出错时返回空字符串
     */
    fun getFormatPrice(price: Int): String {
        try {
            return stripTrailingZeros(BigDecimalUtil.divide(price.toString(), "100.0"))
        } catch (e: Exception) {

        }
        return ""
    }

    /**
     * 将以分为单位的金额转换为元，保留两位小数，多余的位数直接舍去
     * 比如 31 -> 0.31，100 -> 1.00
     * 出错时返回空字符串
     */
    fun getFormatPriceTwoZero(price: Number): String {
        try {
            // The quotient is rebuilt from its text, and ROUND_DOWN truncates extra digits: a
            // quotient of 0.319 would give "0.31".
            return BigDecimal(BigDecimalUtil.divide(price.toString(), "100.0").toString()).setScale(2, BigDecimal.ROUND_DOWN).toString()
        } catch (e: Exception) {

        }
        return ""
    }

    /**
     * toPlainString avoids exponent form after stripping, so 1.0 gives "1" and 100 gives "100"
     * rather than "1E+2".
     */
    fun stripTrailingZeros(price: Number): String {
        val bigPri = BigDecimal(price.toString())
        return bigPri.stripTrailingZeros().toPlainString()
    }
}
