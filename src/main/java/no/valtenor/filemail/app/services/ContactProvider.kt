package no.valtenor.filemail.app.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.model.dto.ContactDto
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository

/**
 * A provider that reads the user's contacts from the backend. Contacts are synchronized to a local database. For anonymous users an empty list is published.
 * Currently no incremental sync is in place, so all contacts are fetched from the backend each time a logged in user is set.
 */
class ContactProvider(private val repository: Repository,
                      private val apiService: ApiService,
                      private val modelConverter: ModelConverter,
                      private val sessionService: SessionService) {

    private val _contacts = MutableLiveData<List<ContactDto>>()

    init {
        // The observer is never removed, so it lives as long as this provider. Every user change
        // triggers a full reload from the backend.
        sessionService.user.observeForever {
            if (it.isAnonymous) {
                _contacts.postValue(ArrayList())
            } else {
                loadContacts(it.id)
            }
        }
    }

    /**
     * Contacts of the current user.
     */
    val contacts: LiveData<List<ContactDto>>
        get() = _contacts

    private fun loadContacts(userId: Long) {
        GlobalScope.launch {
            val response = apiService.getContacts()
            // On a failed call or an empty payload, the previous list stays published and the
            // database is left untouched. A load for a user who is no longer the session's is
            // dropped the same way, so it cannot overwrite the newer user's list.
            if (!response.isSuccessful || sessionService.user.value?.id != userId) {
                return@launch
            }

            // Convert received contacts and replace the stored ones in the database
            val unwrappedContacts = response.result?.contacts ?: return@launch
            // All contacts are converted before anything is deleted, so a conversion failure
            // leaves the stored contacts intact.
            val entityContacts = unwrappedContacts.map { modelConverter.convert(it, userId) }
            repository.deleteAllContacts(userId)
            for (contactEntity in entityContacts) {
                repository.createOrUpdate(contactEntity)
            }

            // Update LiveData in UI thread
            _contacts.postValue(entityContacts.map { modelConverter.convert(it) })
        }
    }
}
