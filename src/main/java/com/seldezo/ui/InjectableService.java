/*
 * Gives a service its own lazily created Hilt component manager and injects the service's members
 * from that component in onCreate, before the platform's onCreate runs. generatedComponent
 * delegates to componentManager, which builds the manager at most once using double-checked
 * locking on a private lock.
 */
package com.seldezo.ui;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager serviceComponentManager;

  private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The volatile field lets the unlocked first check see a manager published by another thread,
    // and the second check under the lock stops two threads from each creating one.
    if (serviceComponentManager == null) {
      synchronized (componentLock) {
        if (serviceComponentManager == null) {
          serviceComponentManager = createComponentManager();
        }
      }
    }
    return serviceComponentManager;
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((Svc_GeneratedInjector) this.generatedComponent()).injectSvc(
          ((Svc) UnsafeCasts.unsafeCast(this)));
    }
  }

  private boolean injected = false;

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }
}
