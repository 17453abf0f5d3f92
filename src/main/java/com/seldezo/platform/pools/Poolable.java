package com.seldezo.platform.pools;

/**
 * An object that a pool can keep: free objects are linked through getNextPoolable.
 * @param <T> The object type.
 */
public interface Poolable<T> {
	T getNextPoolable();

	void setNextPoolable(T next);
}
