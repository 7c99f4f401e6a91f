/*
 * Tests the notice screen's list fragment against a local StubServer, whose notifications come
 * from a JSON file that serve writes and swaps in. The fragment loads asynchronously, so every
 * check first runs the main looper and polls isLoading through waitFor. Stored prefs drive the
 * results: the last shown date filters out older notifications, and the greeting is shown only
 * while that date is recent. The tests also cover the empty and error states, the retry banner,
 * the update broadcast, fragments recreated or loading while detached, and the stored banner with
 * its view stat.
 */
package com.weldedex.cymera.sns.acitivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.CymeraStatModule;
import com.weldedex.camera.common.CommonPrefs;
import com.weldedex.camera.stat.CameraConfig;
import com.weldedex.cymera.data.BasicInfo.BannerInfo;
import com.weldedex.cymera.data.BasicInfo.BasicInfoModule;
import com.weldedex.cymera.sns.api.CymeraNotificationData;
import com.weldedex.cymera.sns.banner.BannerView;
import com.weldedex.stub.server.NoticeRoutes;
import com.weldedex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CymeraNoticeActivityTest {
    /**
     * HOUR is 3,600,000 ms and DAY is 86,400,000 ms.
     */
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    private Application app;
    private String greeting;
    /**
     * Holds the last opened screen, so addFragment can add to it and tests can destroy it.
     */
    private ActivityController<CymeraNoticeActivity> screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        greeting = app.getString(R.string.activity_greeting);
        // Starts the stub at the app's own base URL, so the screen's requests reach it.
        StubServer.start(app.getString(R.string.server_base_url));
    }

    @Test
    public void listKeepsNotificationsNewerThanLastShownAndSavesNewestDate() throws Exception {
        // Two days ago, so of the dates served below only those from the last two days are newer.
        CommonPrefs.setLastNotiShowDate(app, date(-2 * DAY));
        CommonPrefs.setNewNotiCount(app, 3);
        String newest = date(-HOUR);
        // Serves n3 (one hour ago), n2 (one day ago) and n1 (three days ago). n1 is older than the
        // last shown date and is dropped.
        serve(newest, date(-DAY), date(-3 * DAY));

        CymeraActivityFragment fragment = open();

        // The greeting is always appended after the kept notifications.
        assertEquals(Arrays.asList("n3", "n2", greeting), messages(fragment));
        assertEquals(3, fragment.notificationList.getAdapter().getItemCount());
        // The newest served date is saved, and the new-notification count is reset to 0.
        assertEquals(newest, CommonPrefs.getLastNotiShowDate(app));
        assertEquals(0, CommonPrefs.getNewNotiCount(app));
    }

    @Test
    public void firstOpenWithNoLastShownDateLoadsAndSavesIt() throws Exception {
        String newest = date(-HOUR);
        serve(newest);

        // With no stored last-shown date, every notification is kept, and the greeting follows.
        assertEquals(Arrays.asList("n1", greeting), messages(open()));
        assertEquals(newest, CommonPrefs.getLastNotiShowDate(app));
    }

    @Test
    public void greetingAloneKeepsLastShownDate() throws Exception {
        String lastShown = date(-DAY);
        CommonPrefs.setLastNotiShowDate(app, lastShown);
        // The only notification is older than the last shown date, so just the greeting remains.
        serve(date(-2 * DAY));

        CymeraActivityFragment fragment = open();

        assertEquals(Arrays.asList(greeting), messages(fragment));
        // Nothing new was shown, so the stored date is not moved.
        assertEquals(lastShown, CommonPrefs.getLastNotiShowDate(app));
    }

    @Test
    public void noGreetingWhenLastShownIsOlderThan45Days() throws Exception {
        // Sixty days is beyond the 45-day limit, so no greeting is appended.
        CommonPrefs.setLastNotiShowDate(app, date(-60 * DAY));
        serve(date(-HOUR));

        assertEquals(Arrays.asList("n1"), messages(open()));
    }

    @Test
    public void emptyAnswerShowsBlankText() throws Exception {
        CommonPrefs.setLastNotiShowDate(app, date(-DAY));
        // Serves an empty array, which makes the fragment show its blank text.
        serve();

        CymeraActivityFragment fragment = open();

        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.notificationList.getVisibility());
        assertEquals(app.getString(R.string.noti_blank_desc), fragment.emptyText.getText().toString());
    }

    @Test
    public void serverErrorShowsErrorTextAndRetryBannerThatReloads() throws Exception {
        CommonPrefs.setLastNotiShowDate(app, date(-DAY));
        // Points the route at a file that does not exist, so the load fails.
        NoticeRoutes.setDataFile(new File("no-such-notifications.json"));

        CymeraActivityFragment fragment = open();

        assertEquals(app.getString(R.string.network_error_text), fragment.emptyText.getText().toString());
        // The retry banner is searched for in the window's decor view, outside the fragment's own
        // view.
        View decor = fragment.getActivity().getWindow().getDecorView();
        assertNotNull(decor.findViewById(R.id.retry_banner));

        // Valid data is served before retry, so the reload succeeds and the banner is removed.
        serve(date(-HOUR));
        decor.findViewById(R.id.btn_retry).performClick();
        waitLoaded(fragment);

        assertNull(decor.findViewById(R.id.retry_banner));
        assertEquals(View.VISIBLE, fragment.notificationList.getVisibility());
        assertEquals(Arrays.asList("n1", greeting), messages(fragment));
    }

    @Test
    public void updateBroadcastMarksReadOrReloadsWhenNewOnesAreCounted() throws Exception {
        CommonPrefs.setLastNotiShowDate(app, date(-2 * DAY));
        serve(date(-DAY));
        CymeraActivityFragment fragment = open();
        Intent update = new Intent("com.cymera.noti.UPDATE");

        // The new count is 0, so the broadcast only marks the shown notifications as read. Idling
        // the looper delivers it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();
        for (CymeraNotificationData n : fragment.notifications) {
            assertTrue(n.isIsread());
        }

        serve(date(-HOUR), date(-DAY));
        // A count of 1 makes the next update reload, so the new n2 appears first and unread.
        CommonPrefs.setNewNotiCount(app, 1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(update);
        waitLoaded(fragment);
        assertEquals(Arrays.asList("n2", "n1", greeting), messages(fragment));
        assertFalse(fragment.notifications.get(0).isIsread());
    }

    @Test
    public void aRecreatedViewShowsTheListAndOnlyItListens() throws Exception {
        CommonPrefs.setLastNotiShowDate(app, date(-2 * DAY));
        serve(date(-DAY));
        // The second fragment's first load is still running when the wait starts.
        CymeraActivityFragment fragment = addFragment();
        waitLoaded(fragment);
        RecyclerView.Adapter adapter = fragment.notificationList.getAdapter();

        // as on coming back from the back stack: the same fragment gets a new view
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertSame(adapter, fragment.notificationList.getAdapter());

        // once the screen is gone, an update reaches no receiver of its fragment
        screen.destroy();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.cymera.noti.UPDATE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoadThatEndsWhileDetachedLetsTheNextOneRun() throws Exception {
        CommonPrefs.setLastNotiShowDate(app, date(-2 * DAY));
        serve(date(-DAY));
        CymeraActivityFragment fragment = addFragment();
        // Detached before its first load ends. waitLoaded still waits for isLoading to drop.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        waitLoaded(fragment);

        serve(date(-HOUR), date(-DAY));
        // Attaching again must start a fresh load. n2 first shows that it ran with the new data.
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitLoaded(fragment);
        assertEquals("n2", messages(fragment).get(0));
    }

    /** A second list, added to the screen by a transaction; its first load is still under way. */
    private CymeraActivityFragment addFragment() throws Exception {
        // Opens the screen and lets its own fragment finish loading first, so only the added
        // fragment's load is pending.
        waitLoaded(open());
        CymeraActivityFragment fragment = new CymeraActivityFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void storedBannerOfTypeAIsShownAndCountsAView() throws Exception {
        // The same store name and module as the app, so the screen reads the banners written here.
        RealmConfiguration basic = new RealmConfiguration.Builder().name("cymera_basic_info.realm")
                .modules(new BasicInfoModule()).build();
        Realm realm = Realm.getInstance(basic);
        realm.beginTransaction();
        // Both types are stored, but only the type A banner should be shown.
        for (String type : new String[]{"B", "A"}) {
            BannerInfo banner = new BannerInfo();
            banner.setBannerId("banner-" + type);
            banner.setType(type);
            // The image comes from the stub server, so the view can load its drawable.
            banner.setImageUrl(app.getString(R.string.server_base_url) + "itemshop/img/b501.png");
            banner.setLinkUrl("http://localhost/notice/" + type);
            realm.copyToRealm(banner);
        }
        realm.commitTransaction();
        realm.close();
        CommonPrefs.setLastNotiShowDate(app, date(-DAY));
        serve();
        try {
            CymeraActivityFragment fragment = open();

            ViewGroup container = (ViewGroup) fragment.getActivity().findViewById(R.id.banner);
            assertEquals(View.VISIBLE, container.getVisibility());
            BannerView view = (BannerView) container.getChildAt(0);
            assertEquals("banner-A", view.bannerId);
            // The image loads asynchronously, so the click waits until a drawable is set.
            waitFor(() -> view.getDrawable() != null);
            view.performClick();
            assertEquals("http://localhost/notice/A", shadowOf(fragment.getActivity()).getNextStartedActivity()
                    .getStringExtra(WebNoticeActivity.EXTRA_URL));
            // The stat store is opened with schema version 1 to read the recorded view.
            Realm stats = Realm.getInstance(new RealmConfiguration.Builder().name("cymera_stat.realm")
                    .modules(new CymeraStatModule()).schemaVersion(1L).build());
            List<String> values = new ArrayList<>();
            for (CameraConfig stat : stats.where(CameraConfig.class).findAll()) {
                values.add(stat.getValue());
            }
            stats.close();
            // The values are passed as the message, so a failure lists what was recorded.
            assertTrue(values.toString(), values.contains("activity_banner_view;;banner-A"));
        } finally {
            Realm.deleteRealm(basic);
        }
    }

    private CymeraActivityFragment open() throws Exception {
        // setup() creates, starts and resumes the activity. The fragment is then found in its
        // layout by id.
        screen = Robolectric.buildActivity(CymeraNoticeActivity.class).setup();
        CymeraNoticeActivity activity = screen.get();
        CymeraActivityFragment fragment = (CymeraActivityFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_activity);
        waitLoaded(fragment);
        return fragment;
    }

    private static void waitLoaded(CymeraActivityFragment fragment) throws Exception {
        waitFor(() -> !fragment.isLoading);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each pass runs the callbacks posted to the main thread while the request finishes on
            // another thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Pauses 20 ms between checks so the other thread can progress.
            Thread.sleep(20);
        }
    }

    private static List<String> messages(CymeraActivityFragment fragment) {
        List<String> out = new ArrayList<>();
        for (CymeraNotificationData n : fragment.notifications) {
            out.add(n.getMsg());
        }
        return out;
    }

    private static String date(long offset) {
        // Formats now plus the offset in milliseconds to the minute. For example, date(-HOUR) is
        // one hour ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis() + offset));
    }

    /** Serves one notification per date, newest id first: n<k> for the k-th from the oldest. */
    private static void serve(String... dates) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < dates.length; i++) {
            // Ids count down from the number of dates. With three dates they are 3, 2 and 1, so
            // the first date gets n3.
            int id = dates.length - i;
            json.append(i == 0 ? "" : ",").append("{\"notiId\":").append(id).append(",\"showDate\":\"")
                    .append(dates[i]).append("\",\"msg\":\"n").append(id).append("\"}");
        }
        File file = File.createTempFile("notifications", ".json");
        // Deleted when the JVM exits. Each call writes a new file and switches the route to it.
        file.deleteOnExit();
        Files.write(file.toPath(), json.append(']').toString().getBytes("UTF-8"));
        NoticeRoutes.setDataFile(file);
    }
}
