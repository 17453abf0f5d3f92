/*
 * AppCompatActivity base that creates its ActivityComponentManager lazily and exposes that
 * manager's component. It injects itself as a SeldezoActivityBase when a context becomes
 * available. In onCreate it takes the saved-state holder from the component manager, but only when
 * the application is a GeneratedComponentManager, and it clears that holder in onDestroy. The view
 * model factory is wrapped by Hilt's default activity factories.
 */
package com.seldezo.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The hilt extension of {@link AppCompatActivity}. Handles the injection
 * through the generated hilt component.
 */
abstract class HiltActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder{
    /**
     * Volatile and used with componentLock, so componentManager() creates the manager only once,
     * even when several threads call it.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    public HiltActivityBase(){
        registerContextListener();
    }
    public HiltActivityBase(int contentLayoutId){
        super(contentLayoutId);
        registerContextListener();
    }
    private void registerContextListener(){
        addOnContextAvailableListener(new OnContextAvailableListener(){
            @Override
            public void onContextAvailable(Context context){
                injectMembers();
            }
        });
    }

    /**
     * Any other application leaves the holder null, which is why onDestroy checks for null.
     */
    private void initSavedState() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder reports itself invalid, and a valid holder
            // is left as it is.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved-state setup runs after the superclass onCreate has finished.
        super.onCreate(savedInstanceState);
        initSavedState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked: the unlocked read avoids the lock once the manager exists, and the
        // locked re-check stops a second creation.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates a new {@link ActivityComponentManager} instance. This method is
     * only called by {@link #componentManager()}, which keeps the created
     * instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects this activity as a SeldezoActivityBase through an unchecked cast.
     */
    public void injectMembers(){
        // The flag makes injection one-shot, whether it comes from the context listener or from a
        // direct call.
        if (!injected) {
            injected = true;
            ((SeldezoActivityBase_GeneratedInjector) (generatedComponent())).injectSeldezoActivityBase(UnsafeCasts.<SeldezoActivityBase>unsafeCast(this));
        }
    }
}
