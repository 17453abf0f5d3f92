package com.seldezo.binder;

import android.os.Binder;

import com.seldezo.IService;

/**
 * The binder the app's service returns from onBind. Clients in the same process get it back as
 * an {@link IService} through {@link IService.Stub#asInterface}.
 */
public abstract class ServiceBinder extends Binder implements IService {
}
