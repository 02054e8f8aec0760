package com.example.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's key-value store on MMKV: the default store, or a named one per id. Lists and other
 * objects are kept as JSON strings. The stores are opened on first use, after App has
 * initialised MMKV.
 */
class KvStore private constructor(private val storeId: String?) {

    private val kv: MMKV
        get() = if (storeId == null) MMKV.defaultMMKV() else MMKV.mmkvWithID(storeId)

    /** The store itself, for callers that reach it as sp(). */
    fun sp(): KvStore = this

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = kv.decodeBool(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun saveFlag(key: String, value: Boolean) = putBoolean(key, value)

    fun syncFlag(key: String, should: Boolean) = putBoolean(key, should)

    fun getString(key: String, defaultValue: String? = null): String? = kv.decodeString(key, defaultValue)

    /**
     * A null value removes the key.
     */
    fun putString(key: String, value: String?) {
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, value)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int = kv.decodeInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long = kv.decodeLong(key, defaultValue)

    /**
     * MMKV writes through at once, so there is nothing more to do when sync is asked for.
     */
    fun putLong(key: String, value: Long, sync: Boolean = false) {
        kv.encode(key, value)
    }

    /**
     * Stores a value by its type; anything other than a primitive or a string is kept as JSON,
     * and null removes the key.
     */
    fun put(key: String, value: Any?) {
        when (value) {
            null -> kv.removeValueForKey(key)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is String -> kv.encode(key, value)
            else -> kv.encode(key, gson.toJson(value))
        }
    }

    fun hasCachedKey(key: String): Boolean = kv.containsKey(key)

    fun remove(key: String) {
        kv.removeValueForKey(key)
    }

    /**
     * The list stored under the key as JSON, or null when there is none or it does not parse.
     */
    fun <T : Any> getObject(key: String, clazz: Class<T>): List<T>? {
        val json = kv.decodeString(key, null) ?: return null
        return try {
            gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, clazz.kotlin.javaObjectType).type)
        } catch (e: Exception) {
            DebugLog.warn(TAG, "bad list under $key: ${e.message}")
            null
        }
    }

    /**
     * Like getObject, but an empty list when nothing usable is stored.
     */
    fun <T : Any> getList(key: String, clazz: Class<T>): List<T> = getObject(key, clazz) ?: emptyList()

    fun putList(key: String, list: List<*>?) = put(key, list)

    fun saveList(key: String, list: List<*>?) = put(key, list)

    /**
     * Remembers the last message index read for an author, kept in this store under the author id.
     */
    fun localAuthorRead(authorId: String, index: Long) {
        kv.encode(authorId, index)
    }

    /** Holder of the default store for callers that reach it as SpStoreCompanion. */
    object SpStoreCompanion {
        fun getInstance(): KvStore = KvStore.getInstance()

        fun getStore(): KvStore = KvStore.getInstance()

        fun sp(): KvStore = KvStore.getInstance()
    }

    companion object {
        private const val TAG = "KvStore"
        private val gson = Gson()
        private val named = ConcurrentHashMap<String, KvStore>()

        @JvmField
        val instance = KvStore(null)

        /** The default store under its other names. */
        @JvmField
        val chatManager = instance

        @JvmField
        val spStoreCompanion = SpStoreCompanion

        fun getInstance(): KvStore = instance

        fun get(): KvStore = instance

        fun instance(): KvStore = instance

        fun getDefault(): KvStore = instance

        fun getChatCache(): KvStore = instance

        /**
         * The store with the given id, opened once and then shared.
         */
        fun getInstance(storeId: String): KvStore =
            named.getOrPut(storeId) { KvStore(storeId) }

        fun getStore(storeId: String): KvStore = getInstance(storeId)

        fun create(storeId: String): KvStore = getInstance(storeId)
    }
}
