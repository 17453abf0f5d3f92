package com.seldezo.platform.pools;

/** Makes pools. */
public final class Pools {
	private Pools() {
	}

	/**
	 * A pool that keeps up to limit free objects in a linked list; objects released beyond that are
	 * handed to the manager's release and dropped. Not thread-safe: callers lock.
	 */
	public static <T extends Poolable<T>> Pool<T> create(PoolManager<T> manager, int limit) {
		return new LinkedPool<>(manager, limit);
	}

	private static final class LinkedPool<T extends Poolable<T>> implements Pool<T> {
		private final PoolManager<T> manager;
		private final int limit;
		private T free;
		private int freeCount;

		LinkedPool(PoolManager<T> manager, int limit) {
			this.manager = manager;
			this.limit = limit;
		}

		@Override
		public T acquire() {
			T item = free;
			if (item == null)
				return manager.create();
			free = item.getNextPoolable();
			item.setNextPoolable(null);
			freeCount--;
			return item;
		}

		@Override
		public void release(T item) {
			if (item == null)
				return;
			if (freeCount >= limit) {
				manager.release(item);
				return;
			}
			manager.reset(item);
			item.setNextPoolable(free);
			free = item;
			freeCount++;
		}
	}
}
