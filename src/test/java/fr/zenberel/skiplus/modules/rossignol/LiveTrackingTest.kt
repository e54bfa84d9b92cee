/*
 * Checks the live tracking panel on the main screen, which lists the current session's latest
 * downhills once a ski is paired. Each test starts a session through SessionRepository, inserts
 * test data and moves the clock on so pending main-looper work runs. The last test observes
 * LiveTrackingViewModel directly to see every list it emits.
 */
package fr.zenberel.skiplus.modules.rossignol

import android.view.View
import android.widget.TextView
import fr.zenberel.R
import fr.zenberel.skiplus.modules.rossignol.core.data.TestDataManager
import fr.zenberel.skiplus.modules.rossignol.core.data.model.DownhillDetails
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Downhill
import fr.zenberel.skiplus.modules.rossignol.core.repository.DownhillRepository
import fr.zenberel.skiplus.modules.rossignol.core.repository.SessionRepository
import fr.zenberel.skiplus.modules.rossignol.core.viewmodel.LiveTrackingViewModel
import java.time.Duration
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveTrackingTest {
    @get:Rule
    val instantTasks = InstantTasks()

    private val app = RuntimeEnvironment.getApplication()

    private fun liveView(): View {
        return startApp().findViewById(R.id.live_tracking)!!
    }

    @Test
    fun hiddenWithoutASki() {
        // A session and data exist but no ski, so the panel stays hidden.
        SessionRepository(app).startSession(DateTime.now().millis)
        TestDataManager.insertTestData(app)
        idleFor(Duration.ofMinutes(10))
        assertFalse(liveView().findViewById<View>(R.id.last_downhill)!!.isShown)
    }

    @Test
    fun showsTheSessionsLastThreeDownhillsNewestFirst() {
        TestDataManager.insertSki(app)
        val start = DateTime.now()
        SessionRepository(app).startSession(start.millis)
        // The view is taken before the data goes in, so the panel must update while it is shown.
        val view = liveView()
        TestDataManager.insertTestData(app)
        idleFor(Duration.ofMinutes(9).plusSeconds(10))

        // Slots in display order: the newest downhill first, then the two before it.
        val slots = listOf(R.id.last_downhill, R.id.previous_downhill1, R.id.previous_downhill2).map { view.findViewById<View>(it)!! }
        assertEquals(
            listOf(start.plusMinutes(7), start.plusMinutes(5), start.plusMinutes(2)).map { it.toString("HH:mm") },
            slots.map { it.findViewById<TextView>(R.id.time)!!.text.toString() }
        )
        assertEquals(listOf("Beginner", "Advanced", "Expert"), slots.map { it.findViewById<TextView>(R.id.level)!!.text.toString() })
        // Downhill 3 averages 60 and 65, rounded up.
        assertEquals(listOf("19", "63", "200"), slots.map { it.findViewById<TextView>(R.id.score)!!.text.toString() })
        // Only the slot with the highest shown score, 200, carries the best marker.
        assertEquals(listOf(false, false, true), slots.map { it.findViewById<View>(R.id.best)!!.visibility == View.VISIBLE })
    }

    @Test
    fun aNewSessionDropsTheEarlierSessionsDownhills() {
        val start = DateTime.now()
        val sessions = SessionRepository(app)
        sessions.startSession(start.millis)
        val shown = mutableListOf<List<DownhillDetails>>()
        // Records every list the view model emits, in order.
        LiveTrackingViewModel(app).getCurrentSessionDownhills().observeForever { shown += it }
        TestDataManager.insertTestData(app)
        idleFor(Duration.ofMinutes(9).plusSeconds(10))
        // All four downhills of the first session are listed.
        assertEquals(4, shown.last().size)

        // The new session starts 10 minutes after the first, later than every downhill checked
        // above.
        sessions.startSession(start.plusMinutes(10).millis)
        idle()
        // Clears earlier emissions so only those caused by the next save are checked.
        shown.clear()
        // The new downhill has no end and no runs.
        DownhillRepository(app).saveDownhill(Downhill(start.plusMinutes(11).millis, null))
        idle()
        // Exactly one emission, and it is empty: the earlier session's downhills are gone, and a
        // downhill without runs is not listed.
        assertEquals(listOf(emptyList<DownhillDetails>()), shown)
    }
}
