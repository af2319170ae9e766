/*
 * Exercises small text and media screens. These are the funny-text tools (flip, circled letters,
 * repeat, copy, empty message and seek-bar labels), chat analysis reading a file from app storage,
 * and the sticker-maker prompt. funny() builds a set-up activity with the input already typed, and
 * output() reads the one text view each tool writes its result to.
 */
package com.solsadex.whatstool.downloadablefonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsAppHost;
import com.solsadex.whatstool.ui.activity.ChatAnalysisActivity;
import com.solsadex.whatstool.ui.activity.StickerMakerDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class SmallToolsTest {

    private FunnyTextMessagesActivity funny(String text) {
        FunnyTextMessagesActivity a = Robolectric.buildActivity(FunnyTextMessagesActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_text)).setText(text);
        return a;
    }

    private static String output(FunnyTextMessagesActivity a) {
        return ((TextView) a.findViewById(R.id.special_character_text_view)).getText().toString();
    }

    @Test
    public void flipAndCircleMapTheText() {
        FunnyTextMessagesActivity a = funny("Hello 123");
        a.findViewById(R.id.flip_button).performClick();
        // Flip maps characters one at a time, and H, l and the space pass through unchanged. The
        // circle button then works on the original input, not on the flipped text.
        assertEquals("H\u01ddllo \u0196\u1105\u0190", output(a));
        a.findViewById(R.id.special_character_button).performClick();
        assertEquals("\u24bd\u24d4\u24db\u24db\u24de \u2460\u2461\u2462", output(a));
    }

    @Test
    public void repeatCopyAndSend() throws Exception {
        WhatsAppHost.install();
        FunnyTextMessagesActivity a = funny("hi");
        a.findViewById(R.id.text_repeater_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.repeat_count_edit_text)).setText("3");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each copy is preceded by a newline, so "hi" three times gives "\nhi\nhi\nhi": a leading
        // newline and none at the end.
        assertEquals("\nhi\nhi\nhi", output(a));
        a.findViewById(R.id.copy_button).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the shown output on the clipboard as the first clip item.
        assertEquals("\nhi\nhi\nhi", clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.empty_message_button).performClick();
        // The empty-message button sends six no-break spaces as EXTRA_TEXT.
        assertEquals("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void seekBarLabels() {
        FunnyTextMessagesActivity a = funny("");
        ((SeekBar) a.findViewById(R.id.seek_bar_width)).setProgress(5);
        // Width progress is multiplied by ten and shown as a float, so 5 becomes "50.0". Italic
        // progress is divided by 100, so 25 becomes "0.25", and weight progress 100 is shown as
        // "999".
        assertEquals("50.0", ((TextView) a.findViewById(R.id.textview_width)).getText().toString());
        ((SeekBar) a.findViewById(R.id.seek_bar_weight)).setProgress(100);
        assertEquals("999", ((TextView) a.findViewById(R.id.textview_weight)).getText().toString());
        ((SeekBar) a.findViewById(R.id.seek_bar_italic)).setProgress(25);
        assertEquals("0.25", ((TextView) a.findViewById(R.id.textview_italic)).getText().toString());
    }

    @Test
    public void chatAnalysisReadsTheChatFile() throws Exception {
        ChatAnalysisActivity a = Robolectric.buildActivity(ChatAnalysisActivity.class).setup().get();
        TextView text = a.findViewById(R.id.textview);
        text.setText("before");
        // With no chat.txt in the files directory, the upload button leaves the text untouched.
        a.findViewById(R.id.uploadBtn).performClick();
        assertEquals("before", text.getText().toString());
        try (FileWriter out = new FileWriter(new File(a.getFilesDir(), "chat.txt"))) {
            out.write("hi\nthere\n");
        }
        a.findViewById(R.id.uploadBtn).performClick();
        // The file's lines are joined with no separator, so "hi\nthere\n" becomes "hithere".
        assertEquals("hithere", text.getText().toString());
    }

    private StickerMakerDialogActivity sticker() {
        StickerMakerDialogActivity a = Robolectric.buildActivity(StickerMakerDialogActivity.class).setup().get();
        // The prompt dialog is shown through the main looper, so the looper is idled before
        // ShadowDialog.getLatestDialog can return it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void stickerDownloadOpensMarketAndGoesBack() {
        StickerMakerDialogActivity a = sticker();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts a market: URI for the listing and finishes the activity. The
        // negative button and up navigation each finish it too, and onSupportNavigateUp must
        // return true.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.sticker.maker.WAStickerApps", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
        StickerMakerDialogActivity b = sticker();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.isFinishing());
        StickerMakerDialogActivity c = sticker();
        assertTrue(c.onSupportNavigateUp());
        assertTrue(c.isFinishing());
    }
}
