package com.brabedex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.utils.MyAppClass;
import com.brabedex.app.utils.PreferenceHelper;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

/**
 * The host's part for every test: the panel stand-in on loopback, AppConstants' lists pointed at
 * it (a dead proxy entry first), and a main looper that runs until a screen shows what it waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelTest {

    protected PanelServer server;
    protected int port;
    protected int proxyPort;

    @Before
    public void startPanel() {
        server = new PanelServer();
        port = server.start();
        proxyPort = server.startProxy();
        AppConstants.baseUrls = Arrays.asList("http://127.0.0.1:" + port + "/");
        AppConstants.vpnServerIps = Arrays.asList("127.0.0.1:1", "127.0.0.1:" + proxyPort);
        AppConstants.enabled = true;
        RetrofitClient.reset();
    }

    @After
    public void stopPanel() {
        RetrofitClient.reset();
        server.stop();
    }

    /** What the splash stores before any other screen opens, for tests that start a screen directly. */
    protected PreferenceHelper connectDirectly() {
        PreferenceHelper prefs = new PreferenceHelper(MyAppClass.getContext());
        prefs.putString("SERVER_URL", AppConstants.baseUrls.get(0));
        prefs.putString("VERSION_CODE", "1");
        Hawk.put("COUNTRY_VISIBLE", "true");
        RetrofitClient.reset();
        return prefs;
    }

    /** Stores a signed-in user as LoginActivity does. */
    protected void signIn(String userId) {
        PreferenceHelper prefs = new PreferenceHelper(MyAppClass.getContext());
        prefs.putString("USER_COLUMN_USER_ID", userId);
        prefs.putBoolean("LOGGED", true);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Saves a picture of the view under target/screens/NAME.png. */
    protected static void saveScreen(View root, String name) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
