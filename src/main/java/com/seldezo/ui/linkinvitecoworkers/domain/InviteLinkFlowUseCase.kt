/*
 * Wraps the repository's invite-link flow for callers that name an origin: invoke starts
 * collecting the repository flow on a main-dispatcher scope and returns a new shared flow that
 * receives each result. Successful links get a link_source parameter naming the origin appended,
 * while failures pass through unchanged.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.di.MainDispatcher
import com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepository
import com.seldezo.ui.linkinvitecoworkers.model.InviteLinkResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class InviteLinkFlowUseCase @Inject constructor(
    private val repository: InviteLinkRepository,
    @param:MainDispatcher private val dispatcher: CoroutineDispatcher
) : (InviteLinkFlowUseCase.InviteLinkOrigin) -> Flow<InviteLinkResult> {
    private val scope = CoroutineScope(dispatcher)
    private val linkSourceParam = "&link_source="

    override fun invoke(origin: InviteLinkOrigin): Flow<InviteLinkResult> {
        // With no replay and no buffer, a result emitted while nobody collects this flow is
        // dropped; with collectors present, emit suspends until they take it.
        val flowResult = MutableSharedFlow<InviteLinkResult>()
        scope.launch {
            repository.fetchInviteLink().collect(InviteLinkCollector(flowResult, this@InviteLinkFlowUseCase, origin))
        }

        return flowResult
    }

    // Appended to the invite link as its link_source parameter
    enum class InviteLinkOrigin(val text: String) {
        Onboarding("onboarding"),
        ContactsMenu("contacts_menu"),
    }

    private class InviteLinkCollector(
        private val flowResult: MutableSharedFlow<InviteLinkResult>,
        private val useCase: InviteLinkFlowUseCase,
        private val origin: InviteLinkOrigin
    ) : FlowCollector<InviteLinkResult> {
        override suspend fun emit(value: InviteLinkResult) {
            if (value is InviteLinkResult.InviteLinkSuccess) {
                // The separator is & rather than ?, so a link L from ContactsMenu becomes
                // L&link_source=contacts_menu.
                val link = value.link + useCase.linkSourceParam + origin.text
                flowResult.emit(value.withLink(link))
            } else {
                // not a link, pass it up without appending anything
                flowResult.emit(value)
            }
        }
    }
}
