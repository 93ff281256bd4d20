package com.callalin.billing;

/**
 * Stand-in for the app-store billing service that the game's money purchases (mall gold packs,
 * add-level packs, point-priced dresses) go through. It charges nothing and answers "unpaid", so
 * nothing is credited; only a test's own call to setPaid(true) makes it answer "paid".
 */
public final class Billing {

	public interface Callback {
		void onResult(boolean paid);
	}

	private static boolean paid;

	private Billing() {
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Answers at once, on the calling thread. */
	public static void pay(String item, int price, Callback callback) {
		callback.onResult(paid);
	}
}
