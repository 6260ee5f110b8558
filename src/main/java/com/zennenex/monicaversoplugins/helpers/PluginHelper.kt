/*
 * Builds paths under the app's external files directory taken from ContextProvider.context, checks
 * whether a file exists, and shows a one-button alert.
 */
package com.zennenex.monicaversoplugins.helpers

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.zennenex.monicaversoplugins.models.ContextProvider

import java.io.File

object PluginHelper {
    fun getResourcesPath(): String {
        return ContextProvider.context.getExternalFilesDir(null)?.path + "/Resources"
    }

    fun getResourcesPathForFile(filename: String): String {
        // For example, "a.json" becomes the external files path followed by "/Resources/a.json".
        return ContextProvider.context.getExternalFilesDir(null)?.path + "/Resources/" + filename
    }

    fun getPathForFile(filename: String): String {
        return ContextProvider.context.getExternalFilesDir(null)?.path + "/" + filename
    }

    fun fileExistAtPath(filepath: String): Boolean {
        val file = File(filepath)
        return file.exists()
    }

    /**
     * The single neutral "OK" button runs the listener when pressed, and a null listener only
     * dismisses the dialog.
     */
    fun alertDialog(message: String, title: String, context: Context, listener: DialogInterface.OnClickListener?) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setNeutralButton("OK", listener)
        val dialog = builder.create()
        dialog.show()
    }
}
