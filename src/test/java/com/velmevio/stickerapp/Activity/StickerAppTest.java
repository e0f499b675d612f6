/*
 * Runs the app through Robolectric against the local server from AppFlow, with one test for each
 * behaviour: splash timing, the category grid, connectivity handling, the drawer and About screen,
 * the pack list, the pack screen's WhatsApp state, download and unzip, adding to WhatsApp, and the
 * content provider WhatsApp reads. Most tests reach their screen through AppFlow's categories,
 * packs and pack helpers, so they depend on the sample data: category 0 is "Animals", and its only
 * pack is "Cats", with id 11 and identifier 11_velmevio. The download tests write into the app's
 * storage, and StickerBook's static list is shared by every test.
 */
package com.velmevio.stickerapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velmevio.stickerapp.R;
import com.velmevio.stickerapp.WhatStickers.DataArchiver;
import com.velmevio.stickerapp.WhatStickers.StickerBook;
import com.velmevio.stickerapp.WhatStickers.StickerContentProvider;
import com.velmevio.stickerapp.WhatStickers.StickerPack;
import com.velmevio.stickerapp.WhatStickers.WhitelistCheck;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StickerAppTest extends AppFlow {
    private static final String AUTHORITY = "content://" + StickerContentProvider.AUTHORITY + "/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Makes ConnectivityManager report an active Wi-Fi network in the connected or disconnected
     * state. The tests below call it before a screen checks the connection or before a
     * connectivity broadcast is sent.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensCategoriesAfterOneSecond() {
        // The timer starts in onCreate.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        // Idling 999 ms and then 1 ms pins the delay to exactly 1000 ms: one millisecond short, no
        // screen has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        // Splash leaves with activity_in as its enter transition.
        assertEquals(R.anim.activity_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        next(splash, Stickerpack.class);
    }

    @Test
    public void categoriesFillTwoColumnGridFromServer() throws Exception {
        Stickerpack stickerpack = categories();
        // The sample data has two categories, and they are laid out two to a row.
        assertEquals(2, stickerpack.rr_stickerList.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) stickerpack.rr_stickerList.getLayoutManager()).getSpanCount());
        assertEquals("Food", stickerpack.stikerPackModelArrayList.get(1).getSt_category_name());
        // The first cell's image arrives from the server asynchronously, so the test waits for the
        // ImageView to get a drawable instead of checking it at once.
        waitFor(() -> ((android.widget.ImageView) item(stickerpack.rr_stickerList, 0)
                .findViewById(R.id.img_Stickerimage)).getDrawable() != null);
    }

    @Test
    public void withoutNetworkOnlyTheConnectionDialogShows() {
        // The network is reported down before Splash opens, so Stickerpack finds no connection the
        // first time it looks.
        setConnected(false);
        Splash splash = splash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Stickerpack stickerpack = next(splash, Stickerpack.class);
        // Half a second of main-looper time lets the connection dialog appear; its message view
        // must hold the connectionfail string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.connectionfail),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // A null adapter shows the grid was never filled, so no category list was handled while
        // offline.
        assertNull(stickerpack.rr_stickerList.getAdapter());
    }

    @Test
    public void connectivityChangeShowsToastWhileCategoriesShown() throws Exception {
        Stickerpack stickerpack = categories();
        setConnected(false);
        // The broadcast reaches the app's registered receiver, and the toast shows the
        // connectivity value the receiver read, false here.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("internet Connection : false", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuTogglesDrawerWhichLeadsToAboutAndBack() throws Exception {
        Stickerpack stickerpack = categories();
        DrawerLayout drawer = stickerpack.findViewById(R.id.drawer_layout);
        stickerpack.img_menu.performClick();
        // The drawer slides open over time, so a single click is not enough; the state is polled
        // until it settles.
        waitForDrawer(drawer, true);
        stickerpack.img_menu.performClick();
        waitForDrawer(drawer, false);

        NavigationView navigation = stickerpack.findViewById(R.id.nav_view);
        // Triggers the About item's action as a tap in the drawer would.
        navigation.getMenu().performIdentifierAction(R.id.nav_about, 0);
        About about = next(stickerpack, About.class);
        assertEquals("Version 1.0", about.txt_version.getText().toString());
        // The AdView here posts onAdLoaded to the main looper, so the looper is run before the
        // banner's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, about.mAdView.getVisibility());
        about.Img_Btnback.performClick();
        assertTrue(about.isFinishing());
        // Back from About uses activity_back_in as the enter transition.
        assertEquals(R.anim.activity_back_in, shadowOf(about).getPendingTransitionEnterAnimationResourceId());
    }

    /**
     * Each pass calls computeScroll to step the drawer's settle animation; isDrawerOpen turns true
     * only once the drawer has settled fully open.
     */
    private static void waitForDrawer(DrawerLayout drawer, boolean open) throws Exception {
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START) == open;
        });
    }

    @Test
    public void categoryListsItsPacksWithBannerAndBackLeaves() throws Exception {
        StickerPackDetail detail = packs(categories(), 0);
        assertEquals("Animals", detail.toolbartextTitle.getText().toString());
        View row = item(detail.rr_stickerdetailList, 0);
        assertEquals("Cats", text(row, R.id.txt_stickername));
        // The Animals category holds one pack, Cats.
        assertEquals(1, detail.rr_stickerdetailList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.mAdView.getVisibility());
        detail.Img_Btnback.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void packScreenShowsPackAndDownloadWithoutWhatsApp() throws Exception {
        // pack() taps the row, lets the interstitial open and close, then opens StickersView from
        // the intent the list screen sent.
        StickersView view = pack(packs(categories(), 0), 0);
        assertEquals("Cats", view.toolbartextTitle.getText().toString());
        assertEquals("Cats", view.txt_stickername.getText().toString());
        // The size label for this pack's zip ends in " kb". Compare sizeLabelKeepsItsFraction,
        // where a larger size is shown in MB.
        assertTrue(view.txt_stickersize.getText().toString().endsWith(" kb"));
        assertEquals(3, view.rv_stickers.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) view.rv_stickers.getLayoutManager()).getSpanCount());
        assertEquals("Download", view.mBtn_addordownload.getText().toString());
        // No WhatsApp package is installed in this test, so the whitelist check is false and the
        // Download button stays in place.
        assertFalse(WhitelistCheck.isWhitelisted(view, StickersView.STICKER_IDENTIFIER));
        // Runs any visibility update posted by the screen before the button and text are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.mBtn_addordownload.getVisibility());
        assertEquals(View.GONE, view.txt_addwhatsapp.getVisibility());
        view.Img_Btnback.performClick();
        assertTrue(view.isFinishing());
        assertEquals(R.anim.activity_back_in, shadowOf(view).getPendingTransitionEnterAnimationResourceId());
    }

    /** Plays an installed WhatsApp that has already added every pack it is asked about. */
    public static class AddedWhitelist extends ContentProvider {
        /**
         * Checks that the app asks about its own authority and the pack 11_velmevio, then answers
         * with one row whose result is 1, meaning the pack is already added.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            assertEquals(StickerContentProvider.AUTHORITY, uri.getQueryParameter("authority"));
            assertEquals("11_velmevio", uri.getQueryParameter("identifier"));
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void packAlreadyAddedToWhatsAppShowsTextInsteadOfButton() throws Exception {
        // Installing a package named com.whatsapp and registering AddedWhitelist under WhatsApp's
        // whitelist authority lets the app find WhatsApp and query it.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        Robolectric.setupContentProvider(AddedWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");

        StickersView view = pack(packs(categories(), 0), 0);
        // The check's outcome may reach the views after the screen opens, so the test waits for
        // the text to show.
        waitFor(() -> view.txt_addwhatsapp.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.mBtn_addordownload.getVisibility());
    }

    @Test
    public void downloadMakesStickersThatWhatsAppCanRead() throws Exception {
        StickersView view = pack(packs(categories(), 0), 0);
        // The first tap downloads and unzips the pack. The button text turns to "Add to WhatsApp"
        // once that succeeds, and by then the progress dialog is closed.
        view.mBtn_addordownload.performClick();
        waitFor(() -> "Add to WhatsApp".equals(view.mBtn_addordownload.getText().toString()));
        assertFalse(view.progressDoalog.isShowing());

        // The book is saved as JSON, with the tray and three 512×512 WebP stickers.
        ArrayList<StickerPack> saved = DataArchiver.readStickerPackJSON(app);
        assertEquals(1, saved.size());
        StickerPack pack = saved.get(0);
        assertEquals("11_velmevio", pack.getIdentifier());
        assertEquals("tray.png", pack.getTrayImageUri().getLastPathSegment());
        // Of the four sticker entries, three are WebP files whose size is checked at 512×512. The
        // remaining entry is counted but not decoded.
        assertEquals(4, pack.getStickers().size());
        int webp = 0;
        for (int i = 0; i < pack.getStickers().size(); i++) {
            File file = new File(pack.getStickers().get(i).getUri().getPath());
            if (file.getName().endsWith(".webp")) {
                webp++;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                assertEquals(512, bitmap.getWidth());
                assertEquals(512, bitmap.getHeight());
            }
        }
        assertEquals(3, webp);

        // Add to WhatsApp: the intent names the pack and the provider. Each tap rebuilds the pack
        // from the saved book, and the book keeps it once.
        view.mBtn_addordownload.performClick();
        // A second tap adds the same pack again. The sticker count stays at 4, and the book still
        // holds one pack, because addStickerPackExisting skips an identifier it already has.
        view.mBtn_addordownload.performClick();
        assertEquals(4, StickersView.stickerPack.getStickers().size());
        // The add is launched with startActivityForResult, so it is read from the for-result
        // queue.
        Intent intent = shadowOf(view).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("11_velmevio", intent.getStringExtra(StickersView.EXTRA_STICKER_PACK_ID));
        assertEquals(StickerContentProvider.AUTHORITY, intent.getStringExtra(StickersView.EXTRA_STICKER_PACK_AUTHORITY));
        assertEquals("Cats", intent.getStringExtra(StickersView.EXTRA_STICKER_PACK_NAME));
        assertEquals(1, StickerBook.getAllStickerPacks().size());
        assertEquals(4, StickerBook.getAllStickerPacks().get(0).getStickers().size());

        // After a restart of the app WhatsApp reads the pack through the provider.
        StickerBook.getAllStickerPacks().clear();
        // Emptying the in-memory book stands in for an app restart. The queries below show that
        // the pack still reaches WhatsApp from what was saved.
        ContentProvider provider = Robolectric.setupContentProvider(StickerContentProvider.class);
        Cursor packs = provider.query(Uri.parse(AUTHORITY + "metadata"), null, null, null, null);
        assertTrue(packs.moveToFirst());
        assertEquals("11_velmevio", packs.getString(packs.getColumnIndex("sticker_pack_identifier")));
        assertEquals("tray.png", packs.getString(packs.getColumnIndex("sticker_pack_icon")));
        assertEquals("Velmevio", packs.getString(packs.getColumnIndex("sticker_pack_publisher")));
        // A query for a known identifier returns one row; a query for an unknown one returns none.
        assertEquals(1, provider.query(Uri.parse(AUTHORITY + "metadata/11_velmevio"), null, null, null, null).getCount());
        assertEquals(0, provider.query(Uri.parse(AUTHORITY + "metadata/12_velmevio"), null, null, null, null).getCount());
        Cursor stickers = provider.query(Uri.parse(AUTHORITY + "stickers/11_velmevio"), null, null, null, null);
        // One row for each of the four stickers in the saved pack.
        assertEquals(4, stickers.getCount());
        while (stickers.moveToNext()) {
            String name = stickers.getString(stickers.getColumnIndex("sticker_file_name"));
            // Each listed file name opens through the content resolver at its stickers_asset path
            // and yields at least one byte.
            try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(AUTHORITY + "stickers_asset/11_velmevio/" + name))) {
                assertTrue(in.read() != -1);
            }
        }
        // A missing file, or a pack that is not in the book, gives null rather than an exception.
        assertNull(provider.openAssetFile(Uri.parse(AUTHORITY + "stickers_asset/11_velmevio/missing.webp"), "r"));
        assertNull(provider.openAssetFile(Uri.parse(AUTHORITY + "stickers_asset/12_velmevio/tray.png"), "r"));
    }

    @Test
    public void addWithoutWhatsAppShowsErrorToast() throws Exception {
        StickersView view = pack(packs(categories(), 0), 0);
        view.mBtn_addordownload.performClick();
        waitFor(() -> "Add to WhatsApp".equals(view.mBtn_addordownload.getText().toString()));
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // can handle the intent. No WhatsApp is installed here, so the app shows its error toast
        // instead.
        shadowOf(app).checkActivities(true);
        view.mBtn_addordownload.performClick();
        assertEquals(app.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadClosesDialogAndKeepsButton() throws Exception {
        StickersView view = pack(packs(categories(), 0), 0);
        // With the server down, the zip download fails.
        server.stop();
        view.mBtn_addordownload.performClick();
        // The progress dialog is open right after the tap and is expected to close once the
        // failure is reported.
        assertTrue(view.progressDoalog.isShowing());
        waitFor(() -> !view.progressDoalog.isShowing());
        assertEquals("Download", view.mBtn_addordownload.getText().toString());
        assertFalse(view.fileExist("11"));
        // The server is started again before the test ends, as stopHost stops it once more.
        server.start(0);
    }

    @Test
    public void failedUnzipLeavesThePackToDownloadAgain() throws Exception {
        StickersView view = pack(packs(categories(), 0), 0);
        // A file where the pack's folder goes makes the extraction fail.
        File folder = new File(view.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "_stickersUnzip/11");
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        view.mBtn_addordownload.performClick();
        waitFor(() -> !view.progressDoalog.isShowing());
        assertEquals("Download", view.mBtn_addordownload.getText().toString());
        assertFalse(view.fileExist("11"));
        // Nothing was saved to the book file, so reading it gives null.
        assertNull(DataArchiver.readStickerPackJSON(app));
    }

    @Test
    public void sizeLabelKeepsItsFraction() {
        com.velmevio.stickerapp.Model.StikerPackDetailModel model = new com.velmevio.stickerapp.Model.StikerPackDetailModel();
        model.setStd_id("5");
        // The zip size is given in kb. 2500 / 1024 = 2.4414..., shown with two decimals as "2.44
        // MB"; dropping the fraction would lose the .44.
        model.setStd_sticker_pack_zip_size("2500");
        model.setStd_stickerModelArrayList(new ArrayList<>());
        StickersView view = Robolectric.buildActivity(StickersView.class,
                new Intent(app, StickersView.class).putExtra("stickersmodel", model)).setup().get();
        assertEquals("2.44 MB", view.txt_stickersize.getText().toString());
    }

    @Test
    public void unzipRejectsEntriesThatLeaveTheFolder() throws Exception {
        // The activity is only constructed, never created, since unzip is called directly and
        // needs no views.
        StickersView view = Robolectric.buildActivity(StickersView.class).get();
        File zip = new File(app.getCacheDir(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Joined as given to out/pack, this entry resolves to out/escaped.png. Without its
            // first segment it resolves to escaped.png in the cache folder, so the test checks
            // both places.
            out.putNextEntry(new ZipEntry("pack/../../escaped.png"));
            out.write(1);
        }
        File destination = new File(app.getCacheDir(), "out/pack");
        // unzip reports failure for an entry that leaves the destination folder.
        assertFalse(view.unzip(zip.getPath(), destination.getPath()));
        assertFalse(new File(app.getCacheDir(), "escaped.png").exists());
        assertFalse(new File(app.getCacheDir(), "out/escaped.png").exists());
    }
}
