/*
 * Supplies SvcWrapperImpl to Dagger. create() returns one shared factory held in InstanceHolder,
 * and each get() builds a new SvcWrapperImpl through newInstance().
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class SvcWrapperImpl_Factory implements Factory<SvcWrapperImpl> {
    @Override
    public SvcWrapperImpl get() {
        return newInstance();
    }

    public static SvcWrapperImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SvcWrapperImpl newInstance() {
        return new SvcWrapperImpl();
    }

    public static final class InstanceHolder {
        private static final SvcWrapperImpl_Factory INSTANCE = new SvcWrapperImpl_Factory();

        private InstanceHolder() {
        }
    }
}
