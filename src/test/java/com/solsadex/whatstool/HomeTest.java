/*
 * Robolectric tests that build the home screen (BottomNavigationActivity), tap its tiles, cards
 * and dialogs, and check which intent or page results. `launch` builds a fresh activity for each
 * test. `tiles` lays out the tool grid so that its rows exist as children. Started intents are
 * read from a queue on the shadow application or activity; each read removes the intent it
 * returns. After a dialog button is clicked, the main looper is idled so that work posted by the
 * click runs before anything is asserted.
 */
package com.solsadex.whatstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.ui.activity.BottomNavigationActivity;
import com.solsadex.whatstool.ui.activity.GIFActivity;
import com.solsadex.whatstool.ui.activity.SimpleWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views and listeners are in place before `get` returns it.
     */
    private BottomNavigationActivity launch() {
        ActivityController<BottomNavigationActivity> c = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        return c.get();
    }

    /**
     * An unlaid RecyclerView has no child rows and getChildAt returns null. Laying it out on a
     * 20000 px tall screen binds all ten tiles.
     */
    private RecyclerView tiles(BottomNavigationActivity a) {
        return Views.laidOut((RecyclerView) a.findViewById(R.id.recycler_view));
    }

    @Test
    public void launcherShowsToolTiles() {
        BottomNavigationActivity a = launch();
        RecyclerView rv = tiles(a);
        // There are ten tools in the grid, and the first row shows "Captions".
        assertEquals(10, rv.getAdapter().getItemCount());
        TextView first = rv.getChildAt(0).findViewById(R.id.txt_topic_name);
        assertEquals("Captions", first.getText().toString());
    }

    @Test
    public void tileTapFiresToolAction() {
        BottomNavigationActivity a = launch();
        // Child 4 is the fifth tile. Its click starts the status saver by an implicit action, with
        // no class named.
        tiles(a).getChildAt(4).performClick();
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("com.solsadex.whatstool.STATUS_SAVER", next.getAction());
    }

    @Test
    public void longPressShowsDescriptionAndOpens() {
        BottomNavigationActivity a = launch();
        // performLongClick returns true only when a long-click listener consumed the press, so
        // this also proves a listener is attached.
        assertTrue(tiles(a).getChildAt(0).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Captions by category, ready to copy and share", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("com.solsadex.whatstool.CAPTIONS", next.getAction());
        // The CAPTIONS intent was already taken from the queue above. The null check at the end
        // therefore proves that the negative button of the second tile's dialog started nothing.
        tiles(a).getChildAt(1).performLongClick();
        AlertDialog close = (AlertDialog) ShadowDialog.getLatestDialog();
        close.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(close.isShowing());
        assertNull(shadowOf(a.getApplication()).getNextStartedActivity());
    }

    @Test
    public void autoHashPromoOffersDownload() {
        BottomNavigationActivity a = launch();
        a.findViewById(R.id.aiHashTagLinearLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Get best hashtag and caption from Image automagically for Instagram", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This intent goes through the activity, not the application, so it is read from the
        // activity's own queue.
        assertEquals("https://play.google.com/store/apps/details?id=com.autohash", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void webCardOpensItsPage() {
        BottomNavigationActivity a = launch();
        a.findViewById(R.id.gif_card_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Building the web screen from the exact intent the card sent checks that the card's URL
        // reaches the WebView.
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, next).setup().get();
        assertEquals("https://cliphy.io", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void gifCardOpensGifScreen() {
        BottomNavigationActivity a = launch();
        a.findViewById(R.id.gifcat_card_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        GIFActivity gif = Robolectric.buildActivity(GIFActivity.class, next).setup().get();
        assertEquals("GIF", gif.getSupportActionBar().getTitle());
        assertEquals("Share gif of your mood", gif.getSupportActionBar().getSubtitle());
    }

    @Test
    public void webPageFollowsSameDomainLinksOnly() {
        // shouldOverrideUrlLoading returns true for both links. The last loaded URL is what shows
        // whether the screen loaded the link itself or left the current page in place.
        Intent start = new Intent().putExtra("url", "https://www.example.in/");
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, start).setup().get();
        WebView view = web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.in/news"));
        assertEquals("https://www.example.in/", shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.example.in/about"));
        assertEquals("https://www.example.in/about", shadowOf(view).getLastLoadedUrl());

        // The same intent is reused, and putExtra replaces the url extra. With a .com start page,
        // a subdomain of the same domain loads and a different domain does not.
        start.putExtra("url", "https://www.example.com/");
        web = Robolectric.buildActivity(SimpleWebViewActivity.class, start).setup().get();
        view = web.findViewById(R.id.webview);
        client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, "https://other.com/news");
        assertEquals("https://www.example.com/", shadowOf(view).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(view, "https://news.example.com/today");
        assertEquals("https://news.example.com/today", shadowOf(view).getLastLoadedUrl());
    }
}
