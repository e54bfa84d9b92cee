/*
 * Robolectric tests of test data in the ski database and the day view model. The first test checks
 * that repeated clicks on the two test buttons store one ski and one set of dated runs. The others
 * insert the test data directly and check today's downhills and the details of fixed days.
 */
package fr.zenberel.skiplus.modules.rossignol

import android.view.View
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import fr.zenberel.R
import fr.zenberel.skiplus.modules.rossignol.core.data.SkimeterDatabase
import fr.zenberel.skiplus.modules.rossignol.core.data.TestDataManager
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Level
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Progression
import fr.zenberel.skiplus.modules.rossignol.core.repository.SkiRepository
import fr.zenberel.skiplus.modules.rossignol.core.viewmodel.DayViewModel
import java.time.Duration
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {
    @get:Rule
    val instantTasks = InstantTasks()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the database instance is fetched again on each use.
     */
    private val runDao get() = SkimeterDatabase.getInstance(app).runDao()

    private fun datedRunCount(): Int {
        // This is the start of 2023-01-01 in the default time zone, in epoch milliseconds.
        // Together with 0 it bounds the dated runs, which are counted whether analysed or not.
        val before2023 = LocalDate(2023, 1, 1).toDateTimeAtStartOfDay().millis
        return runDao.getAnalysedRunsBetweenNow(0, before2023).size + runDao.getNotAnalysedRunsBetweenNow(0, before2023).size
    }

    @Test
    fun testToolsFromStartFillTheDatabaseOnce() {
        signIn(isZenberel = true)
        val activity = startApp()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val insertData = list.findViewById<Button>(R.id.insert_test_data_btn)!!
        val insertSki = list.findViewById<Button>(R.id.insert_test_ski_btn)!!
        assertEquals(View.VISIBLE, insertData.visibility)

        // Each button is clicked twice; the counts below match a single insertion, so the second
        // clicks must add nothing.
        insertSki.performClick()
        insertSki.performClick()
        insertData.performClick()
        insertData.performClick()
        idle()

        assertEquals(listOf("1324"), SkiRepository(app).getSkis().map { it.uid })
        assertEquals(18, datedRunCount())
    }

    @Test
    fun liveTestDataGivesTodaysFourDownhillsWithTheBestFlagged() {
        TestDataManager.insertTestData(app)
        idleFor(Duration.ofMinutes(9).plusSeconds(10))

        val today = LocalDate.now()
        val downhills = DayViewModel(app).getDownhillsDetails(today).latest()!!
        // The order is that of the returned list, not sorted by level.
        assertEquals(listOf(Level.INTERMEDIATE, Level.EXPERT, Level.ADVANCED, Level.BEGINNER), downhills.map { it.level })
        // Scores are compared after rounding to one decimal, e.g. 19.83 × 10 = 198.3, which rounds
        // to 198, and 198 divided by 10 gives 19.8.
        assertEquals(listOf(19.8f, 200f, 62.5f, 19f), downhills.map { Math.round(it.averageScore * 10) / 10f })
        assertEquals(listOf(false, true, false, false), downhills.map { it.isBest })
        assertEquals(9, DayViewModel(app).getRuns(today).latest()!!.size)
    }

    @Test
    fun dayDetailsOfADatedDay() {
        TestDataManager.insertTestData(app)
        val viewModel = DayViewModel(app)

        val details = viewModel.getDayDetails(LocalDate(2022, 9, 15)).latest()!!
        assertEquals(Level.EXPERT, details.majorityLevel)
        assertEquals(180f, details.averageScore)
        assertEquals(Level.EXPERT, details.maxRun.level)
        assertEquals(200f, details.maxRun.score)
        assertEquals(Progression.UP, details.progression)
        // 2022-09-22 (3) is below the average of the days before it.
        assertEquals(Progression.DOWN, viewModel.getDayDetails(LocalDate(2022, 9, 22)).latest()!!.progression)
        // A day without runs has no details.
        assertNull(viewModel.getDayDetails(LocalDate(2022, 9, 16)).latest())
    }
}
