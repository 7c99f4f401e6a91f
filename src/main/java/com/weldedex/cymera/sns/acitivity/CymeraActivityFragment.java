/*
 * Loads the notification list from the server, keeps the items whose show date passes a cutoff and
 * shows them, with an optional greeting item, through NotificationAdapter in the base class's
 * RecyclerView. The base class calls update() on start and on each update broadcast. update()
 * either starts a new load or marks the held items read. isLoading lets only one request run at a
 * time. A successful load stores the first item's show date and resets the new-notification count,
 * so the next view creation gets a new cutoff and the next update() only marks items read.
 */
package com.weldedex.cymera.sns.acitivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldedex.camera.R;
import com.weldedex.camera.common.CommonPrefs;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.cymera.model.BaseResponse;
import com.weldedex.cymera.util.ErrorLogger;
import com.weldedex.cymera.network.ApiClient;
import com.weldedex.cymera.network.CymeraServerException;
import com.weldedex.cymera.sns.DisplayUtils;
import com.weldedex.cymera.sns.SnsErrorHandler;
import com.weldedex.cymera.sns.api.CymeraNotificationData;
import com.weldedex.cymera.sns.api.NotificationListResponse;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;

/**
 * Fragment for Cymera Activity
 */
public class CymeraActivityFragment extends BaseActivityFragment {
    public static final String TAG = CymeraActivityFragment.class.getSimpleName();

    /**
     * Kept across view re-creation so a returning view can reuse the loaded list; created on the
     * first successful load.
     */
    NotificationAdapter adapter;

    protected ArrayList<CymeraNotificationData> notifications;

    /**
     * Read from prefs in each onCreateView, and written after a successful load as the first
     * item's show date, so it moves forward with each completed load.
     */
    private String lastShowDate;
    /**
     * Derived from lastShowDate in onCreateView; the filter in onSuccess passes only items that
     * CommonUtil.isBeforeDate accepts against it.
     */
    Date cutoffDate;

