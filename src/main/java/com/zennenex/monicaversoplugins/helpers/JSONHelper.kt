/*
 * Reads a whole file, from a filesystem path or from the app's assets, into a UTF-8 string, using
 * one read into a buffer sized by available().
 */
package com.zennenex.monicaversoplugins.helpers

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset

object JSONHelper {

    /**
     * A missing file makes FileInputStream throw FileNotFoundException, which reaches the caller.
     */
    fun getJSONStringFromPath(path: String): String {
        val file = File(path)
        val inputStream = FileInputStream(file)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, Charset.forName("UTF-8"))
    }

    fun getJSONStringFromAssets(context: Context, filename: String): String {
        // A missing asset makes open throw an IOException to the caller.
        val inputStream = context.assets.open(filename)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, Charset.forName("UTF-8"))
    }
}
