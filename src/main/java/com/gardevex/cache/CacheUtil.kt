package com.gardevex.cache

import java.io.Reader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CacheUtil {

    /** A DiskLruCache key: the MD5 of the given key in hex, since the cache accepts only [a-z0-9_-]. */
    @Throws(NoSuchAlgorithmException::class)
    fun hashKeyForDisk(key: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun read(reader: Reader): String = reader.use { it.readText() }
}
