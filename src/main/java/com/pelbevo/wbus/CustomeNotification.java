package com.pelbevo.wbus;

import android.app.Notification;

/**
 * Empty subclass; behaves exactly like Notification.
 */
public class CustomeNotification extends Notification {
}
