package com.weldedex.cymera.sns.acitivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.cymera.sns.BaseFragment;
import com.weldedex.cymera.sns.DisplayUtils;

/**
 * Base fragment containing common loading logic for notification lists
 */
public abstract class BaseActivityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DisplayUtils.SnsRetryListener {
    public static final String TAG = BaseActivityFragment.class.getSimpleName();

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView notificationList;
    protected View emptyView;
    protected TextView emptyText;

    protected boolean isLoading;

    private android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver updateReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sns_activity_fragment, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        refreshLayout.setColorSchemeResources(
                R.color.refresh_line1,
                R.color.refresh_line2,
                R.color.refresh_line3,
                R.color.refresh_line4
        );
        // A swipe-to-refresh and a retry both go through loadNotifications, so both hit the same
        // loading guard.
        refreshLayout.setOnRefreshListener(this);

        notificationList = (RecyclerView) view.findViewById(R.id.list_notification);
        notificationList.addItemDecoration(new BottomSpaceDecoration());

        emptyView = view.findViewById(R.id.empty);
        emptyText = (TextView) view.findViewById(R.id.text_noitem);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cymera.noti.UPDATE");

        // A view made again replaces the receiver of the one before.
        if (updateReceiver != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
        }
        // A local broadcast, so only senders in this process can trigger update().
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.cymera.noti.UPDATE")) {
                    update();
                }
            }
        };

        localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(getActivity());
        // Registered when the view is created and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen either reloads or marks the items
        // read.
        update();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Any failure while unregistering is swallowed so that destruction always finishes.
        try {
            if (updateReceiver != null) {
                localBroadcastManager.unregisterReceiver(updateReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * call when need to show retry view
     */
    public final void showErrorBanner() {
        // Skipped when detached, because getActivity() would then be unusable for reaching the
        // window.
        if (!DisplayUtils.isDetached(this) && getActivity().getWindow() != null) {
            DisplayUtils.showRetryBanner(getActivity().getWindow().getDecorView(), this);
        }
    }

    /**
     * Call when the notification list should refresh
     */
    public abstract void loadNotifications();

    /**
     * Responds to user retry when the error banner is shown
     */
    @Override
    public final void onRetry() {
        loadNotifications();
    }

    /**
     * Respond to a swipe to refresh
     */
    @Override
    public final void onRefresh() {
        loadNotifications();
    }

    /**
     * Updates the view to reflect whether the list is empty or not
     *
     * @param isEmptyOrError : whether the list is empty
     * @param isError        : whether the state of the view is an error state
     */
    protected final void updateEmptyState(boolean isEmptyOrError, boolean isError) {
        // Nothing changes without an activity, since getString needs the fragment to be attached.
        if (getActivity() != null) {
            if (isEmptyOrError) {

                notificationList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                String text = isError ? getString(R.string.network_error_text) :
                        getString(R.string.noti_blank_desc);

                emptyText.setText(text);

            } else {
                emptyView.setVisibility(View.GONE);
                notificationList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Update the view to reflect the current set of notifications
     */
    public abstract void update();

    // item decoration that adds a one-pixel gap below each item
    final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public BottomSpaceDecoration() {
            this.spacing = 1;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set. A 1-pixel gap under every item, including the last.
            outRect.bottom = spacing;
        }
    }
}
