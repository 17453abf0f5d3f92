/*
 * Dagger factory for ValidateEmailUseCase. create() returns one shared factory instance, held
 * lazily by InstanceHolder, and each get() or newInstance() call builds a new use case that has no
 * dependencies.
 */
package com.seldezo.ui.workDomainFlow.domain;

import dagger.internal.Factory;

public final class ValidateEmailUseCaseFactory implements Factory<ValidateEmailUseCase> {
    @Override // javax.inject.Provider
    public ValidateEmailUseCase get() {
        return newInstance();
    }

    public static ValidateEmailUseCaseFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ValidateEmailUseCase newInstance() {
        return new ValidateEmailUseCase();
    }

    private static final class InstanceHolder {
        private static final ValidateEmailUseCaseFactory INSTANCE = new ValidateEmailUseCaseFactory();
    }
}
