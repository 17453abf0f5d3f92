package com.seldezo;

import android.os.IBinder;

import com.seldezo.binder.ServiceBinder;

/**
 * The app's service as seen by a component bound to it in the same process.
 */
public interface IService {
	/**
	 * Turns the binder that onServiceConnected receives into the service interface. Only binders
	 * of this process's service qualify; any other gives null.
	 */
	final class Stub {
		private Stub() {
		}

		public static IService asInterface(IBinder binder) {
			return (binder instanceof ServiceBinder) ? (ServiceBinder) binder : null;
		}
	}
}
