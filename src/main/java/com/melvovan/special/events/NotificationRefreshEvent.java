package com.melvovan.special.events;

/**
 * Posted after a notification is published; SchoolNotificationListActivity reloads.
 */
public class NotificationRefreshEvent {
}
