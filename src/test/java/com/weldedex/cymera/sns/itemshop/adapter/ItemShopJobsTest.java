/*
 * Drives the item shop's screens end to end under Robolectric. Each test starts a screen through
 * ItemShopNavigator, takes the intent fired from the launcher's shadow, builds the target activity
 * from that intent and inspects its views. Product data comes from StubServer, which is started at
 * the app's server base URL before every test, so list and detail contents are whatever it
 * answers. Lists fill later than the screen is built, so helpers wait for them by pumping the main
 * looper. The private helpers at the end take the next started intent, force rows into existence
 * by laying out the list, read a price icon's drawable resource and poll a condition.
 */
package com.weldedex.cymera.sns.itemshop.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldedex.camera.R;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.camera.photoalbum.data.Photo;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.cymera.drm.data.ProductInfo;
import com.weldedex.cymera.sns.CymeraSnsModule;
import com.weldedex.cymera.sns.acitivity.WebNoticeActivity;
import com.weldedex.cymera.sns.itemshop.ItemShopCategoryActivity;
import com.weldedex.cymera.sns.itemshop.ItemShopDetailDialogActivity;
import com.weldedex.cymera.sns.itemshop.ItemShopHomeActivity;
import com.weldedex.cymera.sns.itemshop.ItemShopMyItemActivity;
import com.weldedex.cymera.sns.itemshop.data.Product;
import com.weldedex.cymera.sns.itemshop.data.ProductType;
import com.weldedex.cymera.sns.itemshop.fragment.HotProductsFragment;
import com.weldedex.cymera.sns.itemshop.fragment.ItemshopListFragment;
import com.weldedex.cymera.sns.itemshop.search.ItemshopSearchActivity;
import com.weldedex.cymera.ui.PostSaveActivity;
import com.weldedex.stub.editor.PhotoEditActivity;
import com.weldedex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.skcomms.nextmem.auth.ui.activity.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ItemShopJobsTest {
    /**
     * A bare activity used only as the context that navigator calls start from; its shadow records
     * every intent they launch.
     */
    private Activity launcher;

    @Before
    public void setUp() {
        // Runs before any activity is built, so screens that load data on creation find the server
        // at the same base URL the app reads from its resources.
        StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void categoryListsNewAndHotProductsAndOpensTheDetail() {
        // Gson builds the type from JSON with unquoted names and single quotes, which its lenient
        // string parsing accepts.
        ProductType type = new Gson().fromJson("{productTypeSeq:1,productTypeCode:'filter',productTypeNm:'Filters',viewType:'G'}", ProductType.class);
        ItemShopNavigator.startCategory(launcher, type);
        // next takes the launcher's oldest started intent and also asserts that it targets the
        // category screen.
        Intent intent = next(launcher, ItemShopCategoryActivity.class);
        assertEquals("filter", intent.getStringExtra("code"));
        assertEquals("G", intent.getStringExtra("viewType"));
        assertEquals("Filters", intent.getStringExtra("title"));

        Activity screen = Robolectric.buildActivity(ItemShopCategoryActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.itemshop_category_pager);
        CategoryPagerAdapter pages = (CategoryPagerAdapter) pager.getAdapter();
        // This category gets two pages, new and hot, while the event and duration categories in
        // the later test get only the new page.
        assertEquals(2, pages.getCount());
        // list waits until the new page's adapter holds the server's answer, so products is filled
        // before it is read.
        RecyclerView list = list(pages.newFragment.getView());
        assertEquals(101, ((ProductListAdapter) list.getAdapter()).products.get(0).getProductSeq());

        pager.setCurrentItem(1);
        RecyclerView hot = list(pages.hotFragment.getView());
        // the hot tab puts the most downloaded first, with rank badges
        assertEquals(104, ((ProductListAdapter) hot.getAdapter()).products.get(0).getProductSeq());
        // Row 1 is the second product, so its rank badge reads 2, which shows that ranks count
        // from 1.
        assertEquals("2", ((TextView) row(hot, 1).findViewById(R.id.item_rank)).getText().toString());

        // Clicking the row's image opens the detail; the extras carry the product number as a
        // string, its price, the category origin and its brand number.
        row(list, 0).findViewById(R.id.item_image).performClick();
        Intent detail = next(screen, ItemShopDetailDialogActivity.class);
        assertEquals("101", detail.getStringExtra("productSeq"));
        assertEquals("$0.99", detail.getStringExtra("price"));
        assertEquals("category", detail.getStringExtra("from"));
        assertEquals(11, detail.getIntExtra("brandSeq", 0));
    }

    @Test
    public void recreatedCategoryListsTheSameProductsOnBothTabs() {
        ItemShopNavigator.startCategory(launcher, new Gson().fromJson("{productTypeCode:'filter',viewType:'G'}", ProductType.class));
        ActivityController<ItemShopCategoryActivity> controller =
                Robolectric.buildActivity(ItemShopCategoryActivity.class, next(launcher, ItemShopCategoryActivity.class)).setup();
        String before = pages(controller.get());

        // recreate destroys and rebuilds the activity as a configuration change would, and the
        // fragment manager restores the pages. The strings must match, so each restored fragment
        // keeps its own hot mark and list, rather than both pages coming back as the same kind.
        controller.recreate();
        assertEquals(before, pages(controller.get()));
        // With pages written as, for example, "new false [101,...] hot true [104,...] ", this
        // checks that the hot page kept both its mark and its ranking.
        assertTrue(before, before.contains("hot true [104"));
    }

    /** Each page's class, hot mark and product numbers, as the fragment manager holds them. */
    private static String pages(ItemShopCategoryActivity screen) {
        StringBuilder out = new StringBuilder();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof ItemshopListFragment)) {
                continue; // Glide's own
            }
            List<Product> products = ((ProductListAdapter) list(page.getView()).getAdapter()).products;
            out.append(page instanceof HotProductsFragment ? "hot " : "new ").append(((ItemshopListFragment) page).isHotTab);
            for (int i = 0; i < products.size(); i++) {
                // list waits for at least one product, so the opening bracket is always written
                // before the closing one.
                out.append(i == 0 ? " [" : ",").append(products.get(i).getProductSeq());
            }
            out.append("] ");
        }
        return out.toString();
    }

    @Test
    public void eventAndDurationCategoriesHaveOnlyTheNewPage() {
        // Today's free is opened by its own navigator call rather than from a ProductType; it gets
        // a title, while duration gets none.
        ItemShopNavigator.startTodaysFree(launcher);
        Intent event = next(launcher, ItemShopCategoryActivity.class);
        assertEquals("Today's free", event.getStringExtra("title"));
        CategoryPagerAdapter pages = (CategoryPagerAdapter) ((ViewPager) Robolectric.buildActivity(ItemShopCategoryActivity.class, event)
                .setup().get().findViewById(R.id.itemshop_category_pager)).getAdapter();
        // Only the new page exists here, and its first product differs from the one in the filter
        // category.
        assertEquals(1, pages.getCount());
        assertEquals(102, ((ProductListAdapter) list(pages.newFragment.getView()).getAdapter()).products.get(0).getProductSeq());

        ItemShopNavigator.startDuration(launcher);
        Intent duration = next(launcher, ItemShopCategoryActivity.class);
        assertEquals("duration", duration.getStringExtra("code"));
        assertFalse(duration.hasExtra("title"));
    }

    @Test
    public void detailShowsPreviewsPriceAndTheSetNameReadFromXml() {
        ItemShopNavigator.startProductDetail(launcher, "P", "101", "main", null, 1, 1, 11, 7);
        Intent intent = next(launcher, ItemShopDetailDialogActivity.class);
        // The price argument is null and the intent carries an empty price, yet the screen later
        // shows $0.99, so the shown price comes from the loaded product and not from this extra.
        assertEquals("", intent.getStringExtra("price"));
        Activity screen = Robolectric.buildActivity(ItemShopDetailDialogActivity.class, intent).setup().get();
        TextView setName = screen.findViewById(R.id.itemshop_detail_set_name);
        // The set name arrives later than the rest of the screen, so the test polls for it instead
        // of asserting at once.
        await(() -> "Film Warm".equals(setName.getText().toString()));
        assertEquals("Film Filters", ((TextView) screen.findViewById(R.id.itemshop_detail_title)).getText().toString());
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.itemshop_detail_preview_pager)).getAdapter().getCount());
        ViewGroup price = screen.findViewById(R.id.itemshop_detail_price);
        assertEquals("$0.99", ((TextView) price.getChildAt(1)).getText().toString());
        // The price row's first child is the icon; icon asserts that it is visible and returns the
        // resource it was created from.
        assertEquals(R.drawable.itemshop_ic_duration, icon(price));
        assertEquals("Until Jan 31, 2027", ((TextView) screen.findViewById(R.id.itemshop_detail_duration)).getText().toString());

        RecyclerView sets = screen.findViewById(R.id.itemshop_detail_sets);
        // Selecting the second set's preview loads that set's name and clears the first row's
        // selection, so only one set is selected at a time.
        row(sets, 1).findViewById(R.id.itemshop_preview_select).performClick();
        await(() -> "Film Cool".equals(setName.getText().toString()));
        assertFalse(row(sets, 0).findViewById(R.id.itemshop_preview_select).isSelected());

        // Buying while not logged in opens the login screen and keeps the purchase as JSON in the
        // common preferences; the check looks for the product number and price fields.
        screen.findViewById(R.id.itemshop_detail_buy).performClick();
        next(screen, LoginActivity.class);
        String pending = screen.getSharedPreferences("cymera_common", 0).getString("pending_purchase", "");
        assertTrue(pending, pending.contains("\"productSeq\":\"101\"") && pending.contains("\"price\":\"$0.99\""));
    }

    @Test
    public void previewPagerWithoutImagesShowsItsBackgroundPage() {
        // The adapter is used without a pager: instantiateItem adds the page to the given
        // container and returns it.
        DetailPreviewPagerAdapter previews = new DetailPreviewPagerAdapter(launcher);
        previews.setImageUrls("", null);
        View page = (View) previews.instantiateItem(new FrameLayout(launcher), 0);
        // Runs the work the page posted, so the visibility read below is the settled one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.itemshop_preview_bg).getVisibility());
    }

    @Test
    public void searchRowsFollowTheCountPriceAndBadgeRules() {
        Activity screen = Robolectric.buildActivity(ItemshopSearchActivity.class,
                new Intent(launcher, ItemshopSearchActivity.class).putExtra("searchKey", "")).setup().get();
        RecyclerView list = list(screen.findViewById(android.R.id.content));
        // newest first: 103 border, 101 filter, 102 light, 104 filter (mission), 105 sticker
        String[] counts = {"20 borders", "12 filters", "8 lights", "5 filters", "30 items"};
        String[] prices = {"$1.99", "$0.99", "Free", "Free", "500 coin"};
        boolean[] sale = {false, true, true, false, false};
        for (int i = 0; i < 5; i++) {
            View row = row(list, i);
            assertEquals(counts[i], ((TextView) row.findViewById(R.id.item_count)).getText().toString());
            ViewGroup price = row.findViewById(R.id.item_price);
            assertEquals(prices[i], ((TextView) price.getChildAt(1)).getText().toString());
            assertEquals(sale[i], row.findViewById(R.id.item_sale_badge).getVisibility() == View.VISIBLE);
            // The new badge shows on exactly the first two rows, the two newest.
            assertEquals(i <= 1, row.findViewById(R.id.item_new).getVisibility() == View.VISIBLE);
        }
        // a free product shows the free style, a mission product the mission icon in the paid style
        assertEquals(View.GONE, ((ViewGroup) row(list, 2).findViewById(R.id.item_price)).getChildAt(0).getVisibility());
        int free = ((TextView) ((ViewGroup) row(list, 2).findViewById(R.id.item_price)).getChildAt(1)).getCurrentTextColor();
        ViewGroup mission = row(list, 3).findViewById(R.id.item_price);
        assertEquals(R.drawable.itemshop_ic_mission, icon(mission));
        // The free price is drawn in its own colour, distinct from the paid style, which the
        // mission row keeps even though its text reads Free.
        assertEquals(0xFF1E88E5, free);
        assertEquals(0xFF212121, ((TextView) mission.getChildAt(1)).getCurrentTextColor());

        // The coin price passes to the detail unchanged, with search as the origin.
        row(list, 4).findViewById(R.id.item_image).performClick();
        Intent detail = next(screen, ItemShopDetailDialogActivity.class);
        assertEquals("500 coin", detail.getStringExtra("price"));
        assertEquals("search", detail.getStringExtra("from"));
    }

    @Test
    public void homeBannersOpenWhatTheirOperationTypeNames() {
        ItemShopHomeActivity home = Robolectric.buildActivity(ItemShopHomeActivity.class).setup().get();
        TopBannerPagerAdapter banners = (TopBannerPagerAdapter) ((ViewPager) home.findViewById(R.id.itemshop_home_banner_pager)).getAdapter();
        // The banners arrive with the home screen's answer: seven of them, checked below in order,
        // each opening a different kind of target.
        await(() -> banners.getCount() == 7);

        // onBannerClick is called directly, as a tap would call it, and each resulting intent is
        // taken in turn from the home screen's shadow.
        banners.onBannerClick(0);
        Intent product = next(home, ItemShopDetailDialogActivity.class);
        assertEquals("101", product.getStringExtra("productSeq"));
        assertEquals("$0.99", product.getStringExtra("price"));
        assertEquals(501, product.getIntExtra("brandSeq", 0));
        banners.onBannerClick(1);
        assertEquals("event", next(home, ItemShopCategoryActivity.class).getStringExtra("code"));
        banners.onBannerClick(2);
        assertEquals("film", next(home, ItemshopSearchActivity.class).getStringExtra("searchKey"));
        banners.onBannerClick(3);
        assertEquals("duration", next(home, ItemShopCategoryActivity.class).getStringExtra("code"));
        banners.onBannerClick(4);
        Intent special = next(home, ItemShopCategoryActivity.class);
        assertEquals("border", special.getStringExtra("code"));
        assertEquals("Borders", special.getStringExtra("title"));
        banners.onBannerClick(5);
        // This banner's page is the server base URL joined to the banner's image path, opened in
        // the notice screen under its URL extra.
        assertEquals(home.getString(R.string.server_base_url) + "itemshop/img/b506.png",
                next(home, WebNoticeActivity.class).getStringExtra(WebNoticeActivity.EXTRA_URL));
        banners.onBannerClick(6);
        // The last banner's link names no screen class, so the raw intent is read here instead of
        // through next, which checks a class.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.weldedex.camera", link.getDataString());

        ListView types = home.findViewById(R.id.itemshop_home_types);
        assertEquals(4, types.getAdapter().getCount());
        // Position 2 picks the third type in the list, border.
        types.performItemClick(null, 2, 2);
        assertEquals("border", next(home, ItemShopCategoryActivity.class).getStringExtra("code"));
    }

    @Test
    public void myItemsListsHeldItemsOfTheEditorsType() {
        // Uses the same store name and module the screen reads from, so the records written here
        // are the ones it lists.
        RealmConfiguration store = new RealmConfiguration.Builder().name("cymera_sns.realm").modules(new CymeraSnsModule()).build();
        // Deleting first leaves only the two records written below, whatever an earlier run left
        // behind.
        Realm.deleteRealm(store);
        Realm realm = Realm.getInstance(store);
        realm.beginTransaction();
        for (String type : new String[]{"filter", "border"}) {
            ProductInfo info = new ProductInfo();
            // Both codes have six letters, so both sets get id 6, and the first row below reads
            // "filter 6".
            info.setSetId(type.length());
            info.setTypeCode(type);
            realm.copyToRealm(info);
        }
        realm.commitTransaction();
        // deleteRealm at the end throws while an instance is open, so the test closes its own
        // instance here.
        realm.close();

        ItemShopNavigator.startMyItemsFromEdit(launcher, "edit", "filter", true);
        Intent intent = next(launcher, ItemShopMyItemActivity.class);
        assertTrue(intent.getBooleanExtra("fromCameraEdit", false));
        ListView list = Robolectric.buildActivity(ItemShopMyItemActivity.class, intent).setup().get().findViewById(R.id.itemshop_my_item_list);
        // Opened from the editor with the filter code, the screen lists only the held filter set;
        // opened from home, it lists both sets.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("filter 6", list.getAdapter().getItem(0));

        ItemShopNavigator.startMyItems(launcher, "home");
        intent = next(launcher, ItemShopMyItemActivity.class);
        assertEquals("home", intent.getStringExtra("from"));
        list = Robolectric.buildActivity(ItemShopMyItemActivity.class, intent).setup().get().findViewById(R.id.itemshop_my_item_list);
        assertEquals(2, list.getAdapter().getCount());
        Realm.deleteRealm(store);
    }

    @Test
    public void postSaveSharesThePrioritizedPhotoAndAnswersRequest101() throws Exception {
        // The repository is a shared instance, so its list is cleared and refilled to hold exactly
        // these two photos.
        List<Photo> photos = PhotoRepository.getInstance().getPhotos();
        photos.clear();
        for (String name : new String[]{"first", "edited"}) {
            // Temp file names begin with the given prefix, so the shared path can be recognised by
            // "edited".
            File file = File.createTempFile(name, ".jpg");
            photos.add(new Photo(0, 0, "b", file.getPath(), 0, 0, 0, 0, 0));
        }
        ItemShopNavigator.startPostSave(launcher, true);
        // startPostSave launches for a result, and the shadow records the request code together
        // with the intent.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        Intent intent = started.intent;
        assertTrue(intent.getBooleanExtra("isEditedPriority", false));
        PostSaveActivity screen = Robolectric.buildActivity(PostSaveActivity.class, intent).setup().get();
        ViewGroup targets = screen.findViewById(R.id.post_save_targets);
        // There are six share targets and the second is disabled. The sixth opens a chooser whose
        // wrapped intent must carry the second photo, because edited priority is on.
        assertEquals(6, targets.getChildCount());
        assertFalse(targets.getChildAt(1).isEnabled());
        targets.getChildAt(5).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().contains("edited"));
        // Sharing also sets the result to OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void photoEditOpensTheEditorFromTheApplication() {
        // No activity is passed, so the navigator starts the editor from the application context,
        // which is why the new task flag must be set.
        ItemShopNavigator.startPhotoEdit("/sdcard/a.jpg", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is checked by resolving the intent through the package manager, which works
        // whether or not the intent names its component.
        assertEquals(PhotoEditActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("edit", intent.getStringExtra("workingType"));
        assertEquals(List.of("/sdcard/a.jpg"), intent.getStringArrayListExtra("photoSelectPath"));
        assertTrue(intent.getBooleanExtra("skipAuth", false));

        ItemShopNavigator.startLoginClearTop(launcher);
        // getFlags must equal exactly CLEAR_TOP, so adding any other flag would fail this.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(launcher, LoginActivity.class).getFlags());
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Removes and returns the oldest recorded intent; if none was started, the null fails at
        // getComponent, so every call expects one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int icon(ViewGroup priceView) {
        ImageView icon = (ImageView) priceView.getChildAt(0);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // getCreatedFromResId gives the drawable's resource id, so callers compare it directly
        // with R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    // The page's list, once the API's answer is in it.
    private static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.itemshop_list_recycler);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 480 by 20000 pixels gives the list room to bind every row
        // these tests read, so findViewHolderForAdapterPosition finds a holder for each.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void await(BooleanSupplier done) {
        // Runs up to 200 rounds, each advancing the main looper by 50 ms and sleeping 20 ms of
        // real time for other threads. That allows at most 10 looper seconds and 4 real seconds
        // before the final check fails with "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
