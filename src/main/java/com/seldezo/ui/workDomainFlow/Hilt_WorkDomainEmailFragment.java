package com.seldezo.ui.workDomainFlow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base fragment that injects {@link WorkDomainEmailFragment} once it is attached.
 */
public abstract class Hilt_WorkDomainEmailFragment extends Fragment implements GeneratedComponentManagerHolder
{
    public Hilt_WorkDomainEmailFragment()
    {
        super();
    }

    public Hilt_WorkDomainEmailFragment(int contentLayoutId)
    {
        super(contentLayoutId);
    }

    /** The ContextWrapper for this fragment's parent Activity, or the App. */
    private ContextWrapper contextWrapper;
    /**
     * Read once, together with the wrapper; when false, getContext() returns null while detached
     * instead of the wrapper cached from an earlier attach.
     */
    private boolean fragmentGetContextFixDisabled;
    private void ensureContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /** Get the fragment component manager to be used in {@link #generatedComponent()}. */
    @Override
    public final FragmentComponentManager componentManager()
    {
        // Double-checked locking: the volatile read lets the common path skip the lock, and the
        // second check inside stops two threads from each building a manager.
        if (componentManager == null)
        {
            synchronized (componentManagerLock)
            {
                if (componentManager == null)
                {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /** Creates the component manager. This method can be overridden. */
    public FragmentComponentManager createComponentManager()
    {
        return new FragmentComponentManager(this);
    }

    private boolean injected = false;
    /** Hilt injects the Fragment. */
    public void inject()
    {
        if (!injected)
        {
            // Set before injecting because both onAttach overloads call this, and the fragment
            // must be injected only once.
            injected = true;
            ((WorkDomainEmailFragment_GeneratedInjector) generatedComponent()).injectWorkDomainEmailFragment(UnsafeCasts.<WorkDomainEmailFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent()
    {
        return componentManager().generatedComponent();
    }

    @Override()
    public Context getContext()
    {
        if ((super.getContext() == null) && (!fragmentGetContextFixDisabled))
        {
            return null;
        }

        // Created lazily here as well, since getContext() may be called before onAttach has built
        // the wrapper.
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Wraps the context and injects the fragment. */
    @Override()
    public void onAttach(Context context)
    {
        // The superclass attaches first so super.getContext() is non-null when the wrapper is
        // built and injection runs.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    /** Clones the inflater with a context wrapper bound to this fragment. */
    @Override()
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so views inflated by this fragment get the fragment-bound wrapper instead of the
        // plain activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Hilt Fragments should not be retained across Activities, so this instance must only be used within a single Activity. */
    @Override()
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Fails when the instance is reattached to a different activity, because the cached
        // wrapper would still point at the old one.
        Preconditions.checkState((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
