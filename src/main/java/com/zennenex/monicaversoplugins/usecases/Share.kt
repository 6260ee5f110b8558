/*
 * Opens the system share picker from the given context, with a subject and a text that carries the
 * app's store link.
 */
package com.zennenex.monicaversoplugins.usecases

import android.content.Context
import android.content.Intent
import android.os.StrictMode

object Share {
    fun shareAppLink(context: Context){
        // A builder with no detections set yields an empty policy, which replaces any earlier VM
        // policy for the whole process.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        val appLink =
            "https://play.google.com/store/apps/details?id=com.example.videoapp&hl=pt_BR&gl=US"
        // ACTION_SEND with text/plain lets any app that accepts plain text be offered.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(
                Intent.EXTRA_SUBJECT,
                "App MônicaVerso para Android"
            )
            putExtra(
                Intent.EXTRA_TEXT,
                "Conheça o aplicativo MônicaVerso para Android. Baixe agora mesmo na Play Store!\n\n$appLink"
            )

        }
        // createChooser makes the picker appear every time instead of going to a default app.
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                "Compartilhar"
            )
        )
    }
}
