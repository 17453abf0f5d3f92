package com.seldezo.util;

import java.util.Comparator;

/** A comparator of untyped items (entries against entries or against their names). */
public interface Compare extends Comparator<Object> {
	@Override
	int compare(Object lhs, Object rhs);
}
