/*
 * Gson fills the array from the key of the same name; without that key it stays null.
 */
package com.weldedex.cymera.sns.api;

import com.weldedex.cymera.model.BaseResponse;

/**
 * Answer of the notification list: the notifications, newest first.
 */
public class NotificationListResponse extends BaseResponse {
    public CymeraNotificationData[] cymeraNotificationDatas;
}