    /**
     * Holds the filtering subscriptions made in onSuccess so they can be dropped together in
     * onDestroyView.
     */
    rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CommonPrefs.getInstance();
        lastShowDate = CommonPrefs.getLastNotiShowDate(getActivity());
        cutoffDate = CommonUtil.clampToMaxDate(lastShowDate);
        // A view made again (back from the back stack) shows the list that was loaded before.
        if (adapter != null) {
            notificationList.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public final void loadNotifications() {

        // Refresh, retry and broadcast updates are dropped while a request is in flight. The flag
        // is cleared in onSuccess, before the detach check, or in onFailure.
        if (!isLoading) {
            isLoading = true;

            // Posted rather than called directly, so the spinner is set from the view's message
            // queue after its pending work.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));

            // Stays 0, so each request asks for the list from the start and onSuccess clears the
            // held items before refilling them.
            long lastNotiId = 0;

            HashMap<String, Object> param = new HashMap<>();
            param.put("lastNotiId", lastNotiId);
            param.put("adminNoti", "Y");
            ApiClient.getService().snsNotificationList(param).enqueue(new ApiClient.ResponseCallback<NotificationListResponse>() {
                @Override
                public void onSuccess(NotificationListResponse result) {
                    super.onSuccess(result);
                    isLoading = false;

                    // Returns before touching views or other state once the fragment is no longer
                    // attached.
                    if (DisplayUtils.isDetached(CymeraActivityFragment.this)) {
                        return;
                    }

                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }

                    if (notifications == null) {
                        notifications = new ArrayList<>();
                    } else if (lastNotiId == 0) {
                        notifications.clear();
                    }

                    if (adapter == null) {
                        adapter = new NotificationAdapter(getContext(), notifications);
                        notificationList.setAdapter(adapter);
                    }


                    // An empty response skips the filter and only updates the empty state; the
                    // list was already cleared above, so the empty view shows.
                    boolean isEmpty = result.cymeraNotificationDatas == null || result.cymeraNotificationDatas.length == 0;

                    if (!isEmpty) {
                        // Observable.from emits the response array in order; the completion block
                        // runs once after every item has been filtered and added, so the greeting
                        // always lands last.
                        rx.Subscription subscription = Observable.from(result.cymeraNotificationDatas)
                                .filter(cymeraNotificationData -> CommonUtil.isBeforeDate(cymeraNotificationData.getShowDate(), cutoffDate))
                                .subscribe(cymeraNotificationData -> notifications.add(cymeraNotificationData), throwable -> { }, () -> {
                                    if (shouldShowGreeting()) {
                                        notifications.add(createGreetingNotification());
                                    }

                                    if (notifications != null && !notifications.isEmpty()) {
                                        adapter.updateItems();
                                        adapter.notifyDataSetChanged();
                                    }

                                    updateEmptyState(notifications == null || notifications.isEmpty(), false);

                                    // With one greeting item only, index 0 is the greeting, which
                                    // carries lastShowDate, so the stored date does not change.
                                    if (lastNotiId == 0) {
                                        if (notifications.size() > 0) {
                                            CommonPrefs.getInstance();
                                            CommonPrefs.setLastNotiShowDate(getActivity(), String.valueOf(notifications.get(0).getShowDate()));
                                            CommonPrefs.getInstance();
                                            // A zero count makes the next update() mark items read
                                            // instead of reloading.
                                            CommonPrefs.setNewNotiCount(getContext(), 0);
                                        }
                                    }
                                });
                        subscriptions.add(subscription);
                    } else {
                        updateEmptyState(notifications == null || notifications.isEmpty(), false);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    isLoading = false;
                    refreshLayout.setRefreshing(false);

                    // The error text shows only when no items are held; otherwise the earlier list
                    // stays visible.
                    updateEmptyState(notifications == null || notifications.isEmpty(), true);

                    // Connection failures show the retry banner, whose onRetry starts
                    // loadNotifications again.
                    if (e instanceof UnknownHostException || e instanceof ConnectException) {
                        try {
                            if (notificationList == null || notificationList.getContext() == null) {
                                return;
                            }
                            showErrorBanner();

                        } catch (Exception err) {
                            ErrorLogger.logException(err, true);
                        }

                        return;
                    }

                    if (e instanceof CymeraServerException) {
                        CymeraServerException error = (CymeraServerException) e;
                        BaseResponse result = error.errorResponse;
                        // When the handler reports the error as dealt with, no retry banner is
                        // shown.
                        if (SnsErrorHandler.handleError(getActivity(), result, SnsErrorHandler.ErrorType.IC_CONTROL_SNS)) {
                            return;
                        }
                        try {
                            if (notificationList == null || notificationList.getContext() == null) {
                                return;
                            }
                            showErrorBanner();

                        } catch (Exception err) {
                            ErrorLogger.logException(err, true);
                        }
                        return;
                    }
                }
            });
        }
    }

    /**
     * Builds a local item with fixed land and push type codes, dated at lastShowDate and carrying
     * the greeting string resource.
     */
    final CymeraNotificationData createGreetingNotification() {
        CymeraNotificationData notificationData = new CymeraNotificationData();
        notificationData.setLandType("0");
        notificationData.setPushType("00");
        notificationData.setShowDate(lastShowDate);
        notificationData.setMsg(getString(R.string.activity_greeting));
        return notificationData;
    }

    final boolean shouldShowGreeting() {
        // Decided by CommonUtil.isWithin45Days on lastShowDate.
        return CommonUtil.isWithin45Days(lastShowDate);
    }

    @Override
    public final void update() {

        // No list yet means nothing has loaded, so a load is started; a positive new-notification
        // count also reloads.
        if (notifications == null) {
            loadNotifications();
        } else {

            CommonPrefs.getInstance();
            if (CommonPrefs.getNewNotiCount(getActivity()) > 0) {
                loadNotifications();
            } else {
                //Mark all items read
                if (adapter != null) {
                    // Marks only items already held; the adapter check skips this when no load has
                    // finished.
                    for (CymeraNotificationData notification : notifications) {
                        notification.setIsread(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
