/*
 * Dagger factory for ValidateEmailUseCase that works the same way as ValidateEmailUseCaseFactory.
 * create() returns one lazily held shared instance, and each get() or newInstance() call builds a
 * new use case. Its InstanceHolder is public but cannot be constructed.
 */
package com.seldezo.ui.workDomainFlow.domain;

import dagger.internal.Factory;

public final class ValidateEmailUseCase_Factory implements Factory<ValidateEmailUseCase> {
    @Override // javax.inject.Provider
    public ValidateEmailUseCase get() {
        return newInstance();
    }

    public static ValidateEmailUseCase_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ValidateEmailUseCase newInstance() {
        return new ValidateEmailUseCase();
    }

    public static final class InstanceHolder {
        private static final ValidateEmailUseCase_Factory INSTANCE = new ValidateEmailUseCase_Factory();

        private InstanceHolder() {
        }
    }
}
