/*
 * Covers the caption screens: the category list, the caption list with its search and row actions,
 * and the status editor that sends a caption or an image. It also covers the tabbed captions pager
 * with search and pick mode, the plain text search, and QuoteStore's cache. setUp calls
 * WhatsAppHost.install before each test, and the tests that send something expect an intent
 * addressed to com.whatsapp. laidOut gives a RecyclerView a layout pass so its rows exist as
 * children.
 */
package com.solsadex.whatstool.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsAppHost;
import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.download.ShareUtils;
import com.solsadex.whatstool.download.quotes.QuoteStore;
import com.solsadex.whatstool.imageeditor.PhotoEditorImageActivity;
import com.solsadex.whatstool.ui.activity.CaptionCategoryActivity;
import com.solsadex.whatstool.ui.activity.CaptionListActivity;
import com.solsadex.whatstool.ui.activity.CaptionsViewPagerActivity;
import com.solsadex.whatstool.ui.activity.SearchItemSelectionActivity;
import com.solsadex.whatstool.ui.adapter.TextListAdapter;

import com.solsadex.whatstool.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {

    /**
     * Three fixed captions passed as the "data" extra, which the search tests count matches
     * against. For example, "COFFEE" matches only "Coffee first", and "good" only the second
     * caption.
     */
    private static final String[] CAPTIONS = {"Keep smiling always", "Good morning, everyone!", "Coffee first"};

    @Before
    public void setUp() throws Exception {
        WhatsAppHost.install();
    }

    static RecyclerView laidOut(Activity a, int id) {
        return Views.laidOut((RecyclerView) a.findViewById(id));
    }

    private String[] array(int id) {
        // Reads a string array resource, used to compare a category's extra with its source array.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    @Test
    public void categoryTapOpensItsQuotesShuffled() {
        CaptionCategoryActivity a = Robolectric.buildActivity(CaptionCategoryActivity.class).setup().get();
        RecyclerView rv = laidOut(a, R.id.recycler_view);
        TextView best = rv.getChildAt(2).findViewById(R.id.textView);
        // The third row is the Best category, and tapping it opens CaptionListActivity with the
        // s_best strings. Both sides are compared as sets because the list is shuffled, so the
        // order is not fixed.
        assertEquals("Best", best.getText().toString());
        rv.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList(array(R.array.s_best))),
                new HashSet<>(Arrays.asList(next.getStringArrayExtra("data"))));
        // Tapping the first row starts no activity, and after setup the banner container holds
        // exactly one view.
        rv.getChildAt(0).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(1, ((android.view.ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());
    }

    private CaptionListActivity captionList() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CaptionListActivity.class)
                .putExtra("data", CAPTIONS).putExtra("icon", R.drawable.ic_action_chrome_reader_mode);
        return Robolectric.buildActivity(CaptionListActivity.class, i).setup().get();
    }

    @Test
    public void captionListFiltersIgnoringCase() {
        CaptionListActivity a = captionList();
        EditText search = a.findViewById(R.id.search_edit_text);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Filtering runs on each text change and ignores case. Clearing the box restores all three
        // captions.
        search.setText("COFFEE");
        assertEquals(1, rv.getAdapter().getItemCount());
        search.setText("");
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void captionRowActions() {
        CaptionListActivity a = captionList();
        View row = laidOut(a, R.id.recycler_view).getChildAt(1);
        // The hashtag button appends a line of tags to the row text, here "#morning, #everyone!"
        // for "Good morning, everyone!". The caption sent below is still the plain text.
        row.findViewById(R.id.hashtag_button).performClick();
        assertEquals("Good morning, everyone!\n#morning, #everyone!",
                ((TextView) row.findViewById(R.id.textView)).getText().toString());
        row.findViewById(R.id.whatsapp_button).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(CAPTIONS[1], sent.getStringExtra(Intent.EXTRA_TEXT));
        // The status button opens PhotoEditorImageActivity with the caption under the
        // get_caption_for_status key.
        row.findViewById(R.id.whatsapp_status_button).performClick();
        Intent status = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoEditorImageActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(CAPTIONS[1], status.getStringExtra(ExtraKeys.get_caption_for_status.toString()));
    }

    @Test
    public void statusEditorSendsItsCaption() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorImageActivity.class)
                .putExtra(ExtraKeys.get_caption_for_status.toString(), "Coffee first");
        // The editor shows the caption from its extra and sends it as EXTRA_TEXT to the
        // com.whatsapp package.
        PhotoEditorImageActivity a = Robolectric.buildActivity(PhotoEditorImageActivity.class, i).setup().get();
        assertEquals("Coffee first", ((TextView) a.findViewById(R.id.textView)).getText().toString());
        a.findViewById(R.id.send_button).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Coffee first", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Native graphics mode gives the bitmap real pixels, so the red colour can be read back from
     * the decoded file at the end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void statusEditorSendsItsImage() throws Exception {
        Bitmap made = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        made.eraseColor(Color.RED);
        // The bitmap is saved through ShareUtils, and only its URI string is passed to the editor.
        // The image view's intrinsic width of 30 shows the editor loaded that file.
        String saved = ShareUtils.saveBitmapToUri(RuntimeEnvironment.getApplication(), made).toString();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorImageActivity.class)
                .putExtra(ExtraKeys.get_image_for_status.toString(), saved);
        PhotoEditorImageActivity a = Robolectric.buildActivity(PhotoEditorImageActivity.class, i).setup().get();
        assertEquals(30, ((ImageView) a.findViewById(R.id.image_view)).getDrawable().getIntrinsicWidth());
        a.findViewById(R.id.send_button).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(saved, stream.toString());
        assertEquals(Color.RED, BitmapFactory.decodeStream(a.getContentResolver().openInputStream(stream)).getPixel(5, 5));
    }

    @Test
    public void captionTabsFeedSearchAndBackLeavesSearch() {
        CaptionsViewPagerActivity a = Robolectric.buildActivity(CaptionsViewPagerActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The pager has 13 tabs, and the third is titled Best. With that tab selected, typing "a"
        // shows the search list with 2 matches.
        assertEquals(13, pager.getAdapter().getCount());
        assertEquals("Best", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2);
        RecyclerView search = a.findViewById(R.id.recycler_view);
        ((EditText) a.findViewById(R.id.search_edit_text)).setText("a");
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(2, search.getAdapter().getItemCount());
        // Back while searching hides the search list and shows the pager again.
        a.onBackPressed();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void captionTabsPickModeReturnsResult() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CaptionsViewPagerActivity.class)
                .putExtra(ExtraKeys.GIVE_RESULT_BACK.toString(), true);
        CaptionsViewPagerActivity a = Robolectric.buildActivity(CaptionsViewPagerActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.search_edit_text)).setText("cardio");
        laidOut(a, R.id.recycler_view).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Running late is my cardio", shadowOf(a).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void textSearchSharesTappedText() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchItemSelectionActivity.class).putExtra("data", CAPTIONS);
        SearchItemSelectionActivity a = Robolectric.buildActivity(SearchItemSelectionActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.search_edit_text)).setText("good");
        RecyclerView rv = laidOut(a, R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        assertEquals(CAPTIONS[1], shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quotesLoadOncePerProcess() {
        // The static cache is cleared first so this load reads from resources.
        QuoteStore.quotes.clear();
        String[] all = QuoteStore.loadQuotes(RuntimeEnvironment.getApplication().getResources());
        assertEquals(39, all.length);
        assertTrue(Arrays.asList(all).contains("Collect moments, not things"));
        // The second call passes null resources and still returns the same 39 quotes. There is one
        // more category name than there are category ids.
        assertArrayEquals(all, QuoteStore.loadQuotes(null));
        assertEquals(QuoteStore.getCategoryIds().length + 1, QuoteStore.getCategoryNames().length);
    }

    @Test
    public void textFilterRestoresAllOnEmptyQuery() {
        // The adapter needs only an activity context. setItems replaces its list, filter narrows
        // it ignoring case, and an empty query restores all three items.
        TextListAdapter adapter = new TextListAdapter(Robolectric.buildActivity(Activity.class).get());
        adapter.setItems(CAPTIONS);
        adapter.filter("KEEP");
        assertEquals(1, adapter.getItemCount());
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
    }
}
