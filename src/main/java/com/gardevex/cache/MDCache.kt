/*
 * Stores strings, numbers, booleans, JSON and Serializable objects in a size-bounded DiskLruCache
 * on disk. Construction picks the cache directory, sets the byte limit and opens the cache with
 * the app's versionCode. Every write goes through editKey, which turns the caller's key into an
 * entry key via CacheUtil().hashKeyForDisk and takes that entry's editor. Every read except remove
 * goes through getKey, which reads value 0 of the entry's snapshot. Int, Boolean and JSON puts
 * turn their value into text for the String put, and the matching gets parse the text from
 * getString back.
 */
package com.gardevex.cache

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.jakewharton.disklrucache.DiskLruCache
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @brief 缓存相关
 *
 * 本地磁盘缓存，设置最大存储空间。
 */
class MDCache @Throws(PackageManager.NameNotFoundException::class, IOException::class) constructor(context: Context, cacheSize: Long) {
    private val DIR_NAME = "diskCache"
    /**
     * Default size limit in bytes: 10 * 1024 * 1024 * 2 = 20,971,520, that is 20 MB.
     */
    private var MAX_COUNT = (10 * 1024 * 1024 * 2).toLong()
    /**
     * Each entry holds exactly one value, so all reads and writes use index 0.
     */
    private val DEFAULT_VALUE_COUNT = 1
    private val TAG = "MDCache"
    /**
     * Charset that getString uses to decode the stored bytes.
     */
    val UTF_8 = Charset.forName("UTF-8")
    private val mDiskLruCache: DiskLruCache

    /**
     * @param context
     * @param cacheSize 设置缓存大小(单位:M),值不大于20 不会生效,默认最大缓存为20M
     * 缓存地址：外部缓存目录（不可用时为 context.getCacheDir()）+ File.separator + uniqueName
     */
    init {
        val filePath = getDiskCacheDir(context, DIR_NAME)
        // Only values above 20 replace the default. For example, cacheSize 50 gives 50 * 1024 *
        // 1024 = 52,428,800 bytes, while 0 (from the secondary constructor) or 20 keeps 20 MB.
        if (cacheSize > 20) {
            this.MAX_COUNT = cacheSize * 1024 * 1024
        }
        // The versionCode is passed to DiskLruCache as its app version, so opening under a
        // different versionCode makes the library discard existing entries.
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        mDiskLruCache = generateCache(filePath, versionCode)
    }

    /**
     * 缓存地址：外部缓存目录（不可用时为 context.getCacheDir()）+ File.separator + uniqueName
     * 缓存最大空间：20MB
     * @param context
     */
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    constructor(context: Context) : this(context, 0L)

    /**
     * DiskLruCache returns a null editor while another edit of the same entry is open. That case
     * is turned into an IOException, so callers never receive a null editor.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun editKey(key: String): DiskLruCache.Editor {
        val entryKey = CacheUtil().hashKeyForDisk(key)
        val editor = mDiskLruCache.edit(entryKey)
        if (editor == null) {
            Log.d(TAG, "the entry key :" + entryKey + "is editing by other ")
            throw IOException("entry is being edited: " + entryKey)
        }
        return editor
    }

    /**
     * Returns the stream of value 0 for the hashed key, or null when DiskLruCache has no readable
     * snapshot for it.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun getKey(key: String): InputStream? {
        var ins: InputStream? = null
        val snapShot = mDiskLruCache.get(CacheUtil().hashKeyForDisk(key))
        if (snapShot == null) {
            Log.d(TAG, "not find entry")
        } else {
            ins = snapShot.getInputStream(0)
        }
        return ins
    }

    private fun getDiskCacheDir(context: Context, uniqueName: String): File {
        val cachePath: String
        // The external cache is used when storage is mounted or not removable; externalCacheDir!!
        // throws if the system still returns null for it.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                || !Environment.isExternalStorageRemovable()) {
            //外部存储已挂载或不可移除时，使用外部缓存目录
            cachePath = context.externalCacheDir!!.path
        } else {
            cachePath = context.cacheDir.path
        }
        return File(cachePath + File.separator + uniqueName)
    }

    @Throws(IOException::class)
    private fun generateCache(file: File, versionCode: Int): DiskLruCache {
        // The directory is created first when absent, before DiskLruCache opens it.
        if (!file.exists()) {
            file.mkdirs()
        }
        return DiskLruCache.open(file, versionCode, DEFAULT_VALUE_COUNT, MAX_COUNT)
    }


    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun put(key: String, value: String) {
        val editor = editKey(key)
        val outputStream = editor.newOutputStream(0)
        val bw = BufferedWriter(OutputStreamWriter(outputStream))
        bw.write(value)
        bw.flush()
        // Only after commit does the written text become the entry's readable value; before that,
        // a get still sees the previous value.
        editor.commit()
        bw.close()
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun getString(key: String): String? {
        var value: String? = null
        val iStream = getKey(key)
        if (iStream != null) {
            val reader = InputStreamReader(iStream, UTF_8)
            value = CacheUtil().read(reader)
        }
        return value
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun put(key: String, value: Int) {
        put(key, value.toString())
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun getInt(key: String): Int {
        // A missing entry makes getString return null and the !! throw NullPointerException;
        // non-numeric text throws NumberFormatException.
        return getString(key)!!.toInt()
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun put(key: String, value: Boolean) {
        put(key, value.toString())
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun getBoolean(key: String): Boolean {
        // Missing or empty text reads as false; otherwise toBoolean gives true only for "true",
        // ignoring case.
        return if (TextUtils.isEmpty(getString(key))) false else getString(key)!!.toBoolean()
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun put(key: String, value: JSONObject) {
        put(key, value.toString())
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    fun getJSONObject(key: String): JSONObject {
        // getString's null for a missing key is passed straight to the constructor, so no empty
        // object is produced.
        return JSONObject(getString(key))
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun put(key: String, value: JSONArray) {
        put(key, value.toString())
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    fun getJSONArray(key: String): JSONArray {
        return JSONArray(getString(key))
    }

    /**
     * Writes the object with Java serialization as the entry's only value; getObject reads it
     * back.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun put(key: String, valueBean: Serializable) {
        val editor = this.editKey(key)
        val oos: ObjectOutputStream
        val out = editor.newOutputStream(0)
        oos = ObjectOutputStream(out)
        oos.writeObject(valueBean)
        oos.flush()
        editor.commit()
    }

    /**
     * Returns null when the entry is absent or cannot be deserialized, since those errors are only
     * printed. The cast to T is unchecked, so a wrong T shows up where the caller first uses the
     * result.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun <T> getObject(key: String): T? {
        var objBean: T? = null
        val iStream = getKey(key)
        var ois: ObjectInputStream? = null
        if (iStream != null) {
            try {
                ois = ObjectInputStream(iStream)
                objBean = ois.readObject() as T
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (ois != null) {
                    try {
                        ois.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }
        return objBean
    }

    /**
     * 根据Key 删除所有的数据
     * @param key
     * @throws IOException
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun remove(key: String): Boolean {
        val entryKey = CacheUtil().hashKeyForDisk(key)
        // DiskLruCache.remove returns false when no entry exists for the hashed key.
        return mDiskLruCache.remove(entryKey)
    }
}
