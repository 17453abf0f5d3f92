package com.seldezo.ui;

import com.seldezo.binder.ServiceBinder;

/**
 * The binder {@link Svc} returns to components of this process that bind to it; the concrete
 * {@link ServiceBinder} that {@code IService.Stub.asInterface} recognizes.
 */
final class LocalServiceBinder extends ServiceBinder {
}
