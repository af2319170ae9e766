/*
 * Drives the quick-reply screen from start to finish under Robolectric. A reply is added through
 * the save dialog, shown in the list, shared, edited in place and deleted, and QuickReplyDao is
 * read back to check what was stored. Dialog and list updates posted to the main looper appear
 * only after idle(), so every click that opens a dialog or saves is followed by idle() before any
 * view is read.
 */
package com.solsadex.whatstool.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsAppHost;
import com.solsadex.whatstool.chatting.database.QuickReplyDao;

import com.solsadex.whatstool.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(QuickReplyActivity a) {
        // The list gets a layout pass before it is returned, because a RecyclerView has no row
        // children to getChildAt until it is laid out, even when its adapter holds items.
        return Views.laidOut((RecyclerView) a.findViewById(R.id.recycler_view));
    }

    private static View dialogView(QuickReplyActivity a) {
        // The save dialog is found by the fragment tag it is shown under. If no dialog is showing,
        // the cast or getView fails, so callers idle first.
        SaveReplyDialog dialog = (SaveReplyDialog) a.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        return dialog.getView();
    }

    private static void fill(View dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void savedReplyShowsEditsInPlaceAndIsDeleted() throws Exception {
        WhatsAppHost.install();
        QuickReplyActivity a = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        a.findViewById(R.id.add_button).performClick();
        idle();
        View dialog = dialogView(a);
        // Saving with an empty message must show a toast and keep the dialog open, so the same
        // dialog view is filled in and saved again below.
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals("Message is Empty", ShadowToast.getTextOfLatestToast());
        fill(dialog, R.id.messageEditText, "On my way");
        // The hashtag field holds the phone number, and the later share check expects it in the
        // intent data as phone=919876543210.
        fill(dialog, R.id.hashTagEditText, "9876543210");
        fill(dialog, R.id.contactnameEditText, "Ana");
        dialog.findViewById(R.id.save_button).performClick();
        idle();
        RecyclerView rv = list(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("Message: On my way To: Ana", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        row.findViewById(R.id.share_button).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertTrue(sent.getDataString().contains("phone=919876543210"));

        // The edit icon reopens the dialog filled from the stored reply. Saving must update that
        // record rather than add a new one, so the count stays at 1.
        row.findViewById(R.id.edit_quick_image_view).performClick();
        idle();
        View edit = dialogView(a);
        assertEquals("9876543210", ((TextView) edit.findViewById(R.id.hashTagEditText)).getText().toString());
        fill(edit, R.id.messageEditText, "Running late");
        edit.findViewById(R.id.save_button).performClick();
        idle();
        assertEquals("Running late", new QuickReplyDao(a).getAll().get(0).label);
        rv = list(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.textView)).getText().toString().startsWith("Message: Running late"));

        // A long press asks for confirmation, and only the positive button deletes. The adapter
        // and the DAO must both be empty afterwards.
        rv.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(new QuickReplyDao(a).getAll().isEmpty());
    }
}
