/*
 * Tests StatSender's store-then-batch flow against a stub HTTP server. Each add call stores a
 * CameraConfig row in a local Realm, and once five rows are stored and a network is up, they are
 * sent as one request that StatRoutes records for the assertions. setUp starts the stub, clears
 * the recorded requests and deletes the Realm files, and tearDown repeats all of it so no rows or
 * requests carry into the next test. The stored helper reads rows back through statConfig, and
 * await polls StatRoutes because sending does not finish on the test thread.
 */
package com.weldedex.camera.common.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldedex.camera.R;
import com.weldedex.camera.stat.CameraConfig;
import com.weldedex.camera.stat.CameraInfo;
import com.weldedex.common.AppConfig;
import com.weldedex.cymera.drm.data.ProductInfo;
import com.weldedex.cymera.sns.SnsUser;
import com.weldedex.cymera.sns.data.Profile;
import com.weldedex.stub.server.StatRoutes;
import com.weldedex.stub.server.StatRoutes.Record;
import com.weldedex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StatSenderTest {
	/**
	 * Realm files the tests write or read. They are deleted on both sides of every test so stored
	 * stats, products and profiles start empty.
	 */
	private static final String[] STORES = {"cymera_stat.realm", "cymera_sns.realm", "cymera_sns_profile.realm"};
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StubServer.start(context.getString(R.string.server_base_url));
		StatRoutes.reset();
		for (String name : STORES)
			Realm.deleteRealm(new RealmConfiguration.Builder().name(name).build());
	}

	@After
	public void tearDown() {
		// Running setUp again clears recorded requests and deletes the Realm files a test left
		// behind.
		setUp();
	}

	@Test
	public void fifthStoredStatSendsOneBatchWithColumnsJoined() throws Exception {
		// Taken before the first add so the send timestamp checked below has a lower bound.
		long before = System.currentTimeMillis();
		StatSender.addStatValue("a", "3");
		StatSender.addStatRaw("b", "x");
		StatSender.addStatInt("c", 7);
		// An empty value stores nothing. That is why "d" is missing from the sent codes and only
		// four rows are stored after five calls.
		StatSender.addStatIfValue("d", "");
		StatSender.addSimpleStat(context, "e");
		// Four rows is below the batch size, so nothing has been sent yet.
		assertEquals(4, stored(CameraConfig.class).size());
		// This fifth stored row triggers the send of all five.
		StatSender.addStatParts("f", "filter", "102", "10203");

		Record r = await(StatRoutes.SEND, 1).get(0);
		assertEquals(List.of("a", "b", "c", "e", "f"), r.codes);
		assertEquals(AppInfo.getUserKey(context), r.userKey);
		// The build number is the version name with ".0" appended.
		assertEquals(AppConfig.VERSION_NAME + ".0", r.buildNumber);
		// The detail column goes in field 1 and the value column in field 6.
		assertEquals("3^^7^^", r.field(1));
		// Both fields join one entry per code (a, b, c, e, f) with '^'. Field 1 splits into "3",
		// "", "7", "", "". Field 6 splits into "", "x", "", "", "filter-102-3", where item 10203
		// appears as 3 once the set id digits 102 are taken from its front.
		assertEquals("^x^^^filter-102-3", r.field(6));
		// The sent time is in Seoul time. The shift is the Seoul offset minus the local offset at
		// that instant; with a UTC default zone it is +9 h, or 32,400,000 ms.
		long shift = TimeZone.getTimeZone("Asia/Seoul").getOffset(before) - TimeZone.getDefault().getOffset(before);
		long sent = Long.parseLong(r.field(14));
		assertTrue(sent >= before + shift && sent <= System.currentTimeMillis() + shift);
		// A successful send removes the five rows it sent.
		assertEquals(0, stored(CameraConfig.class).size());
	}

	@Test
	public void failedBatchIsReportedToDummyUrlOnNextRun() throws Exception {
		// The stub answers 500, so the next batch fails.
		StatRoutes.answerWith(500);
		addRaw("fail", 5);
		assertEquals(500, await(StatRoutes.SEND, 1).get(0).status);
		// The pause lets the failed send finish before the next batch starts.
		Thread.sleep(300);
		StatRoutes.answerWith(200);
		addRaw("ok", 5);

		// The next run reports the earlier failure to the dummy route, with field 0 naming the
		// report and the same user key as normal stats.
		Record error = await(StatRoutes.DUMMY_SEND, 1).get(0);
		assertEquals("bug_report_for_cymera_android", error.field(0));
		assertEquals(AppInfo.getUserKey(context), error.userKey);
		// The first SEND record is the failed batch; the second carries the new five codes.
		assertEquals(List.of("ok0", "ok1", "ok2", "ok3", "ok4"), await(StatRoutes.SEND, 2).get(1).codes);
		Thread.sleep(300);
		// After a further pause there is still one report, so the failure is reported only once.
		assertEquals(1, StatRoutes.received(StatRoutes.DUMMY_SEND).size());
	}

	@Test
	public void offlineStatsStayStoredAndDrainByFive() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the stats are only stored, never sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Six rows stay stored even though that is past the batch size.
		addRaw("off", 6);
		assertEquals(6, stored(CameraConfig.class).size());

		shadowOf(cm).setActiveNetworkInfo(online);
		// One more add with the network back triggers a send.
		StatSender.addStatRaw("on", null);
		// Only the five oldest rows go, in insertion order.
		assertEquals(List.of("off0", "off1", "off2", "off3", "off4"), await(StatRoutes.SEND, 1).get(0).codes);
		// The sixth offline row and the new one are left for a later batch.
		assertEquals(List.of("off5", "on"), stored(CameraConfig.class));
	}

	@Test
	public void addItemStatRemovesTheSetIdDigitsOfAStoredItem() throws Exception {
		ProductInfo product = new ProductInfo();
		product.setSetId(102);
		product.setTypeCode("filter");
		product.setItemIds("10203,102");
		// Stores a product with set id 102, type filter and item ids "10203,102" in the Realm
		// addItemStat reads.
		save(new RealmConfiguration.Builder().name("cymera_sns.realm")
				.modules(new com.weldedex.cymera.sns.CymeraSnsModule()).build(), product);

		StatSender.addItemStat("item_use", 10203);
		// Nothing is left of 102 once its set id is removed, so no stat is stored.
		StatSender.addItemStat("item_use", 102);
		// Item 999 is not in the stored product, so it stores nothing either.
		StatSender.addItemStat("item_use", 999);
		// One row in all: code, then the type, set id and shortened item id joined by '-',
		// separated by ';'.
		assertEquals(List.of("item_use;filter-102-3;"), stored(CameraConfig.class));
	}

	@Test
	public void sendPendingStatsSendsFourStoredRowsAsCommonStats() throws Exception {
		// The profile's cmn is written inside a transaction, and the instance is closed so later
		// readers see it.
		Realm profiles = SnsUser.getRealm();
		profiles.beginTransaction();
		SnsUser.getProfile(profiles).setCmn("77");
		profiles.commitTransaction();
		profiles.close();
		for (int i = 0; i < 3; i++)
			saveInfo("cmn" + i);
		// Three CameraInfo rows are not enough, so sendPendingStats sends nothing and leaves them
		// stored.
		StatSender.sendPendingStats();
		assertEquals(List.of("cmn0", "cmn1", "cmn2"), stored(CameraInfo.class));

		// A fourth row lets the next call send them all, one request per row.
		saveInfo("cmn3");
		StatSender.sendPendingStats();
		List<Record> sent = await(StatRoutes.SEND, 4);
		List<String> codes = new ArrayList<String>();
		for (Record r : sent) {
			codes.add(r.codes.get(0));
			assertEquals("77", r.cmn);
			// Param 1 goes in field 7 and param 2 in field 8, and each request carries the
			// profile's cmn.
			assertEquals("p1-" + r.codes.get(0), r.field(7));
			assertEquals("p2", r.field(8));
		}
		// Sorted so the check does not depend on the order in which the stub received the four
		// requests.
		codes.sort(null);
		assertEquals(List.of("cmn0", "cmn1", "cmn2", "cmn3"), codes);
		// Sent CameraInfo rows are removed.
		assertEquals(0, stored(CameraInfo.class).size());
	}

	private static void addRaw(String prefix, int count) {
		for (int i = 0; i < count; i++)
			StatSender.addStatRaw(prefix + i, null);
	}

	/**
	 * The name, module and schema version must be identical on every open so the helpers see the
	 * same rows StatSender writes.
	 */
	private static RealmConfiguration statConfig() {
		return new RealmConfiguration.Builder().name("cymera_stat.realm")
				.modules(new com.weldedex.camera.CymeraStatModule()).schemaVersion(1L).build();
	}

	private static void saveInfo(String code) {
		CameraInfo info = new CameraInfo();
		info.setStatCode(code);
		info.setStatParam1("p1-" + code);
		info.setStatParam2("p2");
		save(statConfig(), info);
	}

	private static void save(RealmConfiguration config, RealmModel object) {
		Realm realm = Realm.getInstance(config);
		realm.beginTransaction();
		realm.copyToRealm(object);
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * Returns the stored CameraConfig values or CameraInfo codes in query order. The instance is
	 * closed in finally even when a cast fails.
	 */
	private static List<String> stored(Class<? extends RealmModel> clazz) {
		Realm realm = Realm.getInstance(statConfig());
		try {
			List<String> values = new ArrayList<String>();
			// Any class other than CameraConfig is read as CameraInfo.
			for (RealmModel row : realm.where(clazz).findAll())
				values.add(row instanceof CameraConfig ? ((CameraConfig) row).getValue() : ((CameraInfo) row).getStatCode());
			return values;
		} finally {
			realm.close();
		}
	}

	/**
	 * Polls at most 100 times 50 ms, about five seconds.
	 */
	private static List<Record> await(String path, int count) throws InterruptedException {
		for (int i = 0; i < 100 && StatRoutes.received(path).size() < count; i++)
			Thread.sleep(50);
		List<Record> got = StatRoutes.received(path);
		// The count must match exactly, so an unexpected extra request fails the test too.
		assertEquals(count, got.size());
		return got;
	}
}
