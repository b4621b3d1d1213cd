/*
 * Exception holding a notification value and a reason next to its message. ExceptionManager reads
 * the reason to choose the user-facing text and copies it into a NotificationEvent.
 */
package com.velbetec.calrevio.httplibrary.exception;

public class NotificationException extends CortadoException
{

    private static final long serialVersionUID = 2331027462790728834L;

    private final long        _notification;
    private final long        _reason;

    public NotificationException(long notification, long reason, String s)
    {
        super(s);
        _notification = notification;
        _reason = reason;
    }

    public long getNotification()
    {
        return _notification;
    }

    public long getReason()
    {
        return _reason;
    }
}
