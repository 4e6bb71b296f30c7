/*
 * Holds a key, a file name and a nullable File as three mutable properties.
 */
package com.gardevex.baselib.http.utils

import java.io.File

    class FileInput(key: String, filename: String, file: File?) {
        var key = key
            get() = field
        var filename = filename
            get() = field
        var file = file
            get() = field
    }
