package com.seldezo.platform.pools;

/**
 * Makes and cleans the objects of a pool.
 * @param <T> The object type.
 */
public interface PoolManager<T> {
	/** A new object, or null when none can be made. */
	T create();

	/** Called when an object goes back to the pool. */
	void reset(T object);

	/** Called when the pool drops an object it has no room for. */
	void release(T object);
}
