/*
 * Lets module code open a fragment from any context: the fragment replaces the container view of
 * the enclosing FragmentActivity, and the transaction joins the back stack.
 */
package fr.zenberel.modules.common.config

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.zenberel.R

object Config {
    /**
     * Shows [fragment] in the activity's container; back returns to what it replaced.
     */
    fun showUi(context: Context, fragment: Fragment) {
        var current = context
        // Unwraps ContextWrappers until a FragmentActivity turns up. If none does, the cast below
        // throws ClassCastException.
        while (current !is FragmentActivity && current is ContextWrapper) {
            current = current.baseContext
        }
        (current as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }
}
