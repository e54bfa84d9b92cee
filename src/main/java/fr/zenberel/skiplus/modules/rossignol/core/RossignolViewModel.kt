package fr.zenberel.skiplus.modules.rossignol.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski
import fr.zenberel.skiplus.modules.rossignol.core.repository.SkiRepository

class RossignolViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The ski shown by the detail screen; [isNew] while it is not saved yet.
     */
    data class SelectedSki(val ski: Ski, val isNew: Boolean)

    private val skiRepository = SkiRepository(application)

    val skis: LiveData<List<Ski>> = skiRepository.getSkisLiveData()

    private val _selectedSki = MutableLiveData<SelectedSki?>()
    val selectedSki: LiveData<SelectedSki?> = _selectedSki

    private val _scannedSki = MutableLiveData<Ski?>()
    val scannedSki: LiveData<Ski?> = _scannedSki

    fun setScannedSki(ski: Ski?) {
        _scannedSki.value = ski
    }

    fun setSelectedSki(ski: Ski) {
        _selectedSki.value = SelectedSki(ski, skiRepository.getSki(ski.uid) == null)
    }

    /**
     * Saves the ski under [name]; a new ski is saved for the first time.
     */
    fun editSkiName(ski: Ski, name: String) {
        skiRepository.setSki(ski.copy(name = name))
    }

    fun deleteSki(ski: Ski) {
        skiRepository.deleteSki(ski)
    }
}
