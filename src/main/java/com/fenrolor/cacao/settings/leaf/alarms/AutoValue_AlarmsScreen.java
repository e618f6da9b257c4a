/*
 * Holds the leafId value of an AlarmsScreen and bases equality, hashing and the text form on that
 * single field.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

final class AutoValue_AlarmsScreen extends AlarmsScreen {

	private final long leafId;

	AutoValue_AlarmsScreen(long leafId) {
		this.leafId = leafId;
	}

	@Override
	public long leafId() {
		return leafId;
	}

	@Override
	public String toString() {
		return "AlarmsScreen{"
			+ "leafId=" + leafId
			+ "}";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Equality accepts any AlarmsScreen instance and compares only leafId.
		if (o instanceof AlarmsScreen) {
			AlarmsScreen that = (AlarmsScreen) o;
			return this.leafId == that.leafId();
		}
		return false;
	}

	@Override
	public int hashCode() {
		int h$ = 1;
		h$ *= 1000003;
		// Folds the high and low 32 bits together before mixing; for leafId 5 the fold gives 5,
		// and the hash is 1000003 ^ 5 = 1000006.
		h$ ^= (int) ((leafId >>> 32) ^ leafId);
		return h$;
	}

}
