/*
 * Holds the single introConsumed flag of a WelcomeScreen and gives it value semantics. Equality
 * compares only that flag. The hash is 1000003 XOR 1231 when the flag is true, or 1000003 XOR 1237
 * when it is false.
 */
package com.fenrolor.cacao.user.auth.screen;

@SuppressWarnings("ALL") abstract class AutoValueWelcomeScreen extends WelcomeScreen {
	private final boolean introConsumed;

	AutoValueWelcomeScreen(
			boolean introConsumed) {
		this.introConsumed = introConsumed;
	}

	@Override
	boolean introConsumed() {
		return introConsumed;
	}

	@Override
	public String toString() {
		return "WelcomeScreen{"
				+ "introConsumed=" + introConsumed
				+ "}";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Any WelcomeScreen is accepted here, not only this class, so two screens are equal
		// whenever their flags match.
		if (o instanceof WelcomeScreen) {
			WelcomeScreen that = (WelcomeScreen) o;
			return (this.introConsumed == that.introConsumed());
		}
		return false;
	}

	@Override
	public int hashCode() {
		int h$ = 1;
		h$ *= 1000003;
		h$ ^= introConsumed ? 1231 : 1237;
		return h$;
	}

}
