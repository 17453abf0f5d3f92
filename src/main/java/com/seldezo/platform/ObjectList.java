/*
 * Wraps an ArrayList of arbitrary objects behind the UiHandler interface and passes most calls
 * straight through. Only the size guard in reserve, the null result from copy, the null-skipping
 * text form and the ignored null comparator add behavior of their own.
 */
package com.seldezo.platform;

import com.seldezo.util.Compare;
import com.seldezo.utils.UiHandler;

import java.util.ArrayList;
import java.util.Collections;

public class ObjectList implements UiHandler {
	public ObjectList() {
		m_Items = new ArrayList<Object>();
	}
	
	@Override
	public void reserve(int requestedSize) {
		// Zero or negative requests are ignored rather than passed on.
		if (requestedSize <= 0) {
			return;
		}
		m_Items.ensureCapacity(requestedSize);
	}
	
	@Override
	public boolean add(Object v) {
		m_Items.add(v);
		return true;
	}
	
	@Override
	public boolean contains(Object v) {
		return m_Items.contains(v);
	}
	
	@Override
	public Object[] copy() {
		// An empty list yields null, not an empty array, so callers must check for null.
		if (size() <= 0) {
			return null;
		}
		return m_Items.toArray();
	}
	
	@Override
	public boolean empty() {
		return m_Items.isEmpty();
	}
	
	@Override
	public Object get(int index) {
		return m_Items.get(index);
	}
	
	@Override
	public void remove(int index) {
		m_Items.remove(index);
	}
	
	@Override
	public void reset() {
		m_Items.clear();
	}
	
	@Override
	public void set(int index, Object v) {
		m_Items.set(index, v);
	}
	
	@Override
	public int size() {
		return m_Items.size();
	}
	
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// Null entries are skipped and the rest are joined with "; ", so the items a, null, b
		// become "a; b".
		for (int i = 0; i < size(); ++i) {
			Object obj = get(i);
			if (obj == null) {
				continue;
			}
			if (buf.length() > 0) {
				buf.append("; ");
			}
			buf.append(obj.toString());
		}
		return buf.toString();
	}
	
	@Override
	public void insert(int index, Object v) {
		m_Items.add(index, v);
	}
	
	@Override
	public boolean remove(Object v) {
		return m_Items.remove(v);
	}
	
	@Override
	public void sort(Compare comparator) {
		if (comparator == null) {
			return;
		}
		Collections.sort(m_Items, comparator);
	}
	
	private final ArrayList<Object> m_Items; 
}
