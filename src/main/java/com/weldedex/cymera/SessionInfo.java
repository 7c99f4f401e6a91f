/*
 * Holds one session, created when the class loads with id 0; getCurrent always returns that same
 * instance, and its id can never change.
 */
package com.weldedex.cymera;

/**
 * The camera session of this process. Stats send its id shifted by one.
 */
public final class SessionInfo {
	private static final SessionInfo current = new SessionInfo(0);

	public final int id;

	private SessionInfo(int id) {
		this.id = id;
	}

	public static SessionInfo getCurrent() {
		return current;
	}
}
