/*
 * Sorts mark times in ascending order by the sign of their difference, cast to int.
 */
package com.android.recordernote.activity;

import java.util.Comparator;

class LongComparator implements Comparator<Long> {
	final MarkClickListener owner;

	LongComparator(MarkClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Example: 30 and 45 give -15, so 30 sorts before 45.
	 */
	public int compareValues(Long l0, Long l1) {
		return (int) (l0.longValue() - l1.longValue());
	}

	@Override
	public int compare(Long l0, Long l1) {
		return compareValues(l0, l1);
	}
}
