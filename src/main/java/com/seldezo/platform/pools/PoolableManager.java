package com.seldezo.platform.pools;

import com.seldezo.core.CoreServices;

import java.lang.reflect.Constructor;

/**
 * Pool manager that creates objects through their no-argument constructor.
 * @param <T> The object type.
 */
public class PoolableManager<T extends Poolable<T>> implements PoolManager<T> {

	/**
	 * Creates a new instance of the manager.
	 * @param itemClass The object type.
	 */
	public PoolableManager(Class<T> itemClass) {
		this.itemClass = itemClass;
	}

	/**
	 * Creates a new empty object.
	 * @return The object, or null if it could not be created.
	 */
	@Override
	public T create() {
		try {
			// Finds a non-public no-argument constructor too. setAccessible lets a private one be
			// called. A class without one fails here.
			Constructor<T> c = itemClass.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (Throwable ex) {
			// Any Throwable, including one thrown by the constructor, is logged and ends in null.
			// Callers must handle null.
			CoreServices.resolveLogger().logError("Poolable manager failed to create an instance of " + itemClass.getName(), ex);
		}
		return null;
	}

	/**
	 * Resets the object; nothing to do here.
	 * @param object The object.
	 */
	@Override
	public void reset(T object) {
	}

	/**
	 * Releases the object; nothing to do here.
	 * @param object The object.
	 */
	@Override
	public void release(T object) {
	}

	// Object type.
	private Class<T> itemClass;
}
