package com.raldafen.core.holder

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Type

/**
 * JSON in and out (Gson); copyObject is a deep copy through JSON.
 */
object SerializableHolder {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    /**
     * A blank string gives an empty list.
     */
    @JvmStatic
    fun <T> fromJsonArray(json: String?, clazz: Class<T>): MutableList<T> {
        if (json.isNullOrBlank()) return mutableListOf()
        return JsonParser.parseString(json).asJsonArray.map { gson.fromJson(it, clazz) }.toMutableList()
    }

    @JvmStatic
    fun <T> copyObject(value: T, clazz: Class<T>): T = gson.fromJson(gson.toJson(value), clazz)
}
