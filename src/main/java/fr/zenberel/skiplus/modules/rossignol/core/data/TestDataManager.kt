/*
 * Seeds test data for the ski module. One method stores a single fixed Ski through SkiRepository.
 * The other first loads a one-time history of past runs, then replays a short scripted session.
 * insertTestData writes the historical runs straight into RunRepository only while a Hawk boolean
 * flag is unset. It then always schedules downhill start and end records and newly analysed runs
 * on a main-thread Handler, each offset from the current time, so they arrive over about nine
 * minutes as if recorded live. Each scheduled write shows a Toast describing it, and the flag is
 * set at the end of the call, before any scheduled write has run.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import com.orhanobut.hawk.Hawk
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Level
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Downhill
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski
import fr.zenberel.skiplus.modules.rossignol.core.repository.DownhillRepository
import fr.zenberel.skiplus.modules.rossignol.core.repository.RunRepository
import fr.zenberel.skiplus.modules.rossignol.core.repository.SkiRepository
import org.joda.time.DateTime

/**
 * Holds no state of its own apart from the Hawk flag; both public methods take a Context only to
 * build repositories and to show Toasts, and they create fresh repository instances on every call.
 */
object TestDataManager {
    /**
     * Hawk key of the boolean that records whether the historical runs were already written; if
     * the key string changes, Hawk.get falls back to false for it, and existing installs would
     * seed the history a second time.
     */
    private const val ALREADY_POPULATE_KEY = "ALREADY_POPULATE_KEY"

    /**
     * Returns the default false when the key was never written, so a fresh install or cleared Hawk
     * storage counts as not yet seeded.
     */
    private fun isPopulate() = Hawk.get(ALREADY_POPULATE_KEY, false)

    /**
     * Only ever writes true; nothing in this object resets the flag, so within one Hawk storage
     * the history block runs at most once unless it throws before the flag is set.
     */
    private fun markAsPopulate() {
        Hawk.put(ALREADY_POPULATE_KEY, true)
    }

    /**
     * Builds one Ski with fixed test values, hands it to SkiRepository.setSki, then confirms with
     * a short Toast; a repeat call passes an identical Ski, and how a repeat is handled is decided
     * by the repository.
     */
    fun insertSki(context: Context) {
        // The power values are string literals, so those constructor parameters take String; the
        // numeric level and the uid are fixed test values with no meaning checked here.
        val ski =
            Ski(
                uid = "1324",
                name = "TestSki",
                level = 123,
                description = "TestSki",
                proxyTxPower = "0.0",
                proxyRxPower = "0.0",
            )
        // A new SkiRepository is built from the given Context for this single write; no instance
        // is kept in this object between calls.
        SkiRepository(context).setSki(ski)
        // Shown after setSki returns, so the message follows the call itself and does not depend
        // on any later confirmation from the repository.
        Toast.makeText(context, "Ski added", Toast.LENGTH_SHORT).show()
    }

