/*
 * Base view that injects its dependencies as soon as it is constructed. Every constructor calls
 * injectIfNeeded outside the layout editor. That method obtains the generated component through a
 * ViewComponentManager, which is built on first use and then reused, and injects the instance as a
 * RoundButton.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableView extends View implements GeneratedComponentManagerHolder {
    private boolean injected;
    private ViewComponentManager viewComponentManager;

    public InjectableView(Context context) {
        super(context);
        // isInEditMode is true in layout previews, where no component exists, so injection is
        // skipped there.
        if (!this.isInEditMode()) {
            this.injectIfNeeded();
        }
    }

    public InjectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            this.injectIfNeeded();
        }
    }

    public InjectableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            this.injectIfNeeded();
        }
    }

    public InjectableView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        super(context, attrs, defStyle, defStyle2);
        if (!this.isInEditMode()) {
            this.injectIfNeeded();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Built on first use and then cached, so every later generatedComponent call goes through
        // the same manager.
        if (this.viewComponentManager == null) {
            this.viewComponentManager = this.createComponentManager();
        }

        return this.viewComponentManager;
    }

    /**
     * componentManager calls this only while no manager is cached; a subclass can override it to
     * supply a different manager.
     */
    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            // Setting the flag before injecting makes a second call return at once, even one made
            // during injection. The cast to RoundButton throws unless the view is one.
            this.injected = true;
            RoundButton_GeneratedInjector injector = (RoundButton_GeneratedInjector)this.generatedComponent();
            RoundButton roundButton = (RoundButton) UnsafeCasts.unsafeCast(this);
            injector.injectRoundButton(roundButton);
        }
    }
}
