package fr.zenberel.skiplus.modules.rossignol.core.repository

import android.content.Context
import androidx.lifecycle.LiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.SkimeterDatabase
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Session

class SessionRepository(context: Context) {
    private val sessionDao = SkimeterDatabase.getInstance(context).sessionDao()

    /**
     * The newest session, or null before any session began.
     */
    fun getCurrentSession(): LiveData<Session?> = sessionDao.getCurrentSession()

    /**
     * Called by the tracking side of the app when a session begins.
     */
    fun startSession(startTimestamp: Long) = sessionDao.insert(Session(startTimestamp))
}