    /**
     * Works in two phases: a flag-guarded, synchronous write of the stored history, then a timed
     * replay that is scheduled on every call. It returns as soon as the posts are queued; the
     * replay writes happen later on the main thread, so calling it twice queues two full replays
     * that run side by side.
     */
    fun insertTestData(context: Context) {
        // Bound to the main Looper, so every scheduled write and Toast runs on the main thread
        // whatever thread the caller is on; its postAtTime reads times on the
        // SystemClock.uptimeMillis base.
        val handler = Handler(Looper.getMainLooper())
        // Shared by the immediate history writes and the delayed run writes; the posted lambdas
        // capture this instance, so it stays alive until the last run post fires, about 545
        // seconds after scheduling.
        val repository = RunRepository(context)
        // Used only inside the posted downhill lambdas, so it is held until the last downhill end
        // fires at 480000 ms after scheduling.
        val downhillRepository = DownhillRepository(context)

        // Only this block depends on the flag; the live replay further down is scheduled whether
        // or not the history is written.
        if (!isPopulate()) {
            // Shown before the writes start, on the calling thread, so it appears even if a later
            // saveRun call throws.
            Toast.makeText(context, "Add past run", Toast.LENGTH_SHORT).show()

            // Sixteen Run.Analysed entries with ids 1 to 16 and two Run.NotAnalysed entries with
            // ids 17 and 18, each spanning thirty minutes on a fixed calendar timestamp and
            // sharing one ski uid. The seven trailing positional zeros fill the remaining Analysed
            // constructor parameters in order, so adding or reordering those parameters shifts
            // what each zero means. Id 18 leaves isTutorial out and so takes that parameter's
            // default.
            val analysedRuns =
                listOf(
                    Run.Analysed(
                        id = 1L,
                        startTimestamp = DateTime(2022, 8, 11, 12, 0).millis,
                        endTimestamp = DateTime(2022, 8, 11, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.BEGINNER,
                        score = 19.4f,
                        rank = 0,
                        avgSpeed = 6.5f,
                        maxSpeed = 25.0f,
                        rmsSpeed = 7.3f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 2L,
                        startTimestamp = DateTime(2022, 8, 11, 14, 0).millis,
                        endTimestamp = DateTime(2022, 8, 11, 14, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 2265.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.INTERMEDIATE,
                        score = 20.1f,
                        rank = 0,
                        avgSpeed = 6.3f,
                        maxSpeed = 27f,
                        rmsSpeed = 7.1f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 3L,
                        startTimestamp = DateTime(2022, 8, 11, 16, 0).millis,
                        endTimestamp = DateTime(2022, 8, 11, 16, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 2640.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.INTERMEDIATE,
                        score = 19.9f,
                        rank = 0,
                        avgSpeed = 6.5f,
                        maxSpeed = 28f,
                        rmsSpeed = 7.2f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 4L,
                        startTimestamp = DateTime(2022, 8, 12, 12, 0).millis,
                        endTimestamp = DateTime(2022, 8, 12, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.INTERMEDIATE,
                        score = 22f,
                        rank = 0,
                        avgSpeed = 6.0f,
                        maxSpeed = 37f,
                        rmsSpeed = 7.6f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 5L,
                        startTimestamp = DateTime(2022, 8, 19, 12, 0).millis,
                        endTimestamp = DateTime(2022, 8, 19, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.INTERMEDIATE,
                        score = 21f,
                        rank = 0,
                        avgSpeed = 6.0f,
                        maxSpeed = 37f,
                        rmsSpeed = 7.6f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 6L,
                        startTimestamp = DateTime(2022, 8, 22, 12, 0).millis,
                        endTimestamp = DateTime(2022, 8, 22, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.INTERMEDIATE,
                        score = 20f,
                        rank = 0,
                        avgSpeed = 6.0f,
                        maxSpeed = 37f,
                        rmsSpeed = 7.6f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 7L,
                        startTimestamp = DateTime(2022, 9, 7, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 7, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.BEGINNER,
                        score = 19.4f,
                        rank = 0,
                        avgSpeed = 6.5f,
                        maxSpeed = 25.0f,
                        rmsSpeed = 7.3f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 8L,
                        startTimestamp = DateTime(2022, 9, 12, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 12, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.ADVANCED,
                        score = 80f,
                        rank = 0,
                        avgSpeed = 4f,
                        maxSpeed = 44f,
                        rmsSpeed = 10f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 9L,
                        startTimestamp = DateTime(2022, 9, 15, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 15, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.ADVANCED,
                        score = 160f,
                        rank = 0,
                        avgSpeed = 3f,
                        maxSpeed = 55f,
                        rmsSpeed = 12.5f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 10L,
                        startTimestamp = DateTime(2022, 9, 15, 14, 0).millis,
                        endTimestamp = DateTime(2022, 9, 15, 14, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.EXPERT,
                        score = 200f,
                        rank = 0,
                        avgSpeed = 2f,
                        maxSpeed = 60f,
                        rmsSpeed = 13.0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 11L,
                        startTimestamp = DateTime(2022, 9, 19, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 19, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.1f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.INTERMEDIATE,
                        score = 60f,
                        rank = 0,
                        avgSpeed = 6.0f,
                        maxSpeed = 37f,
                        rmsSpeed = 7.6f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 12L,
                        startTimestamp = DateTime(2022, 9, 19, 14, 0).millis,
                        endTimestamp = DateTime(2022, 9, 19, 14, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 2640.0f,
                        minElevation = 1600f,
                        maxElevation = 1000f,
                        isTutorial = true,
                        level = Level.ADVANCED,
                        score = 65f,
                        rank = 0,
                        avgSpeed = 6.0f,
                        maxSpeed = 37f,
                        rmsSpeed = 7.6f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 13L,
                        startTimestamp = DateTime(2022, 9, 21, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 21, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.BEGINNER,
                        score = 22.0f,
                        rank = 0,
                        avgSpeed = 3.5f,
                        maxSpeed = 35.0f,
                        rmsSpeed = 7.5f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 14L,
                        startTimestamp = DateTime(2022, 9, 22, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 22, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.BEGINNER,
                        score = 3.0f,
                        rank = 0,
                        avgSpeed = 19.0f,
                        maxSpeed = 13.0f,
                        rmsSpeed = 2.0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 15L,
                        startTimestamp = DateTime(2022, 9, 23, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 23, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 1f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.BEGINNER,
                        score = 22.0f,
                        rank = 0,
                        avgSpeed = 3.5f,
                        maxSpeed = 35.0f,
                        rmsSpeed = 7.5f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.Analysed(
                        id = 16L,
                        startTimestamp = DateTime(2022, 9, 23, 14, 0).millis,
                        endTimestamp = DateTime(2022, 9, 23, 14, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 3124.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                        level = Level.BEGINNER,
                        score = 19.4f,
                        rank = 0,
                        avgSpeed = 10.0f,
                        maxSpeed = 25.0f,
                        rmsSpeed = 5.0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                    ),
                    Run.NotAnalysed(
                        id = 17L,
                        startTimestamp = DateTime(2022, 9, 26, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 26, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 1000.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                        isTutorial = true,
                    ),
                    Run.NotAnalysed(
                        id = 18L,
                        startTimestamp = DateTime(2022, 9, 26, 12, 0).millis,
                        endTimestamp = DateTime(2022, 9, 26, 12, 30).millis,
                        skiUid = "0000000000000000",
                        totalTime = 1000.0f,
                        minElevation = 1600f,
                        maxElevation = 1500f,
                    ),
                )

            // Saved one by one in list order, synchronously on the calling thread, before any
            // delayed work is posted; if saveRun throws partway, the exception leaves this method,
            // no replay is posted and markAsPopulate is never reached, so the next call tries the
            // whole history again.
            analysedRuns.forEach {
                repository.saveRun(it)
            }
        }

        // Single reference instant for the replay: every timestamp below is an offset from now, so
        // a record stamped now.plusMinutes(2) yields a delay of exactly 120000 ms.
        val now = DateTime.now()
        // Read on the uptime clock that Handler.postAtTime expects; pairing it with the wall-clock
        // now turns each wall-clock offset into an uptime deadline, so wall-clock changes after
        // this point do not move the schedule.
        val startTime = SystemClock.uptimeMillis()
        // The same instant as now in milliseconds; subtracting it from a record's timestamp gives
        // that record's offset from the moment scheduling began.
        val nowMillis = now.millis

        // Four simulated downhills, each as two records: a start with a null end, then the same
        // start with an end one minute later. Starts fall at 0, 2, 5 and 7 minutes, so the end
        // records fire at 60000, 180000, 360000 and 480000 ms after scheduling, with one or two
        // minutes between one downhill's end and the next one's start.
        val downhills =
            listOf(
                // First run : start
                Downhill(now.millis, null),
                // First run : end
                Downhill(now.millis, now.plusMinutes(1).millis),
                // Second run : start
                Downhill(now.plusMinutes(2).millis, null),
                // Second run : end
                Downhill(now.plusMinutes(2).millis, now.plusMinutes(3).millis),
                // Third run : start
                Downhill(now.plusMinutes(5).millis, null),
                // Third run : end
                Downhill(now.plusMinutes(5).millis, now.plusMinutes(6).millis),
                // Fourth run : start
                Downhill(now.plusMinutes(7).millis, null),
                // Fourth run : end
                Downhill(now.plusMinutes(7).millis, now.plusMinutes(8).millis),
            )

        // Nine Run.Analysed entries with ids 19 to 27, each ending five seconds after it starts.
        // Their end times, in seconds after now, are 5, 23, 48, 115, 175, 305, 355, 485 and 545,
        // so runs 19 to 21 land inside the first downhill, 22 between the first and second, 23
        // inside the second, 24 and 25 inside the third, and 26 and 27 after the fourth ends at
        // 480. These are saved on every call; how saveRun treats an id it already holds is decided
        // by RunRepository.
        val analysedRuns =
            listOf(
                Run.Analysed(
                    id = 19L,
                    startTimestamp = now.millis,
                    endTimestamp = now.plusSeconds(5).millis,
                    skiUid = "0000000000000000",
                    totalTime = 3124f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.BEGINNER,
                    score = 19.4f,
                    rank = 0,
                    avgSpeed = 6.5f,
                    maxSpeed = 25.0f,
                    rmsSpeed = 7.3f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 20L,
                    startTimestamp = now.plusSeconds(18).millis,
                    endTimestamp = now.plusSeconds(23).millis,
                    skiUid = "0000000000000000",
                    totalTime = 2265.0f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.INTERMEDIATE,
                    score = 20.1f,
                    rank = 0,
                    avgSpeed = 6.3f,
                    maxSpeed = 27f,
                    rmsSpeed = 7.1f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 21L,
                    startTimestamp = now.plusSeconds(43).millis,
                    endTimestamp = now.plusSeconds(48).millis,
                    skiUid = "0000000000000000",
                    totalTime = 2640.0f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.INTERMEDIATE,
                    score = 19.9f,
                    rank = 0,
                    avgSpeed = 6.5f,
                    maxSpeed = 28f,
                    rmsSpeed = 7.2f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 22L,
                    startTimestamp = now.plusMinutes(1).plusSeconds(50).millis,
                    endTimestamp = now.plusMinutes(1).plusSeconds(55).millis,
                    skiUid = "0000000000000000",
                    totalTime = 3124f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.ADVANCED,
                    score = 160f,
                    rank = 0,
                    avgSpeed = 3f,
                    maxSpeed = 55f,
                    rmsSpeed = 12.5f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 23L,
                    startTimestamp = now.plusMinutes(2).plusSeconds(50).millis,
                    endTimestamp = now.plusMinutes(2).plusSeconds(55).millis,
                    skiUid = "0000000000000000",
                    totalTime = 3124f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.EXPERT,
                    score = 200f,
                    rank = 0,
                    avgSpeed = 2f,
                    maxSpeed = 60f,
                    rmsSpeed = 13.0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 24L,
                    startTimestamp = now.plusMinutes(5).millis,
                    endTimestamp = now.plusMinutes(5).plusSeconds(5).millis,
                    skiUid = "0000000000000000",
                    totalTime = 2640.0f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.INTERMEDIATE,
                    score = 60f,
                    rank = 0,
                    avgSpeed = 6.0f,
                    maxSpeed = 37f,
                    rmsSpeed = 7.6f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 25L,
                    startTimestamp = now.plusMinutes(5).plusSeconds(50).millis,
                    endTimestamp = now.plusMinutes(5).plusSeconds(55).millis,
                    skiUid = "0000000000000000",
                    totalTime = 3124.0f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.ADVANCED,
                    score = 65f,
                    rank = 0,
                    avgSpeed = 6.0f,
                    maxSpeed = 37f,
                    rmsSpeed = 7.6f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 26L,
                    startTimestamp = now.plusMinutes(8).millis,
                    endTimestamp = now.plusMinutes(8).plusSeconds(5).millis,
                    skiUid = "0000000000000000",
                    totalTime = 3124.0f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.BEGINNER,
                    score = 19.0f,
                    rank = 0,
                    avgSpeed = 3.5f,
                    maxSpeed = 35.0f,
                    rmsSpeed = 7.5f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                Run.Analysed(
                    id = 27L,
                    startTimestamp = now.plusMinutes(9).millis,
                    endTimestamp = now.plusMinutes(9).plusSeconds(5).millis,
                    skiUid = "0000000000000000",
                    totalTime = 3124.0f,
                    minElevation = 1600f,
                    maxElevation = 1500f,
                    isTutorial = true,
                    level = Level.BEGINNER,
                    score = 19.1f,
                    rank = 0,
                    avgSpeed = 3.7f,
                    maxSpeed = 35.0f,
                    rmsSpeed = 7.8f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                ),
            )

        // Insert downhill and runs
        downhills.forEach {
            // A record fires at its end time when it has one, otherwise at its start. For the
            // second downhill the start record gives 120000 ms and the end record 180000 ms. A
            // start at now gives 0, which posts for startTime itself and so runs as soon as the
            // main queue reaches it.
            val delay = (it.endTimestamp ?: it.startTimestamp) - nowMillis
            // Decided by the same null check as the delay, so an open record is announced as a
            // start and a closed one as an end.
            val message = if (it.endTimestamp != null) "downhill end" else "downhill start"
            // Deadline on the uptime base: startTime plus 60000 means one minute after startTime
            // was read. Posted messages live only in this process's main message queue, so any not
            // yet fired are dropped if the process ends.
            handler.postAtTime(
                {
                    // Runs later on the main thread; the lambda captures this exact Downhill and
                    // the message computed for it before posting, so each post keeps its own
                    // record and text.
                    downhillRepository.saveDownhill(it)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                },
                startTime + delay,
            )
        }

        // Each run is posted by its end time only, unlike downhills, which fall back to their
        // start when the end is null.
        analysedRuns.forEach {
            // endTimestamp is used directly in the subtraction with no null fallback; run 22 ends
            // at now plus 115 seconds, so it is posted for startTime plus 115000.
            val delay = it.endTimestamp - nowMillis
            // Built before posting from the level's id and the score; run 23, for example, yields
            // EXPERT's id and score=200.0, since a Float prints with one decimal here.
            val message = "run end: lvl=${it.level.id}, score=${it.score}"
            handler.postAtTime(
                {
                    // Same RunRepository as the history writes; each run is stored only when its
                    // post fires, so anything reading runs before a deadline sees only the ones
                    // already due.
                    repository.saveRun(it)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                },
                startTime + delay,
            )
        }

        // Reached after the history block and after all posts are queued, but before any posted
        // write has run; the flag guards only the history, so a second call still queues the whole
        // replay again.
        markAsPopulate()
    }
}
