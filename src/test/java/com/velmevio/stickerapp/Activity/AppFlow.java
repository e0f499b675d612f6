package com.velmevio.stickerapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velmevio.stickerapp.R;
import com.velmevio.stickerapp.Utils.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import stickerserver.StickerServer;

/**
 * The host's part: runs the server replacement with its sample data, points the app at it, and
 * walks the app from Splash as a user would, each screen opened by the intent the one before sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {
    protected StickerServer server;

    @Before
    public void startHost() throws Exception {
        server = new StickerServer(new File("stubs/server/data"));
        AppConstant.Baseurl = "http://localhost:" + server.start(0) + "/";
        // A device gives every app a native library folder; Fresco's SoLoader needs one.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                Files.createTempDirectory("lib").toString();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Lets the main looper and the network threads run until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Opens the screen that the activity last started, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static Splash splash() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /** From Splash to the category grid, once the server has answered. */
    protected static Stickerpack categories() throws Exception {
        Splash splash = splash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        final Stickerpack stickerpack = next(splash, Stickerpack.class);
        waitFor(() -> stickerpack.rr_stickerList.getAdapter() != null);
        return stickerpack;
    }

    protected static View item(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static StickerPackDetail packs(Stickerpack stickerpack, int category) throws Exception {
        item(stickerpack.rr_stickerList, category).findViewById(R.id.img_Stickerimage).performClick();
        final StickerPackDetail detail = next(stickerpack, StickerPackDetail.class);
        waitFor(() -> detail.rr_stickerdetailList.getAdapter() != null);
        return detail;
    }

    /** Taps a pack: the interstitial shows and closes, then the pack's screen opens. */
    protected static StickersView pack(StickerPackDetail detail, int position) throws Exception {
        View row = item(detail.rr_stickerdetailList, position);
        shadowOf(Looper.getMainLooper()).idle();
        row.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return next(detail, StickersView.class);
    }
}
