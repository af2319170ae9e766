/*
 * Turns typed text into decorated variants and hands the result to the clipboard or to WhatsApp
 * through ShareUtils. onCreate does all the wiring. Three seek bars only update their numeric
 * labels. Two lookup maps are built from parallel character strings. The circle, flip and repeat
 * buttons each write their result into specialCharacterTextView, and the copy and send buttons
 * read whatever that view currently shows. The output view is therefore the only state the buttons
 * share.
 */
package com.solsadex.whatstool.downloadablefonts;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ShareUtils;
import com.solsadex.whatstool.ui.activity.BaseAdActivity;

import java.util.HashMap;

public class FunnyTextMessagesActivity extends BaseAdActivity {

    private SeekBar seekBarWidth;
    private SeekBar seekBarWeight;
    private SeekBar seekBarItalic;
    private TextView previewTextView;
    EditText inputEditText;

    /**
     * Assigned near the end of onCreate, after the click listeners that use it are registered.
     * This works because those listeners only run on a click, after onCreate has returned.
     */
    TextView specialCharacterTextView;

    private String regionalIndicatorAlphabet = "\uD83C\uDDE6\u200C\uD83C\uDDE7\u200C\uD83C\uDDE8\u200C\uD83C\uDDE9\u200C\uD83C\uDDEA\u200C\uD83C\uDDEB\u200C\uD83C\uDDEC\u200C\uD83C\uDDED\u200C\uD83C\uDDEE\u200C\uD83C\uDDEF\u200C\uD83C\uDDF0\u200C\uD83C\uDDF1\u200C\uD83C\uDDF2\u200C\uD83C\uDDF3\u200C\uD83C\uDDF4\u200C\uD83C\uDDF5\u200C\uD83C\uDDF6\u200C\uD83C\uDDF7\u200C\uD83C\uDDF8\u200C\uD83C\uDDF9\u200C\uD83C\uDDFA\u200C\uD83C\uDDFB\u200C\uD83C\uDDFC\u200C\uD83C\uDDFD\u200C\uD83C\uDDFE\u200C\uD83C\uDDFF\u200C\uD83C\uDDE6\u200C\uD83C\uDDE7\u200C\uD83C\uDDE8\u200C\uD83C\uDDE9\u200C\uD83C\uDDEA\u200C\uD83C\uDDEB\u200C\uD83C\uDDEC\u200C\uD83C\uDDED\u200C\uD83C\uDDEE\u200C\uD83C\uDDEF\u200C\uD83C\uDDF0\u200C\uD83C\uDDF1\u200C\uD83C\uDDF2\u200C\uD83C\uDDF3\u200C\uD83C\uDDF4\u200C\uD83C\uDDF5\u200C\uD83C\uDDF6\u200C\uD83C\uDDF7\u200C\uD83C\uDDF8\u200C\uD83C\uDDF9\u200C\uD83C\uDDFA\u200C\uD83C\uDDFB\u200C\uD83C\uDDFC\u200C\uD83C\uDDFD\u200C\uD83C\uDDFE\u200C\uD83C\uDDFF\u200C1\u20E32\u20E33\u20E34\u20E35\u20E36\u20E37\u20E38\u20E39\u20E30\u20E3";

    /**
     * Six no-break spaces, shared unchanged by the empty-message button, so the sent message
     * contains only characters that render as blank.
     */
    private String paddingSpaces = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";

    /**
     * Filled in onCreate from sourceChars and circledChars. Characters without a key, such as '0',
     * spaces or punctuation, pass through the circle button unchanged.
     */
    HashMap<Character, Character> circledCharMap = new HashMap<>();
    HashMap<Character, Character> flippedCharMap = new HashMap<>();
    private Handler handler = null;
    /**
     * Lookup keys, paired by index with circledChars and flippedChars: index 0 '1' maps to the
     * first character of each target string. All three strings must stay aligned character for
     * character, because onCreate reads the targets with charAt at the same index.
     */
    private String sourceChars = "123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private String circledChars = "①②③④⑤⑥⑦⑧⑨ⒶⒷⒸⒹⒺⒻⒼⒽⒾⒿⓀⓁⓂⓃⓄⓅⓆⓇⓈⓉⓊⓋⓌⓍⓎⓏⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩ";
    /**
     * Read one UTF-16 char at a time, so each replacement must be a single char. Some positions
     * hold an ordinary letter or digit where the same glyph is reused.
     */
    private String flippedChars = "\u0196\u1105\u0190\u3123\u03db9\u312586\u2200q\u0186p\u018e\u2132\u05e4HI\u017f\u029e\u02e5WNO\u0500Q\u0279S\u2534\u2229\u039bMX\u2144Z\u0250q\u0254p\u01dd\u025f\u0183\u0265\u1d09\u027e\u029el\u026fuodb\u0279s\u0287n\u028c\u028dx\u028ez";

    private CheckBox bestEffortCheckBox;

    /**
     * Each copy is prefixed with a newline, so the result always starts with one. For example,
     * repeat 3 and "hi" give "\nhi\nhi\nhi". A repeat of zero or below returns the empty string.
     */
    public static String repeatWithNewlines(int repeat, String str) {
        String repeated = "";
        for (int i = 0; i < repeat; i++) {
            repeated += "\n" + str;
        }
        return repeated;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_selection_activity);

        applyStatusBarColor(R.color.colorPrimaryDark);


