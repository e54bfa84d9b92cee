/*
 * Robolectric tests of app startup and of view bindings from sibling modules. The first test
 * starts the app and checks the ski list's empty state under a visible action bar. The second
 * inflates four bindings without a parent and checks their key views.
 */
package fr.zenberel

import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import fr.zenberel.modules.augmentedreality.databinding.LpAugmentedRealityParentFragmentBinding
import fr.zenberel.modules.photos.databinding.LpPhotoFrameItemFragmentBinding
import fr.zenberel.modules.photos.databinding.LpPhotoTiledMapFragmentBinding
import fr.zenberel.modules.tilemap.databinding.TileMapFragmentBinding
import fr.zenberel.skiplus.modules.rossignol.InstantTasks
import fr.zenberel.skiplus.modules.rossignol.startApp
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.SkiListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val instantTasks = InstantTasks()

    @Test
    fun startShowsSkiListEmptyStateUnderActionBar() {
        val activity = startApp()

        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Skiplus", activity.supportActionBar!!.title)
        // The list screen is reached through the NavHostFragment in the container, as its primary
        // navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as SkiListFragment
        val view = list.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.empty)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.skis)!!.visibility)
        // No stored profile: the test tools stay hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.insert_test_data_btn)!!.visibility)
    }

    @Test
    fun siblingBindingsInflateTheirLayouts() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val ar = LpAugmentedRealityParentFragmentBinding.inflate(inflater)
        // assertSame checks that the bound view is the layout root itself, as when a binding's
        // field is its root.
        assertSame(ar.root, ar.data)
        val frame = LpPhotoFrameItemFragmentBinding.inflate(inflater)
        assertSame(frame.root, frame.frame)
        assertNotNull(LpPhotoTiledMapFragmentBinding.inflate(inflater).map)
        assertNotNull(TileMapFragmentBinding.inflate(inflater).map)
    }
}
