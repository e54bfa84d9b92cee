/*
 * Publishes the downhills of the currently running session, merged with analysed runs, and rewires
 * its inner sources each time the current session changes. The session LiveData is the only
 * permanent source. Each new session gets its own downhill and run sources, and those are detached
 * before replacements are attached. That way, sources from an old session can no longer write into
 * the value.
 */
package fr.zenberel.skiplus.modules.rossignol.core.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.model.DownhillDetails
import fr.zenberel.skiplus.modules.rossignol.core.repository.DownhillRepository
import fr.zenberel.skiplus.modules.rossignol.core.repository.RunRepository
import fr.zenberel.skiplus.modules.rossignol.core.repository.SessionRepository
import fr.zenberel.skiplus.modules.rossignol.core.utils.RunUtils

class LiveTrackingViewModel(application: Application) : AndroidViewModel(application) {
    private val sessionRepository = SessionRepository(application)
    private val downhillRepository = DownhillRepository(application)
    private val runRepository = RunRepository(application)

    fun getCurrentSessionDownhills(): LiveData<List<DownhillDetails>> {
        return MediatorLiveData<List<DownhillDetails>>().apply {
            // The previous session's sources, detached when the session changes.
            var sources = emptyList<LiveData<*>>()
            // Reacts to every session change while observed. A null session clears the list; a
            // new session attaches downhills after its start together with analysed runs.
            addSource(sessionRepository.getCurrentSession()) {
                // This detach has to happen first. Without it, the old session's downhill source
                // would keep emitting and overwrite the new session's list.
                sources.forEach { source -> removeSource(source) }
                sources = emptyList()
                if (it == null) {
                    value = emptyList()
                }
                else {
                    // Downhills are chosen by start timestamp, so only those from the new session
                    // onward appear.
                    val downhills = downhillRepository.getDownhillsAfter(it.startTimestamp)
                    val runs = runRepository.getAnalysedRuns()
                    sources = listOf(downhills, runs)

                    // As in the day view, either inner source recomputes the merge from both
                    // latest values, which may still be null.
                    addSource(downhills) { value = RunUtils.mergeDownhillsAndRuns(downhills.value, runs.value) }
                    addSource(runs) { value = RunUtils.mergeDownhillsAndRuns(downhills.value, runs.value) }
                }
            }
        }
    }
}
