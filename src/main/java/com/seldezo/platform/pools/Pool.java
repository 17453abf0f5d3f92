package com.seldezo.platform.pools;

/**
 * A pool of reusable objects.
 * @param <T> The object type.
 */
public interface Pool<T> {
	/** A free object, or a new one when none is free. */
	T acquire();

	/** Gives an object back for reuse. */
	void release(T object);
}
