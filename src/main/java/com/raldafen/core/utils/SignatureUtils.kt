/*
 * Derives a short identifier from a user name, a password, a random number and several Build
 * properties. getPhoneIdentifier hashes these with md5. If the hash comes back blank, it retries
 * with a smaller input, and failing that it uses the raw text. It then keeps every other
 * character, up to 12. Because Math.random is prepended to the password, repeated calls with the
 * same arguments give different identifiers.
 */
package com.raldafen.core.utils

import android.os.Build

import java.security.MessageDigest
import java.util.Locale

class SignatureUtils {

    companion object {
        fun getPhoneIdentifier(userName: String, userPwd: String): String {
            var pwd = userPwd
            var md5Code: String = ""
            var deviceId: String = ""
            // 加入随机数
            pwd = Math.random().toString() + pwd
            try {
                md5Code = md5(
                        userName + Build.VERSION.INCREMENTAL + "1.4.21" +
                                pwd + Build.VERSION.SDK_INT + Build.VERSION.RELEASE + Build.TIME +
                                Build.FINGERPRINT + Build.BOARD
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 若md5Code为空字符串，则再次计算
            if (md5Code.isBlank()) {
                try {
                    deviceId = userName + Build.FINGERPRINT + pwd + "1.4.21"
                    md5Code = md5(deviceId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 防止两次算得均为空字符串
            if (md5Code.isBlank()) {
                // This is the last resort, using unhashed text. Since pwd always starts with the
                // random number's text, the sampling step below never works on an empty string.
                md5Code = userName + pwd
            }
            // 取偶数位上的字符，最多保留12位
            val sb = StringBuilder()
            // Keeps indexes 0, 2, 4 and so on. A 32-character hex digest yields 16 characters,
            // which the next step cuts to 12.
            for ((index, c) in md5Code.withIndex()) {
                if (index % 2 == 0) {
                    sb.append(c)
                }
            }
            md5Code = sb.toString()
            if (md5Code.length > 12) {
                md5Code = md5Code.substring(0, 12)
            }
            return md5Code
        }

        fun md5(str: String): String {
            try {
                //指定加密算法为MD5
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                // 将需要加密的内容传入 进行更新
                digest.update(str.toByteArray())
                //得到密文,最终得到的是byte[]类型的数据
                val result: ByteArray = digest.digest()
                //处理加密结果
                //把byte[] --->str (16进制)
                val sb: StringBuilder = StringBuilder()
                for (b in result) {
                    // Masking to 0–255 turns a negative byte such as -1 into 255 ("ff") instead of
                    // a sign-extended negative value.
                    val num = b.toInt().and(0xff) //Int
                    val hex: String = Integer.toHexString(num)
                    // Values below 16 get a leading zero, so 0x0a becomes "0a" and each byte adds
                    // exactly two hex characters.
                    if (num < 0x10) { //16进制
                        sb.append('0')
                    }
                    sb.append(hex)
                }
                return sb.toString().lowercase(Locale.CHINA)
            } catch (e: Exception) {
                e.printStackTrace()
                // getPhoneIdentifier treats this empty result as failure, which triggers its
                // fallback hash.
                return ""
            }
        }
    }


}
