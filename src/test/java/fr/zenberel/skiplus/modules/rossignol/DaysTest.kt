/*
 * Drives the app's day screens under Robolectric: the summary card on the main screen, the details
 * fragment for a given date, the run list with its share buttons, and the info screen. Each test
 * seeds data with TestDataManager, and for runs also a signed-in profile and log files. It then
 * starts MainActivity through startApp and reads views by id. Changes made by clicks or
 * Config.showUi only show after idle() drains the main looper. Shares are read back one at a time
 * from the application's queue of started activities.
 */
package fr.zenberel.skiplus.modules.rossignol

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import fr.zenberel.R
import fr.zenberel.modules.common.MainActivity
import fr.zenberel.modules.common.config.Config
import fr.zenberel.skiplus.modules.rossignol.core.data.TestDataManager
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.DayDetailsFragment_
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.UnderstandFragment
import java.io.File
import java.time.Duration
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DaysTest {
    /**
     * Makes Room and LiveData work run at once on the test thread, and fixes Joda's clock at 10:00
     * today for each test.
     */
    @get:Rule
    val instantTasks = InstantTasks()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by start(); a helper used before that throws because the property is still
     * uninitialized.
     */
    private lateinit var activity: MainActivity

    private fun start() {
        activity = startApp()
    }

    /**
     * The fragment now in R.id.container; the !! fails the test when nothing is shown there.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    private fun <T : View> View.find(id: Int): T = findViewById(id)!!

    private fun View.text(id: Int) = find<TextView>(id).text.toString()

    /**
     * Builds the details fragment for the given date, shows it and idles so its view and data are
     * in place before the view is returned.
     */
    private fun showDay(date: LocalDate): View {
        Config.showUi(activity, DayDetailsFragment_.FragmentBuilder_().date(date).build())
        idle()
        return shown().requireView()
    }

    private fun sharedIntent(): Intent {
        // nextStartedActivity removes the intent from the queue, so each share click must be
        // matched by exactly one call here, in click order.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The real share intent sits inside the chooser's EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun todaysCardShowsTheDayAndOpensItsDetails() {
        start()
        val card = activity.findViewById<View>(R.id.day_summary)!!
        // No run today: the card stays hidden.
        assertEquals(View.GONE, (card as ViewGroup).getChildAt(0).visibility)

        // Data goes in after the activity has started, so this checks that the card updates while
        // it is shown.
        TestDataManager.insertTestData(activity)
        // Runs the main-looper tasks that fall due within 9 min 10 s of Robolectric time before
        // the card is read again.
        idleFor(Duration.ofMinutes(9).plusSeconds(10))

        assertEquals(View.VISIBLE, card.getChildAt(0).visibility)
        assertEquals("Intermediate", card.text(R.id.level_title))
        // (19.4 + 20.1 + 19.9 + 160 + 200 + 60 + 65 + 19 + 19.1) / 9 = 64.7, rounded up.
        assertEquals("65", card.text(R.id.average_score))
        assertEquals("200", card.text(R.id.max_score))

        card.find<Button>(R.id.show_details_btn).performClick()
        idle()
        val details = shown().requireView()
        assertTrue(shown() is DayDetailsFragment_)
        assertEquals("Smart skis", activity.supportActionBar!!.title)
        // The logo flag is tested with a bitwise and, since other display options may also be set.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_USE_LOGO != 0)
        assertEquals(View.GONE, details.find<View>(R.id.show_details_btn).visibility)
        assertEquals(View.GONE, details.find<View>(R.id.header).visibility)
        assertEquals("Downhills (4)", details.text(R.id.downhills_title))
        // rows() lays the list out first; a RecyclerView that has not been laid out has no child
        // rows.
        assertEquals(4, details.find<RecyclerView>(R.id.downhill_list).rows().size)
        // Without a stored profile the runs stay hidden.
        assertEquals(View.GONE, details.find<View>(R.id.run_list).visibility)
        assertEquals(View.GONE, details.find<View>(R.id.share_ble_btn).visibility)

        // Back returns to the main screen, whose title differs from the details screen's.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("Skiplus", activity.supportActionBar!!.title)
    }

    @Test
    fun datedDayDetailsWithoutDownhills() {
        // Here data is inserted before the activity starts, so the screen reads it on first load.
        TestDataManager.insertTestData(app)
        start()
        // This day in the test data has a score but no downhills, so both downhill views are
        // hidden.
        val details = showDay(LocalDate(2022, 9, 15))
        assertEquals("Expert", details.text(R.id.level_title))
        assertEquals("180", details.text(R.id.average_score))
        assertEquals(View.GONE, details.find<View>(R.id.downhills_title).visibility)
        assertEquals(View.GONE, details.find<View>(R.id.downhill_list).visibility)
    }

    @Test
    fun runsAndSharingForAZenberelProfile() {
        // A stored profile with isZenberel set is what makes the run list appear, unlike in the
        // first test.
        signIn(isZenberel = true)
        TestDataManager.insertTestData(app)
        // Logs are stored as ble_logs/run_<id>.log; their contents let the test tell which run's
        // file was shared.
        File(app.filesDir, "ble_logs").mkdirs()
        File(app.filesDir, "ble_logs/run_17.log").writeText("log 17")
        File(app.filesDir, "ble_logs/run_18.log").writeText("log 18")
        start()
        val details = showDay(LocalDate(2022, 9, 26))

        assertEquals(View.VISIBLE, details.find<View>(R.id.runs_title).visibility)
        val rows = details.find<RecyclerView>(R.id.run_list).rows()
        assertEquals(2, rows.size)
        // The first row is an unanalysed run, so its details show only the placeholder text.
        assertEquals("Not yet analyzed", (rows[0].find<ViewGroup>(R.id.details).getChildAt(0) as TextView).text)

        rows[0].find<Button>(R.id.share_btn).performClick()
        val run = sharedIntent()
        assertEquals(Intent.ACTION_SEND, run.action)
        // The first row's share text carries its run id, 17.
        assertTrue(run.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=17"))

        rows[1].find<Button>(R.id.share_ble_btn).performClick()
        val log = sharedIntent()
        val uri = log.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared content URI is read through the content resolver and must resolve to run 18's
        // log.
        assertEquals("log 18", app.contentResolver.openInputStream(uri)!!.reader().readText())

        // The screen-level button shares both log files at once as a multiple send.
        details.find<Button>(R.id.share_ble_btn).performClick()
        val day = sharedIntent()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, day.action)
        assertEquals(2, day.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun infoOpensTheUnderstandScreen() {
        TestDataManager.insertTestData(app)
        start()
        val details = showDay(LocalDate(2022, 9, 15))
        details.find<View>(R.id.info).performClick()
        idle()
        assertTrue(shown() is UnderstandFragment)
        assertEquals("Smart skis", activity.supportActionBar!!.title)
        // The explanation text is the first child of the first child of the fragment's root view.
        val text = ((shown().requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertTrue(text.text.contains("The arc places the day's average score"))
    }
}
