/*
 * Event carrying an exception plus a numeric reason and display text. ExceptionManager fills both
 * from a NotificationException, while the no-argument constructor leaves the reason at 0 and the
 * message null.
 */
package com.velbetec.calrevio.errorhandling;

public class NotificationEvent extends BasicEvent
{
	private final String TAG = getClass().getSimpleName();

	private Long notifyReason = Long.valueOf(0);

	private String notifyMessage;

	public NotificationEvent()
	{
		super();
	}

	public NotificationEvent(Exception exception, Long res, String message)
	{
		super(exception);
		this.notifyReason = res;
		this.notifyMessage = message;
	}

	public Long getNotifyReason()
	{
		return notifyReason;
	}

	public String getNotifyMessage()
	{
		return notifyMessage;
	}
}
