package com.raldafen.core.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Decimal division without binary rounding errors, to two places (half up).
 */
object BigDecimalUtil {
    fun divide(dividend: String, divisor: String): BigDecimal =
        BigDecimal(dividend).divide(BigDecimal(divisor), 2, RoundingMode.HALF_UP)

    fun divide(dividend: Number, divisor: Number): BigDecimal = divide(dividend.toString(), divisor.toString())
}
