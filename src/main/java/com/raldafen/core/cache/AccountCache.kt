/*
 * Keeps the logged-in account's state in the MMKVKeyValueHolder key-value store, with the user
 * detail saved as JSON through SerializableHolder. User id, wallet amount, VIP status and visitor
 * status are derived from that stored detail on every read. Phone and password read as empty while
 * the detail marks a visitor. saveLoginInfo writes the login fields as a group, and logout blanks
 * them.
 */
package com.raldafen.core.cache

import com.raldafen.core.holder.MMKVKeyValueHolder
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.utils.PriceFormatHolder

/**
 * Description 本地保存账户相关
 */
object AccountCache {

    //region 定义KEY相关
    // 是否自动登录
    private const val autoLoginKey = "KeyAutoLogin"

    // 当前登录账号的手机号码
    private const val userPhoneKey = "keyUserPhone"

    // 当前登录账号的密码
    private const val userPwdKey = "keyUserPwd"

    // 当前登录账号的手机标识符
    private const val phoneIdentifierKey = "keyUserPhoneIdentifier"

    // 当前登录账号的认证信息
    private const val userTokenKey = "KeyUserToken"

    // 当前登录账号的详细信息
    private const val userDetailKey = "keyUserDetail"

    // 当前登录账号的钱包金额
    private const val walletAmountKey = "KeyWalletAmount"

    //endregion

    //region 账号相关

    var autoLogin: Boolean
        get() = MMKVKeyValueHolder.getBoolean(autoLoginKey, true)
        set(value) = MMKVKeyValueHolder.putBoolean(autoLoginKey, value)

    var phoneIdentifier: String
        get() = MMKVKeyValueHolder.getString(phoneIdentifierKey)
        set(value) = MMKVKeyValueHolder.putString(phoneIdentifierKey, value)

    /**
     * A blank stored string reads as null, and assigning null removes the key rather than storing
     * empty JSON.
     */
    var userDetail: UserDetailBean?
        get() {
            val detail = MMKVKeyValueHolder.getString(userDetailKey)
            return if (detail.isBlank()) null
            else SerializableHolder.fromJson(detail, UserDetailBean::class.java)
        }
        set(value) = if (value == null) MMKVKeyValueHolder.remove(userDetailKey) else {
            val detail = SerializableHolder.toJson(value)
            MMKVKeyValueHolder.putString(userDetailKey, detail)
        }

    /**
     * Empty when no detail is stored or when its uid is null.
     */
    val userId: String
        get() = userDetail?.uid ?: ""

    /**
     * Reads as empty whenever the stored detail has userType 3, while the saved value itself stays
     * untouched.
     */
    var userPhone: String
        get() = if (isVisitor()) "" else MMKVKeyValueHolder.getString(userPhoneKey, "")
        set(value) = MMKVKeyValueHolder.putString(userPhoneKey, value)

    var userPwd: String
        get() = if (isVisitor()) "" else MMKVKeyValueHolder.getString(userPwdKey)
        set(value) = MMKVKeyValueHolder.putString(userPwdKey, value)

    var userToken: String
        get() = MMKVKeyValueHolder.getString(userTokenKey, "")
        set(value) = MMKVKeyValueHolder.putString(userTokenKey, value)

    /**
     * The getter takes the text from the stored user detail's amount, and gives empty when either
     * the detail or the amount is missing.
     */
    var walletAmount: String
        get() = userDetail?.amount?.toString() ?: ""
        set(value) = MMKVKeyValueHolder.putString(walletAmountKey, value)

    /**
     * Text that is empty or does not parse gives 0.0; for example "12.5" gives 12.5 and "" gives
     * 0.0.
     */
    val walletAmountDouble: Double
        get() = walletAmount.toDoubleOrNull() ?: 0.0

    val walletAmountFormat: String
        get() = PriceFormatHolder.getFormatPriceTwoZero(walletAmountDouble)

    fun logout() {
        userDetail = null
        userPhone = ""
        userPwd = ""
        userToken = ""
        phoneIdentifier = ""
    }

    fun saveLoginInfo(
        userDetailCache: UserDetailBean,
        phone: String,
        pwd: String,
        identifier: String
    ) {
        userDetail = userDetailCache
        userPhone = phone
        userPwd = pwd
        phoneIdentifier = identifier
        // The token is copied out of the detail, so a null token is stored as an empty string.
        userToken = userDetailCache.token ?: ""
    }

    /**
     * True only when isVip is 1 and vipInfo.vipState is 0; a missing detail or a missing vipInfo
     * gives false.
     */
    fun isVip(): Boolean =
        userDetail?.let { it.isVip == 1 && it.vipInfo?.vipState == 0 } == true

    fun isVisitor(): Boolean = userDetail?.userType == 3

    //endregion
}
