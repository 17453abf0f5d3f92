package com.seldezo.utils;

/** Takes found items one by one. */
public interface Consumer2<T> {
	void accept(T item);
}
