/*
 * Turns exceptions into EventBus events and, when nothing subscribes to an authentication or
 * notification event, into a system notification. Callers get the singleton through getInstance,
 * whose constructor registers it on the default bus. handleException or handleGlobalException then
 * posts an AuthenticationEvent, NotificationEvent or ErrorEvent. The message text comes from
 * getErrorMessage, which maps exception types to string resources. If a posted event reaches no
 * subscriber, the bus hands a NoSubscriberEvent back to this instance on the main thread, and
 * onNoSubscriberEvent builds a notification that opens InitActivity.
 */
package com.velbetec.calrevio.errorhandling;

import android.accounts.AuthenticatorException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velbetec.calrevio.R;
import com.velbetec.calrevio.application.App;
import com.velbetec.calrevio.httplibrary.exception.ConnectFailedException;
import com.velbetec.calrevio.httplibrary.exception.HttpResponseException;
import com.velbetec.calrevio.httplibrary.exception.LogonFailedException;
import com.velbetec.calrevio.httplibrary.exception.NoConnectivityException;
import com.velbetec.calrevio.httplibrary.exception.NotificationException;
import com.velbetec.calrevio.httplibrary.exception.XCBStatusException;
import com.velbetec.calrevio.httplibrary.util.GenericUtils;
import com.velbetec.calrevio.init.InitActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ExceptionManager
{
	/**
	 * Both notification kinds share one fixed id, so each new notify call replaces whatever this
	 * manager showed before instead of stacking a second entry.
	 */
	private static final int ID_AUTHENTICATION_NOTIFICATION = 1449221014;
	private static final String TAG = GenericUtils.tag(ExceptionManager.class);
	private static final String PKG = GenericUtils.pkg(ExceptionManager.class);
	public static final String EXTRA_EXCEPTION = ExceptionManager.PKG + ".extra_exception";

	/**
	 * Creates the instance on the first call. Because the constructor registers with the default
	 * EventBus, onNoSubscriberEvent only starts receiving once some code has called this.
	 */
	public static ExceptionManager getInstance()
	{
		if (ExceptionManager.instance == null)
			ExceptionManager.instance = new ExceptionManager();
		return ExceptionManager.instance;
	}

	private static ExceptionManager instance;

	private ExceptionManager()
	{
		EventBus.getDefault().register(this);
	}

	@Override
	protected void finalize() throws Throwable
	{
		// The finally block makes sure super.finalize still runs if unregister throws.
		try {
			EventBus.getDefault().unregister(this);
		}
		finally {
			super.finalize();
		}
	}

	/**
	 * Logs the exception, then posts exactly one event, and the first matching branch wins. A
	 * LogonFailedException becomes an AuthenticationEvent with no message text. Every other type
	 * that is not a NotificationException becomes an ErrorEvent carrying the text from
	 * getErrorMessage.
	 */
	public void handleException(Context context, Exception exception) {
		GenericUtils.checkNonNullArg(exception);
		Log.w(TAG, exception);

		if (exception instanceof LogonFailedException) {
			EventBus.getDefault().post(new AuthenticationEvent(exception));
		} else if (exception instanceof NotificationException) {
			// The reason is boxed into the event next to the translated text, so subscribers can
			// branch on it without holding the exception.
			EventBus.getDefault().post(new NotificationEvent(exception, Long.valueOf(((NotificationException)exception).getReason()), getErrorMessage(context, exception)));
		} else {
			EventBus.getDefault().post(new ErrorEvent(4, getErrorMessage(context, exception)));
		}
	}

	/**
	 * Handles only logon failures and returns whether it did, so the caller decides what to do
	 * with anything else. Unlike handleException it needs no Context, because it builds no
	 * message.
	 */
	public boolean handleGlobalException(Exception exception) {
		GenericUtils.checkNonNullArg(exception);

		if (exception instanceof LogonFailedException)
		{
			EventBus.getDefault().post(new AuthenticationEvent(exception));
			return true;
		}
		return false;
	}

	/**
	 * Called when an event found no subscriber; authentication and notification events are
	 * then shown as a notification which opens the login view when clicked.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNoSubscriberEvent(NoSubscriberEvent event)
	{
		final Context context = App.Companion.getContext();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Object originalEvent = event.originalEvent;
		// Only authentication and notification events lead to a notification. Any other event that
		// found no subscriber, such as an ErrorEvent, is ignored here.
		if ((nm != null && originalEvent instanceof AuthenticationEvent) ||
				originalEvent instanceof NotificationEvent) {
			nm.notify(ID_AUTHENTICATION_NOTIFICATION, getAuthenticationNotification(context, event.originalEvent));
		}
	}

	@SuppressWarnings("deprecation")
	private Notification getAuthenticationNotification(final Context context, Object event)
	{
		// This builder constructor takes no channel id and is deprecated, which is why the method
		// suppresses deprecation warnings.
		Notification.Builder builder = new Notification.Builder(context);
		String text = null;

		PendingIntent notificationIntent;
		// A notification event shows a fixed account-locked line with no title and hands its own
		// message to InitActivity through the intent. An authentication event shows the no-logon
		// title and text and passes null.
		if (event instanceof NotificationEvent)
		{
			text = ((NotificationEvent) event).getNotifyMessage();
			builder.setContentText(context.getString(R.string.error_account_locked));
		}
		else
		{
			builder.setContentTitle(context.getString(R.string.notification_no_logon_title));
			builder.setContentText(context.getString(R.string.notification_no_logon_text, context.getString(R.string.app_name)));
		}
		Intent intent = InitActivity.Companion.getIntent(context, true, text);

		// add flags to the intent, before the immutable pending intent takes its copy
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// Request code 0 is used for every notification this class builds.
		notificationIntent = PendingIntent.getActivity(context, 0 /* no requestCode */,
				intent, PendingIntent.FLAG_IMMUTABLE);

		builder.setContentIntent(notificationIntent);
		builder.setSmallIcon(R.drawable.ic_notification);
		// Auto-cancel removes the notification once the user taps it.
		builder.setAutoCancel(true);

		Notification notification = builder.build();

		return notification;
	}

	/**
	 * translate exceptions to a user-facing error message
	 */
	@SuppressWarnings("deprecation")
	private String getErrorMessage(Context context, Exception exception) {
		exception.printStackTrace();
		String message;

		// Branches are checked from top to bottom and the first matching type decides. An
		// AuthenticatorException or IOException whose message mentions UnknownHostException counts
		// as a connection failure, and otherwise as unknown.
		if (exception instanceof AuthenticatorException) {
			final String auxMessage = exception.getMessage();
			if (auxMessage != null && auxMessage.contains("UnknownHostException")) message = context.getString(R.string.error_connection_failed);
			else message = context.getString(R.string.error_unknown);
		} else if (exception instanceof NoConnectivityException) {
			message = context.getString(R.string.error_connection_failed);
		} else if (exception instanceof ConnectFailedException) {
			message = context.getString(R.string.error_connection_failed);
		} else if (exception instanceof IOException) {
			final String auxMessage = exception.getMessage();
			if (auxMessage != null && auxMessage.contains("UnknownHostException")) message = context.getString(R.string.error_connection_failed);
			else message = context.getString(R.string.error_unknown);
		} else if (exception instanceof HttpResponseException) {
			// Only status 503 gets its own text; a 404 response, for example, falls through to
			// error_unknown.
			if (((HttpResponseException)exception).getResponseCode() == 503) message = context.getString(R.string.error_server_not_found);
			else message = context.getString(R.string.error_unknown);
		} else if (exception instanceof XCBStatusException) {
			// The numeric status code is formatted into the message; a StatusRequestException, for
			// example, yields its ERR_JOB_IN_PROGRESS code 129.
			message = context.getString(R.string.error_xcb_status, ((XCBStatusException)exception).getStatusCode());
		} else if (exception instanceof NotificationException) {
			NotificationException e = (NotificationException) exception;
			// Reasons 2, 1 and 1024 select specific resources. Any other reason falls back to the
			// same account-locked text as reason 1.
			if (e.getReason() == Long.parseLong("2"))
				message = context.getString(R.string.error_logon_count_maxed);
			else if (e.getReason() == Long.parseLong("1"))
				message = context.getString(R.string.error_account_locked);
			else if (e.getReason() == Long.parseLong("1024"))
				message = context.getString(R.string.error_max_device_count_reached, context.getString(R.string.app_name));
			else
				message = context.getString(R.string.error_account_locked);
		} else {
			message = context.getString(R.string.error_unknown);
		}

		return message;
	}
}
