/*
 * Dagger factory that builds a ContextBoundComponent from a Context supplier. get asks the
 * provider for a Context on every call and hands it to newInstance, so each call yields a new
 * component.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundComponent_Factory implements Factory<ContextBoundComponent> {
    private final Provider<Context> contextProvider;

    public ContextBoundComponent_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ContextBoundComponent get() {
        return newInstance(this.contextProvider.get());
    }

    /**
     * Static entry point for generated wiring; newInstance skips the provider when a Context is
     * already at hand.
     */
    public static ContextBoundComponent_Factory create(Provider<Context> contextProvider) {
        return new ContextBoundComponent_Factory(contextProvider);
    }

    public static ContextBoundComponent newInstance(Context context) {
        return new ContextBoundComponent(context);
    }
}
