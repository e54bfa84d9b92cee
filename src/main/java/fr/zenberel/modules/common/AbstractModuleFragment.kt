/*
 * Keeps the activity's action bar in step with the fragment on screen. Each onResume lets the
 * subclass fill topBarConfig through setupTopBarConfig, then applies that config to the hosting
 * AppCompatActivity. TopBarConfig holds a title and a logo until applyTo copies them onto the
 * support action bar.
 */
package fr.zenberel.modules.common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A module's screen: while it is shown, the activity's action bar carries its title and logo.
 */
abstract class AbstractModuleFragment : Fragment() {

    class TopBarConfig {
        private var title: CharSequence? = null
        private var logo: Drawable? = null

        fun setTitle(title: CharSequence?) {
            this.title = title
        }

        fun setLogo(logo: Drawable?) {
            this.logo = logo
        }

        fun applyTo(activity: AppCompatActivity) {
            activity.supportActionBar?.apply {
                // A null title falls back to the activity's own title.
                title = this@TopBarConfig.title ?: activity.title
                setLogo(logo)
                // The home area and logo show only while a logo is set.
                setDisplayShowHomeEnabled(logo != null)
                setDisplayUseLogoEnabled(logo != null)
            }
        }
    }

    val topBarConfig = TopBarConfig()

    /**
     * The default clears both fields, so a fragment that doesn't override this shows the activity
     * title and no logo.
     */
    open fun setupTopBarConfig(context: Context) {
        topBarConfig.setTitle(null)
        topBarConfig.setLogo(null)
    }

    override fun onResume() {
        super.onResume()
        setupTopBarConfig(requireContext())
        (activity as? AppCompatActivity)?.let { topBarConfig.applyTo(it) }
    }
}
