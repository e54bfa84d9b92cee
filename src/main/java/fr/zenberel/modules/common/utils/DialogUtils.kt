/*
 * Builds, without showing, a confirmation dialog with the platform's OK and Cancel labels; the
 * caller decides when to show it.
 */
package fr.zenberel.modules.common.utils

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

object DialogUtils {
    /**
     * A yes/no dialog; [listener] runs on yes. A [titleRes] of 0 shows no title.
     */
    fun confirmDialog(
        context: Context?,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        listener: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        // A null context throws a NullPointerException here. Cancel has no listener, so it only
        // dismisses the dialog.
        val builder = AlertDialog.Builder(context!!)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
        if (titleRes != 0) builder.setTitle(titleRes)
        return builder
    }
}
