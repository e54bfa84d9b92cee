/*
 * Builds the start screen. On first creation it puts a NavHostFragment for the rossignol graph
 * into the container as the primary navigation fragment, then fills the day summary and live
 * tracking views. A back-stack listener shows the header only while the back stack is empty. At
 * that point it also applies a blank TopBarConfig, clearing any title or logo a module fragment
 * set.
 */
package fr.zenberel.modules.common

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import fr.zenberel.R
import fr.zenberel.skiplus.modules.rossignol.ui.view.DaySummaryCard
import fr.zenberel.skiplus.modules.rossignol.ui.view.RossignolLiveTrackingView
import org.joda.time.LocalDate

/**
 * The start screen: the live tracking and today's summary above the skis screens; module
 * fragments shown through Config.showUi replace the skis screens until back is pressed.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // After recreation the fragment manager restores the host itself; adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.lp_sp_rossignol_nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
        findViewById<DaySummaryCard>(R.id.day_summary)?.setDate(LocalDate.now())
        findViewById<RossignolLiveTrackingView>(R.id.live_tracking)?.setData()
        supportFragmentManager.addOnBackStackChangedListener { onBackStackChanged() }
        // One direct call sets the header for the current back stack, since the listener fires
        // only on later changes.
        onBackStackChanged()
    }

    private fun onBackStackChanged() {
        val home = supportFragmentManager.backStackEntryCount == 0
        findViewById<View>(R.id.header)?.isVisible = home
        if (home) AbstractModuleFragment.TopBarConfig().applyTo(this)
    }
}
