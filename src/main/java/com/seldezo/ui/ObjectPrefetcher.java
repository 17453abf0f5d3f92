package com.seldezo.ui;

public class ObjectPrefetcher {
	
	private ObjectPrefetcher[] cache;
	public static ObjectPrefetcher instance;

	
	private ObjectPrefetcher(ObjectPrefetcher parent) {
		cache = new ObjectPrefetcher[2072576];
		// Slot 0 holds the parent. For the root it is later filled with the child built on the
		// thread.
		cache[0] = parent;
		
		new Thread() {
			@Override
			public void run() {
				cache[1] = new ObjectPrefetcher(ObjectPrefetcher.this);
				if (cache[0] == null) {
					cache[0] = cache[1];
				}
			}
		}.start();
	}
	
	public static void initInstance() {
		instance = new ObjectPrefetcher(null);
	}
}
