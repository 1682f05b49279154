/*
 * Robolectric tests that drive the game's menu and the app wall it opens, checking the menu's
 * hand-off to the ad SDK, the confirm-on-back dialog, how the wall reacts to the network state,
 * its two-per-row list and the ad detail dialog. The static helpers build AdInfo records, load
 * them into the AppConnect singleton, set the active network on the shadow ConnectivityManager and
 * open the wall. Tests set the network, and usually the ads, before openWall, because the hint
 * checked right after opening already depends on the network type. One test sets the ads later to
 * show that the wall picks up a list that arrives after it starts.
 */
package com.braranix.number.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.braranix.base.DrawableIds;
import com.braranix.base.ResourceIds;
import com.braranix.base.ViewIds;
import com.braranix.base.appwall.AppWallActivity;
import com.braranix.number.AppStart;
import com.braranix.number.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Every field comes from the id. For id "7" this gives name "App 7", version "1.7", text "Text
     * 7" and description "About 7", with screenshots url + "/a.png" and url + "/b.png". The size
     * is always "3", which the wall shows as "3MB", and the icon is a blank 8x8 bitmap.
     */
    static AdInfo ad(String id, String url) {
        return new AdInfo(id, "App " + id, "Text " + id, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                "1." + id, "3", "About " + id, new String[] {url + "/a.png", url + "/b.png"});
    }

    static void ads(AdInfo... ads) {
        // A null array is passed on as a null list, because Arrays.asList would throw on a null
        // varargs array. This lets a test model an ad list that is not loaded yet.
        AppConnect.getInstance(RuntimeEnvironment.getApplication()).setAdInfoList(ads == null ? null : Arrays.asList(ads));
    }

    /** Sets the active network: a ConnectivityManager type, or -1 for none. */
    static void network(int type) {
        // A negative type clears the active network, so the device reads as offline. Any other
        // value gives a connected NetworkInfo of that type, such as TYPE_WIFI or TYPE_MOBILE.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** The menu's favourite button opens the app wall. */
    static AppWallActivity openWall(Activity menu) throws Exception {
        // The click only records the intent on the menu's shadow; nothing is started yet.
        GameTest.withImage(menu.getWindow().getDecorView(), R.drawable.app_wall).performClick();
        // The recorded intent is handed to AppStart.start so the wall actually runs, and the
        // result is cast to AppWallActivity.
        return (AppWallActivity) AppStart.start(shadowOf(menu).getNextStartedActivity()).get();
    }

    static String text(Object view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static boolean shown(View image) {
        // A null drawable yields false; a drawable that is not a BitmapDrawable would throw here
        // instead.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) image).getDrawable();
        return drawable != null && drawable.getBitmap() != null;
    }

    @Test
    public void gameOffersHandOnToTheAdSdk() throws Exception {
        Activity menu = AppStart.launch(false);
        // The view tagged "0" is the game-offers button; the toast text below is the one the SDK's
        // showGameOffers produces.
        menu.getWindow().getDecorView().findViewWithTag("0").performClick();
        assertEquals("Game offers for com.braranix.number", ShadowToast.getTextOfLatestToast());
        // No activity is started, because the offers go through the SDK rather than an app screen.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void favouriteButtonOpensTheAppWall() throws Exception {
        Activity menu = AppStart.launch(false);
        GameTest.withImage(menu.getWindow().getDecorView(), R.drawable.app_wall).performClick();
        // Only the intent's target class is compared; the wall is never started in this test.
        assertEquals(AppWallActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheMenuAsksFirst() throws Exception {
        Activity menu = AppStart.launch(false);
        menu.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertFalse(menu.isFinishing());
        // Cancelling dismisses the prompt but must leave the menu running.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameTest.idle(100);
        assertFalse(prompt.isShowing());
        assertFalse(menu.isFinishing());
        // A second back press brings up a fresh dialog, so the latest one is fetched again before
        // confirming.
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameTest.idle(100);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void withoutNetworkTheIconOpensTheSettings() throws Exception {
        Activity menu = AppStart.launch(false);
        // The network is cleared after the menu launches but before the wall opens, which is when
        // the wall reads it.
        network(-1);
        AppWallActivity wall = openWall(menu);
        View icon = wall.findViewById(ViewIds.loading_progress);
        // The loading_progress view doubles as the status icon, and with no network its background
        // becomes the failure image.
        assertTrue(GameTest.same(icon.getBackground(), DrawableIds.connect_icon_failure));
        assertEquals(wall.getString(ResourceIds.appwall_hint_nocon_text), text(wall.findViewById(ViewIds.must_install_hint_text_1)));
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, wall.findViewById(ViewIds.applist).getVisibility());
        // In the offline state, tapping the icon leads to the wireless settings screen.
        icon.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(wall).getNextStartedActivity().getAction());
    }

    @Test
    public void onWifiTheAdsComeTwoPerRow() throws Exception {
        Activity menu = AppStart.launch(false);
        network(ConnectivityManager.TYPE_WIFI);
        // Three ads at two per row give ceil(3/2) = 2 rows. The second row holds only "App 3" on
        // the left, with its right half hidden.
        ads(ad("1", ""), ad("2", ""), ad("3", ""));
        AppWallActivity wall = openWall(menu);
        assertEquals(wall.getString(ResourceIds.appwall_hint_wifi_text), text(wall.findViewById(ViewIds.must_install_hint_text_1)));
        View icon = wall.findViewById(ViewIds.loading_progress);
        assertTrue(GameTest.same(icon.getBackground(), DrawableIds.spinner_black_76));
        assertEquals(View.VISIBLE, icon.getVisibility());
        ListView list = wall.findViewById(ViewIds.applist);
        // Until the list loads there is no adapter and the spinner is showing; after idling, the
        // spinner is GONE.
        assertNull(list.getAdapter());
        GameTest.idle(2000);
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View last = list.getChildAt(1);
        assertEquals("App 3", text(last.findViewById(ViewIds.appitem1).findViewById(ViewIds.appitem_title)));
        assertEquals("3MB", text(last.findViewById(ViewIds.appitem1).findViewById(ViewIds.appitem_normal_appsize)));
        assertEquals(View.INVISIBLE, last.findViewById(ViewIds.appitem2).getVisibility());
        // A recycled row shows both halves again.
        assertSame(last, list.getAdapter().getView(0, last, list));
        assertEquals(View.VISIBLE, last.findViewById(ViewIds.appitem2).getVisibility());
        assertEquals("App 2", text(last.findViewById(ViewIds.appitem2).findViewById(ViewIds.appitem_title)));
    }

    @Test
    public void onMobileANullListPollsAgain() throws Exception {
        Activity menu = AppStart.launch(false);
        network(ConnectivityManager.TYPE_MOBILE);
        // A null list keeps the wall waiting: after 2000 ms there is still no adapter and the
        // spinner stays visible.
        ads((AdInfo[]) null);
        AppWallActivity wall = openWall(menu);
        assertEquals(wall.getString(ResourceIds.appwall_hint_mobil_text), text(wall.findViewById(ViewIds.must_install_hint_text_1)));
        GameTest.idle(2000);
        ListView list = wall.findViewById(ViewIds.applist);
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, wall.findViewById(ViewIds.loading_progress).getVisibility());
        ads(ad("1", ""), ad("2", ""));
        GameTest.idle(4000);
        // Two ads set while the wall was waiting fill exactly one row.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void adDetailShowsScreenshotsAndDownloads() throws Exception {
        byte[] png = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.star).readAllBytes();
        // Port 0 picks a free port, and the handler returns the star PNG for every path, so both
        // a.png and b.png resolve.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            Activity menu = AppStart.launch(false);
            network(ConnectivityManager.TYPE_WIFI);
            ads(ad("7", "http://127.0.0.1:" + server.getAddress().getPort()));
            AppWallActivity wall = openWall(menu);
            GameTest.idle(2000);
            ListView list = wall.findViewById(ViewIds.applist);
            // Each download button is checked in turn, and the detail dialog is reopened every
            // round because a download click closes it.
            for (int button : new int[] {ViewIds.detail_downButton1, ViewIds.detail_downButton2}) {
                list.getChildAt(0).findViewById(ViewIds.appitem1).performClick();
                Dialog detail = ShadowDialog.getLatestDialog();
                assertTrue(detail.isShowing());
                assertEquals("App 7", text(detail.findViewById(ViewIds.detail_title)));
                // The version line is a label, two spaces and the ad's "1." + id value.
                assertEquals("版本  1.7", text(detail.findViewById(ViewIds.detail_version)));
                assertEquals("大小  3MB", text(detail.findViewById(ViewIds.detail_filesize)));
                assertEquals("Text 7", text(detail.findViewById(ViewIds.detail_content)));
                assertEquals("About 7", text(detail.findViewById(ViewIds.detail_description)));
                View first = detail.findViewById(ViewIds.detail_image1), second = detail.findViewById(ViewIds.detail_image2);
                // Screenshots arrive over real HTTP, so each round sleeps 20 ms and then idles.
                // After 100 rounds the loop stops and the assertion below reports the failure.
                for (int i = 0; i < 100 && !(shown(first) && shown(second)); i++) {
                    Thread.sleep(20);
                    GameTest.idle(100);
                }
                assertTrue(shown(first) && shown(second));
                detail.findViewById(button).performClick();
                // The toast carries the ad id, as the SDK's downloadAd is called with it.
                assertEquals("Download 7", ShadowToast.getTextOfLatestToast());
                assertFalse(detail.isShowing());
            }
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