        seekBarWidth = (SeekBar) findViewById(R.id.seek_bar_width);
        // 1000 * 10 / 1000 evaluates to 10. The listener is not attached yet, so the label is set
        // by hand to the value the listener would show for progress 10.
        seekBarWidth.setProgress(1000 * 10 / 1000);
        final TextView widthLabel = (TextView) findViewById(R.id.textview_width);
        widthLabel.setText("100.0");
        seekBarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The int branch is promoted to float by the conditional, so progress 10 gives 10
                // * 1000 / 100 = 100, shown as "100.0", and progress 0 shows "1.0".
                widthLabel.setText(String.valueOf(progress == 0 ? 1.0F : progress * 1000 / 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekBarWeight = (SeekBar) findViewById(R.id.seek_bar_weight);
        seekBarWeight.setProgress(40);
        final TextView weightLabel = (TextView) findViewById(R.id.textview_weight);
        weightLabel.setText("400");
        seekBarWeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is clamped to 1..999: progress 0 shows 1, progress 100 shows 999, and
                // progress 55 shows 550. Both branches are ints, so no decimal point appears.
                weightLabel.setText(String.valueOf(progress == 0 ? 1 : progress == 100 ? 999 : (progress * 1000 / 100)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekBarItalic = (SeekBar) findViewById(R.id.seek_bar_italic);
        seekBarItalic.setProgress(0);
        final TextView italicLabel = (TextView) findViewById(R.id.textview_italic);
        italicLabel.setText("0.0");
        seekBarItalic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dividing by a float literal keeps the fraction, so progress 50 shows "0.5".
                italicLabel.setText(String.valueOf(progress / 100f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        previewTextView = (TextView) findViewById(R.id.textview);
        inputEditText = (EditText) findViewById(R.id.edit_text);
        findViewById(R.id.back_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.flip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = inputEditText.getText().toString();
                String output = "";

                for (int i = 0; i < input.length(); i++) {
                    // The input is walked one UTF-16 char at a time. Unmapped chars, including
                    // both halves of a surrogate pair, are appended unchanged, so emoji survive
                    // the flip intact.
                    output += flippedCharMap.containsKey(input.charAt(i)) ? flippedCharMap.get(input.charAt(i)) : input.charAt(i);
                }
                specialCharacterTextView.setText(output);
            }
        });

        findViewById(R.id.copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beforeTextAction();
                // Below Honeycomb only the older text ClipboardManager exists, which takes a plain
                // string. Newer releases need a ClipData set as the primary clip.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(specialCharacterTextView.getText().toString());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The output text serves both as the clip's label and as its content.
                    ClipData clip = ClipData.newPlainText(specialCharacterTextView.getText().toString(), specialCharacterTextView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(FunnyTextMessagesActivity.this, "Copied!", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.send_text_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The base class hook runs before sharing, as it does for copy. The empty-message
                // button does not call it.
                beforeTextAction();
                ShareUtils.shareTextToWhatsApp(FunnyTextMessagesActivity.this, specialCharacterTextView.getText().toString());
            }
        });

        bestEffortCheckBox = (CheckBox) findViewById(R.id.checkbox_best_effort);

        findViewById(R.id.empty_message_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the padding string rather than the output view, so the message ignores
                // whatever has been typed or generated.
                ShareUtils.shareTextToWhatsApp(FunnyTextMessagesActivity.this, paddingSpaces);
            }
        });

        findViewById(R.id.text_repeater_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final FunnyTextMessagesActivity activity = FunnyTextMessagesActivity.this;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(R.layout.dialog_repetor_text, null);
                dialogBuilder.setView(dialogView);

                final TextInputEditText countEditText = (TextInputEditText) dialogView.findViewById(R.id.repeat_count_edit_text);

                dialogBuilder.setTitle(activity.getString(R.string.repeat_message));

                dialogBuilder.setPositiveButton(R.string.repeat, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The count comes from the dialog field. The raw input text is repeated,
                        // not the current output, so an earlier circle or flip result is replaced
                        // rather than repeated.
                        int repeat = ShareUtils.parseIntOrZero(countEditText.getText().toString());
                        specialCharacterTextView.setText(repeatWithNewlines(repeat, inputEditText.getText().toString()));
                    }
                });
                dialogBuilder.setNegativeButton(R.string.cancel, null);
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });

        specialCharacterTextView = (TextView) findViewById(R.id.special_character_text_view);

        // Lets long results, such as many repeated lines, scroll inside the view instead of being
        // cut off.
        specialCharacterTextView.setMovementMethod(new ScrollingMovementMethod());

        // Map each source character to its upside-down and circled counterpart
        for (int i = 0; i < sourceChars.length(); i++) {
            // sourceChars has no repeated characters, so each of its 61 positions adds a distinct
            // key to both maps.
            flippedCharMap.put(sourceChars.charAt(i), flippedChars.charAt(i));
            circledCharMap.put(sourceChars.charAt(i), circledChars.charAt(i));
        }

        findViewById(R.id.special_character_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = inputEditText.getText().toString();
                String output = "";

                for (int i = 0; i < input.length(); i++) {
                    // Same pass-through rule as the flip button, but using circledCharMap. For
                    // example, "a1!" becomes "ⓐ①!".
                    output += circledCharMap.containsKey(input.charAt(i)) ? circledCharMap.get(input.charAt(i)) : input.charAt(i);
                }

                specialCharacterTextView.setText(output);

            }
        });
    }


}
