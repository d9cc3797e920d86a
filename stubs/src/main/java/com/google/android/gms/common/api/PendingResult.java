package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult: the answer of a service call. Here the answer
 * is ready at once, so await() returns it without blocking.
 */
public class PendingResult<R> {

	private final R risultato;

	public PendingResult(R risultato) {
		this.risultato = risultato;
	}

	public R await() {
		return risultato;
	}
}
