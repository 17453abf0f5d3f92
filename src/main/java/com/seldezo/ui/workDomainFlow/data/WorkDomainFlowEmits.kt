package com.seldezo.ui.workDomainFlow.data

import com.seldezo.ui.workDomainFlow.model.NetworkAssociation
import com.seldezo.ui.workDomainFlow.model.TrialCreationState
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The results WorkDomainRepository emits, one per reply kind.
 */
internal suspend fun MutableSharedFlow<String>.emitSuggestedName(name: String) = emit(name)

/** A failed suggestion is an empty name: the caller falls back to the name it has. */
internal suspend fun MutableSharedFlow<String>.emitSuggestedNameFailure() = emit("")

internal suspend fun MutableSharedFlow<Boolean>.emitBusinessResult(isBusiness: Boolean) = emit(isBusiness)

/** Internal addresses count as business addresses. */
internal suspend fun MutableSharedFlow<Boolean>.emitInternalEmailResult() = emit(true)

internal suspend fun MutableSharedFlow<Boolean>.emitEmailCheckFailed() = emit(false)

internal suspend fun MutableSharedFlow<NetworkAssociation>.emitOk() = emit(NetworkAssociation.Ok)

internal suspend fun MutableSharedFlow<NetworkAssociation>.emitInvalidEmailRfc() = emit(NetworkAssociation.InvalidEmailRfc)

internal suspend fun MutableSharedFlow<NetworkAssociation>.emitNetworkEmailAlreadyExists() =
    emit(NetworkAssociation.NetworkEmailAlreadyExists)

internal suspend fun MutableSharedFlow<NetworkAssociation>.emitActiveTrialDomain() = emit(NetworkAssociation.ActiveTrialDomain)

internal suspend fun MutableSharedFlow<NetworkAssociation>.emitUnknownEmailStatus() = emit(NetworkAssociation.UnknownEmailStatus)

internal suspend fun MutableSharedFlow<NetworkAssociation>.emitEmailCheckError() = emit(NetworkAssociation.EmailCheckError)

internal suspend fun MutableSharedFlow<TrialCreationState>.emitNetworkNameExists() = emit(TrialCreationState.NetworkNameExists)

internal suspend fun MutableSharedFlow<TrialCreationState>.emitNetworkCreated(mobileAso: String) =
    emit(TrialCreationState.NetworkCreated(mobileAso))

internal suspend fun MutableSharedFlow<TrialCreationState>.emitOfflineNetworkError() = emit(TrialCreationState.OfflineError)

internal suspend fun MutableSharedFlow<TrialCreationState>.emitNetworkCreationError() = emit(TrialCreationState.CreationError)

internal suspend fun MutableSharedFlow<TrialCreationState>.emitMissingKeyError() = emit(TrialCreationState.MissingKeyError)
