/*
 * Event posted for logon failures; it carries only the triggering exception, held by its
 * superclass.
 */
package com.velbetec.calrevio.errorhandling;

public class AuthenticationEvent extends BasicEvent {
	@SuppressWarnings("unused")
	private final String TAG = getClass().getSimpleName();
	public AuthenticationEvent(Exception exception) {
		super(exception);
	}
}
