/*
 * Reads and writes runs through the run DAO and shares them with other apps through a chooser. Day
 * queries bound a date by DayDao.startOf of that date and of the next day. Sharing a BLE log maps
 * each run to its file by id, keeps each existing file once, and sends them as content URIs with a
 * read grant, or shows a toast when none exist.
 */
package fr.zenberel.skiplus.modules.rossignol.core.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import fr.zenberel.skiplus.modules.rossignol.R
import fr.zenberel.skiplus.modules.rossignol.core.data.SkimeterDatabase
import fr.zenberel.skiplus.modules.rossignol.core.data.dao.DayDao
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.core.utils.RunUtils
import java.io.File
import org.joda.time.LocalDate

class RunRepository(context: Context) {
    /**
     * The application context outlives any screen, and it is why chooser launches need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private val context = context.applicationContext
    private val runDao = SkimeterDatabase.getInstance(context).runDao()

    /**
     * Exhaustive over the sealed Run, so each subclass reaches the insert for its own table.
     */
    fun saveRun(run: Run) = when (run) {
        is Run.Analysed -> runDao.insert(run)
        is Run.NotAnalysed -> runDao.insert(run)
    }

    fun getAnalysedRuns(): LiveData<List<Run.Analysed>> = runDao.getAnalysedRuns()

    fun getAnalysedRunsOfDay(date: LocalDate): LiveData<List<Run.Analysed>> =
        runDao.getAnalysedRunsBetween(DayDao.startOf(date), DayDao.startOf(date.plusDays(1)))

    /**
     * Analysed and not-analysed runs of the day, by start time.
     */
    fun getAllRunsOfDay(date: LocalDate): LiveData<List<Run>> {
        val from = DayDao.startOf(date)
        val to = DayDao.startOf(date.plusDays(1))
        return RunUtils.concatRuns(runDao.getNotAnalysedRunsBetween(from, to), runDao.getAnalysedRunsBetween(from, to))
    }

    /**
     * Sends the data class text, with every field written as name=value.
     */
    fun shareRun(run: Run) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, run.toString())
        startChooser(intent)
    }

    fun shareRunBleLog(run: Run) = shareBleLogs(listOf(run))

    fun shareDayBleLog(date: LocalDate) {
        val from = DayDao.startOf(date)
        val to = DayDao.startOf(date.plusDays(1))
        // Not-analysed runs come first in this sum, so the sort below is what interleaves the two
        // tables by start time.
        val runs = runDao.getNotAnalysedRunsBetweenNow(from, to) + runDao.getAnalysedRunsBetweenNow(from, to)
        shareBleLogs(runs.sortedBy { it.startTimestamp })
    }

    private fun shareBleLogs(runs: List<Run>) {
        // distinct drops repeated files. For example, runs with id 7 in both tables both map to
        // run_7.log and yield one URI.
        val uris = runs.map { getBleLogFile(context, it) }
            .filter { it.exists() }
            .distinct()
            .map { FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", it) }
        if (uris.isEmpty()) {
            Toast.makeText(context, R.string.lp_sp_rossignol_no_ble_log, Toast.LENGTH_SHORT).show()
            return
        }
        // One file goes as a single stream with ACTION_SEND; two or more go as a list with
        // ACTION_SEND_MULTIPLE.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.first())
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList<Uri>(uris))
        }
        intent.setType("text/plain").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startChooser(intent)
    }

    private fun startChooser(intent: Intent) {
        val chooser = Intent.createChooser(intent, context.getString(R.string.lp_sp_rossignol_share_title))
        context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * Where the sensor link writes a run's BLE log.
         */
        fun getBleLogFile(context: Context, run: Run) = File(context.filesDir, "ble_logs/run_${run.id}.log")
    }
}
