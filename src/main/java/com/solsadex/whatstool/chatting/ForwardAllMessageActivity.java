/*
 * Lets the user type one message, pick contacts, and open WhatsApp once per contact with that
 * message prefilled, either by hand or, once unlocked, alongside an accessibility service. Picking
 * contacts runs through startContactSelection, an optional permission request,
 * ContactSelectionActivity, and then onActivityResult, which refills selectedContacts and reveals
 * the forward button. The forward button opens showForwardOptionsDialog. That dialog uses the
 * billing client's purchases and ChatApplication.isInterstitialShown to decide whether automatic
 * mode is available, then sends to up to 50 contacts directly or hands larger lists to
 * showRangeDialog in batches of 50. These steps share selectedContacts, checkedRanges, the static
 * automaticForwardingEnabled flag and countryCodeTextView2, whose text prefixes every number.
 * onCreate builds the billing client and binds all views, so every later dialog depends on it
 * having run first.
 */
package com.solsadex.whatstool.chatting;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.chatting.database.QuickReplyDao;
import com.solsadex.whatstool.chatting.keys.PreferenceKey;
import com.solsadex.whatstool.chatting.model.Contact;
import com.solsadex.whatstool.chatting.model.Record;
import com.solsadex.whatstool.chatting.util.DialogHelper;
import com.solsadex.whatstool.chatting.util.PreferenceUtil;
import com.solsadex.whatstool.chatting.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reuses the views inherited from WhatsappDirectActivity (messageEditText, phoneEditText,
 * countryCodeTextView, sendButton, sendImagesButton, saveInQuickReplyRadio, interstitialAd), which
 * onCreate binds to this layout's ids. Registering as PurchasesUpdatedListener routes billing-flow
 * results into onPurchasesUpdated.
 */
public class ForwardAllMessageActivity extends WhatsappDirectActivity implements PurchasesUpdatedListener {
    private final String logTag = ForwardAllMessageActivity.class.getSimpleName();
    Context activityContext;
    MaterialButton forwardButton;
    /**
     * The same list instance lives for the whole activity: onActivityResult clears and refills it
     * instead of replacing it. It must stay an ArrayList because it is cast to one when passed to
     * ContactSelectionActivity as the starting selection.
     */
    List<Contact> selectedContacts = new ArrayList<>();
    TextView messageInfoView;
    /**
     * Purchase and SkuDetails
     */
    BillingClient billingClient;
    /**
     * Keyed by batch index from showRangeDialog; a true value adds a check mark to that batch's
     * label. Only the range dialog's Cancel button empties it.
     */
    HashMap<Integer, Boolean> checkedRanges = new HashMap<>();
    /**
     * Its text is the prefix added to every contact number while forwarding; it is filled from the
     * saved country code in onCreate and updated by request code 1 in onActivityResult.
     */
    TextView countryCodeTextView2;
    /**
     * Contact Permissions
     */
    private String[] contactPermissions = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS};
    /**
     * A final int with a constant initializer is a compile-time constant, which lets it serve as a
     * case label in onActivityResult.
     */
    private final int contactRequestCode = 123;
    /**
     * Static, so the value outlives this activity instance; showForwardOptionsDialog rewrites it
     * each time it opens, and while it is true the interstitial calls before sending are skipped.
     */
    public static boolean automaticForwardingEnabled;

    /**
     * Only READ_CONTACTS is checked, but both permissions are requested under code 725, and
     * onRequestPermissionsResult launches the picker on a grant. When the permission is already
     * held, the picker opens at once with the current selection, and its result returns under
     * contactRequestCode.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void startContactSelection(String[] contactPermissions) {
        boolean needContactPermissions = false;
        if (PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, contactPermissions[1])) {
            //request contact permission
            needContactPermissions = true;
        }
        if (needContactPermissions) {
            requestPermissions(contactPermissions, 725);
        } else {
            //start contact selection
            Intent intent = new Intent(activityContext, ContactSelectionActivity.class);
            intent.putParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name(), (java.util.ArrayList<Contact>) selectedContacts);
            startActivityForResult(intent, contactRequestCode);
        }
    }

    /**
     * Check Accessibility Permission
     */
    private static boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> accessibilityServiceClass) {
        // Entries in ENABLED_ACCESSIBILITY_SERVICES are colon-separated "package/class" component
        // names. Because the service class sits in this package, the expected entry is
        // "com.solsadex.whatstool/com.solsadex.whatstool.chatting.WhatsAppAccessibilityService",
        // compared ignoring case.
        String expectedService = context.getPackageName() + "/" + accessibilityServiceClass.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            // ACCESSIBILITY_ENABLED is 1 only while accessibility is switched on as a whole. A
            // missing setting leaves the value at 0, so the service list is never read.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            // a missing setting counts as disabled
        }
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String enabledServicesSetting = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null list means no services are enabled, so the method falls through to false.
            if (enabledServicesSetting != null) {
                colonSplitter.setString(enabledServicesSetting);
                while (colonSplitter.hasNext()) {
                    String componentNameString = colonSplitter.next();
                    if (componentNameString.equalsIgnoreCase(expectedService))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Response code 0 is the billing library's OK code. On success the options dialog is opened
     * again, and its fresh purchase query now finds the new item and unlocks the automatic option.
     */
    @Override
    public final void onPurchasesUpdated(int responseCode, List<Purchase> purchaseList) {
        if (responseCode == 0 && purchaseList != null) {
            showForwardOptionsDialog();
            for (Purchase purchase : purchaseList) {

            }
        }

    }
    /**
     * Builds a two-option dialog (manual or automatic) and wires its forward button to one of
     * three sending paths: all at once, batched through showRangeDialog, or a detour to
     * accessibility settings. Each call inflates a new view, so option state never carries over
     * between openings.
     */
    public final void showForwardOptionsDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activityContext);

        LayoutInflater inflater = LayoutInflater.from(activityContext);
        View dialogView = inflater.inflate(R.layout.dailog_forward_manual_unlimited, null);
        // use the inflated layout as the dialog's content view
        builder.setView(dialogView);
        MaterialRadioButton manualForwardingRadioButton = dialogView.findViewById(R.id.manual_forwarding_radio_button);
        MaterialRadioButton automaticForwardingRadioButton = dialogView.findViewById(R.id.automatic_forwarding_radio_button);
        MaterialButton enableAutomaticForwarding = dialogView.findViewById(R.id.enable_automatic_forwarding_button);

        String htmlAsString = "<strong>Manual</strong><br> <small>● It will open WhatsApp with the select contacts and message filled<br>● " +
                "Now click on send and press back <br>" +
                "● Repeat these steps just by clicking send and back</small>";
        // Html.fromHtml turns the strong, small and br tags into styled text, giving a bold title
        // line over smaller bullet lines.
        manualForwardingRadioButton.setText(Html.fromHtml(htmlAsString));

        htmlAsString = "<strong>Automatic</strong><br> <small>● It will open WhatsApp and start sending to selected contacts automatically.</small>";
        automaticForwardingRadioButton.setText(Html.fromHtml(htmlAsString));


        // queryPurchases reads owned in-app items through the client built in onCreate. Any owned
        // in-app item, not only the forwarding product, enables the automatic option here.
        Purchase.PurchasesResult querypur =
                billingClient.queryPurchases("inapp");
        if (querypur.getPurchasesList() != null && querypur.getPurchasesList().size() > 0) {
            //Enable Forward automatically card
            //visible card
            automaticForwardingRadioButton.setEnabled(true);
            enableAutomaticForwarding.setVisibility(View.GONE);
            automaticForwardingEnabled = true;

        } else {
            //Disable Forward automatically card
            //Disable card
            //in app purchase not found
            automaticForwardingRadioButton.setEnabled(false);
            enableAutomaticForwarding.setVisibility(View.VISIBLE);
            automaticForwardingEnabled = false;

        }
        // This is an assignment, not a comparison: the flag ends up holding
        // isInterstitialShown()'s result, replacing the purchase outcome set just above. When that
        // result is true, the automatic option is unlocked as well.
        if (automaticForwardingEnabled = ChatApplication.isInterstitialShown()) {
            automaticForwardingRadioButton.setEnabled(true);
            enableAutomaticForwarding.setVisibility(View.GONE);
        }
        DialogInterface.OnClickListener negativeClickListener = (dialog, which) -> {
            dialog.dismiss();
        };
        builder.setNegativeButton(R.string.cancel, negativeClickListener);
        // Starts the purchase for the forwarding product. The outcome arrives asynchronously in
        // onPurchasesUpdated, not here.
        enableAutomaticForwarding.setOnClickListener(v -> {
            BillingFlowParams params = BillingFlowParams
                    .newBuilder()
                    .setSku("forward_automatically_to_all_contacts_500")
                    .setType("inapp")
                    .build();
            billingClient.launchBillingFlow(ForwardAllMessageActivity.this, params);
        });
        // This handler never dismisses the options dialog, so it stays open behind WhatsApp and
        // behind any range or accessibility dialog.
        dialogView.findViewById(R.id.forward_material_button).setOnClickListener(loginClickView -> {
            if (manualForwardingRadioButton.isChecked()) {

                // More than 50 contacts go through the batch picker; 50 or fewer are sent in one
                // pass. The interstitial is requested first only while the flag is false.
                if (selectedContacts.size() > 50) {
                    if (!automaticForwardingEnabled)
                        showInterstitial();
                    showRangeDialog();
                } else {
                    if (!automaticForwardingEnabled)
                        showInterstitial();
                    final List<Contact> contacts = selectedContacts;
                    final String countryCode = countryCodeTextView2.getText().toString();


                    // The outer Handler is created on the main thread during a click, so
                    // everything runs on the main looper. Each contact gets its own runnable
                    // delayed 10 ms, so all of them fire about together, in list order, each
                    // launching WhatsApp for one number.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < contacts.size(); i++) {
                                final int j = i;
                                Handler mHandler = new Handler();
                                long delay = 10;
                                mHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Removes spaces and dashes, then adds the prefix only
                                        // when the number does not already start with it. Under
                                        // "+91": "098765 43210" becomes "09876543210"; its leading
                                        // 0 is dropped because it has more than 10 digits, leaving
                                        // "9876543210"; exactly 10 digits then gets "+91" in
                                        // front. Numbers of other lengths stay without a prefix.
                                        // Any other code is simply prepended: "+44" with "7911
                                        // 123456" gives "+447911123456".
                                        String number = contacts.get(j).number.trim().replaceAll(" ", "").replaceAll("  ", "").replaceAll("-", "");
                                        if (!number.startsWith(countryCode)) {
                                            if ("+91".equals(countryCode)) {
                                                number = number.replace("+", "");

                                                if (number.length() > 10 && number.startsWith("0")) {
                                                    number = number.substring(1);
                                                }
                                                if (number.length() == 10) {
                                                    number = "+91" + number;
                                                }
                                            } else {
                                                number = countryCode + number;
                                            }
                                        }
                                        // The message is read when each runnable runs, not at
                                        // click time. False matches the plain WhatsApp button in
                                        // showSendDialog, which passes true for WhatsApp Business.
                                        ShareUtil.sendWhatsAppMessage(ForwardAllMessageActivity.this, number, messageEditText.getText().toString(), false);
                                    }
                                }, delay);
                                //Handler end
                            }
                        }
                    });
                }
            } else if (automaticForwardingRadioButton.isChecked()) {

                // Without the service enabled, the user sees the policy notice and can jump to
                // system accessibility settings. Nothing resumes afterward, so forward has to be
                // tapped again.
                if (!isAccessibilityServiceEnabled(activityContext, WhatsAppAccessibilityService.class)) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContext);
                    alertDialog.setMessage("WhatsTool  uses Android accessibility permission to automate app users without user interaction.\n\n" +
                            "According to Google Play policies, the accessibility should only be uses to assist users with disability.\n\n" +
                            " By continuing, you agree that you are aware of the above mentioned policies.");
                    alertDialog.setPositiveButton("Continue", (dialog, which) -> {
                        Intent intent = new Intent(
                                Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        activityContext.startActivity(intent);
                    });
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> {
                        ShareUtil.showToast(activityContext, "We are unable to send automatically. Send it manually.");
                    });
                    alertDialog.show();

                } else {
                    // With the service enabled, sending runs the same per-contact launch and
                    // number normalization as the manual branch, without calling showInterstitial
                    // first.
                    if (selectedContacts.size() > 50) {
                        showRangeDialog();
                    } else {

                        final List<Contact> contacts = selectedContacts;
                        final String countryCode = countryCodeTextView2.getText().toString();
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < contacts.size(); i++) {
                                    final int j = i;
                                    Handler mHandler = new Handler();
                                    long delay = 10;
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            String number = contacts.get(j).number.trim().replaceAll(" ", "").replaceAll("  ", "").replaceAll("-", "");
                                            if (!number.startsWith(countryCode)) {
                                                if ("+91".equals(countryCode)) {
                                                    number = number.replace("+", "");
                                                    if (number.length() > 10 && number.startsWith("0")) {
                                                        number = number.substring(1);
                                                    }

                                                    if (number.length() == 10) {
                                                        number = "+91" + number;
                                                    }
                                                } else {
                                                    number = countryCode + number;
                                                }
                                            }
                                            ShareUtil.sendWhatsAppMessage(ForwardAllMessageActivity.this, number, messageEditText.getText().toString(), false);
                                        }
                                    }, delay);
                                    //Handler end
                                }
                            }
                        });
                    }
                }
            }
        });

        // The dialog is shown only after every listener is attached; the option texts and enabled
        // states were fixed above when it was built.
        builder.show();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void loadInterstitialAd() {

        // Overrides the parent's method with a prompt whose Send button opens showSendDialog;
        // Cancel only closes it.
        new AlertDialog.Builder(this).setTitle("Send Image").setMessage("Click send and click on Attach button to add Images")
                .setPositiveButton("Send", (dialogInterface, i) -> {
                    showSendDialog();
                }).setNegativeButton("Cancel", (dialogInterface, i) -> {
        }).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showSendDialog() {
        // Sends to the single number formed from countryCodeTextView plus phoneEditText, not to
        // selectedContacts. The positive button passes false and the negative (WhatsApp Business)
        // button passes true. Each then runs the same quick-reply save.
        new AlertDialog.Builder(this).setTitle("Send through")
                .setPositiveButton("WhatsApp", (dialog, which) -> {
                    ShareUtil.sendWhatsAppMessage(ForwardAllMessageActivity.this, countryCodeTextView.getText().toString() + phoneEditText.getText().toString(), messageEditText.getText().toString(), false);
                    // The save runs only when SAVE_TO_QUICK_REPLY is set, and it happens after
                    // WhatsApp was already launched. An empty message shows a toast and nothing is
                    // stored.
                    if (PreferenceUtil.getBoolean(getApplicationContext(), PreferenceKey.SAVE_TO_QUICK_REPLY.toString())) {
                        //save in draft manually. if auto created then it might save in draft
                        QuickReplyDao quickReplyDao = new QuickReplyDao(getApplicationContext());
                        if (TextUtils.isEmpty(messageEditText.getText().toString())) {
                            Toast.makeText(activityContext, "Message is Empty", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activityContext, "Saved!", Toast.LENGTH_SHORT).show();
                            Record record = new Record();
                            // The record pairs the full dialed number (path) with the message text
                            // (label).
                            record.path = countryCodeTextView.getText().toString() + phoneEditText.getText().toString();
                            record.label = messageEditText.getText().toString();
                            quickReplyDao.insert(record);
                        }
                    }
                }).setNegativeButton("WhatsApp Business", (dialog, which) -> {
            ShareUtil.sendWhatsAppMessage(ForwardAllMessageActivity.this, countryCodeTextView.getText().toString() + phoneEditText.getText().toString(), messageEditText.getText().toString(), true);
            if (PreferenceUtil.getBoolean(getApplicationContext(), PreferenceKey.SAVE_TO_QUICK_REPLY.toString())) {
                //save in draft manually. if auto created then it might save in draft
                QuickReplyDao quickReplyDao = new QuickReplyDao(getApplicationContext());
                if (TextUtils.isEmpty(messageEditText.getText().toString())) {
                    Toast.makeText(activityContext, "Message is Empty", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activityContext, "Saved!", Toast.LENGTH_SHORT).show();
                    Record record = new Record();
                    record.path = countryCodeTextView.getText().toString() + phoneEditText.getText().toString();
                    record.label = messageEditText.getText().toString();
                    quickReplyDao.insert(record);
                }
            }
        }).show();
    }

    /**
     * Splits selectedContacts into batches of 50 and shows them as a list; tapping a batch marks
     * it and sends just that slice. The method calls itself again on every tap to redraw the check
     * marks.
     */
    public final void showRangeDialog() {
        int temp;

        // Rounds up: 120 contacts gives 120 / 50 = 2 with remainder 20, so temp becomes 3.
        temp = selectedContacts.size() / 50;
        if (selectedContacts.size() % 50 > 0) {
            temp = temp + 1;
        }
        int start = 1;
        int end = 50;
        CharSequence[] rangeList = new CharSequence[temp];
        for (int i = 0; i < temp; i++) {
            // Label ranges are 1-based and inclusive. For 120 contacts the loop yields "1 - 50",
            // "51 - 100", then "101 - 120", because end is set to the list size when i equals temp
            // - 2. For 75 contacts that happens at i = 0, giving "1 - 50" and "51 - 75".
            String range = ("" + start) + " - " + ("" + end) + (checkedRanges.containsKey(i) && checkedRanges.get(i) ? "  ✓" : "");
            start = end + 1;
            if (i == temp - 2) {
                end = selectedContacts.size();
            } else {
                end += 50;
            }
            rangeList[i] = (range);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so the only way out is a batch tap or Cancel. Tapping an item closes
        // this dialog, and the listener opens a new one with updated marks.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Select Range to send from Top to bottom");

        final int rangeCount = temp;
        // index is the tapped row, which is also the batch number. The mark is stored and the
        // dialog redrawn before sending, so the check appears even if the slice guard below sends
        // nothing.
        DialogInterface.OnClickListener OnClickListener = (dialog, index) -> {
            if (!automaticForwardingEnabled)
                showInterstitial();
            checkedRanges.put(index, true);
            showRangeDialog();
            // The first batch is always the first 50 entries. With fewer than 50 contacts there is
            // only one row, and this guard lets nothing be sent.
            if (index == 0) {
                if (selectedContacts.size() >= 50) {
                    final ForwardAllMessageActivity activity = this;

                    // subList returns a view backed by selectedContacts, not a copy, so the
                    // runnables read whatever the list holds when they fire.
                    final List<Contact> contacts = selectedContacts.subList(0, 50);
                    final String countryCode = activity.countryCodeTextView2.getText().toString();

                    new Handler().post(new Runnable() {

                        @Override

                        public void run() {

                            for (int i = 0; i < contacts.size(); i++) {

                                final int j = i;

                                Handler mHandler = new Handler();

                                long delay = 10;

                                mHandler.postDelayed(new Runnable() {

                                    public void run() {

                                        String number = contacts.get(j).number.trim().replaceAll(" ", "").replaceAll("  ", "").replaceAll("-", "");

                                        if (!number.startsWith(countryCode)) {
                                            if ("+91".equals(countryCode)) {
                                                number = number.replace("+", "");

                                                if (number.length() > 10 && number.startsWith("0")) {
                                                    number = number.substring(1);
                                                }
                                                if (number.length() == 10) {
                                                    number = "+91" + number;
                                                }
                                            } else {
                                                number = countryCode + number;
                                            }
                                        }

                                        ShareUtil.sendWhatsAppMessage(activity, number, messageEditText.getText().toString(), false);

                                    }

                                }, delay);

                                //Handler end

                            }

                        }

                    });
                    return;
                }
            } else if (index == rangeCount - 1) {
                // The last batch runs from index * 50 to the end. With 120 contacts, index 2 gives
                // subList(100, 120), which is contacts 101–120.
                if (selectedContacts.size() >= (index * 50 + 1)) {
                    final ForwardAllMessageActivity activity = this;
                    final List<Contact> contacts = selectedContacts.subList((index * 50), selectedContacts.size());
                    final String countryCode = activity.countryCodeTextView2.getText().toString();

                    new Handler().post(new Runnable() {

                        @Override

                        public void run() {

                            for (int i = 0; i < contacts.size(); i++) {

                                final int j = i;

                                Handler mHandler = new Handler();

                                long delay = 10;

                                mHandler.postDelayed(new Runnable() {

                                    public void run() {

                                        String number = contacts.get(j).number.trim().replaceAll(" ", "").replaceAll("  ", "").replaceAll("-", "");

                                        if (!number.startsWith(countryCode)) {
                                            if ("+91".equals(countryCode)) {
                                                number = number.replace("+", "");

                                                if (number.length() > 10 && number.startsWith("0")) {
                                                    number = number.substring(1);
                                                }
                                                if (number.length() == 10) {
                                                    number = "+91" + number;
                                                }
                                            } else {
                                                number = countryCode + number;
                                            }
                                        }

                                        ShareUtil.sendWhatsAppMessage(activity, number, messageEditText.getText().toString(), false);

                                    }

                                }, delay);

                                //Handler end

                            }

                        }

                    });
                    return;
                }
            } else {
                // A middle batch is exactly 50 long: index 1 gives subList(50, 100), which is the
                // "51 - 100" row.
                if (selectedContacts.size() >= (index * 50 + 50)) {
                    final ForwardAllMessageActivity activity = this;
                    final List<Contact> contacts = selectedContacts.subList((index * 50), (index * 50 + 50));
                    final String countryCode = activity.countryCodeTextView2.getText().toString();

                    new Handler().post(new Runnable() {

                        @Override

                        public void run() {

                            for (int i = 0; i < contacts.size(); i++) {

                                final int j = i;

                                Handler mHandler = new Handler();

                                long delay = 10;

                                mHandler.postDelayed(new Runnable() {

                                    public void run() {

                                        String number = contacts.get(j).number.trim().replaceAll(" ", "").replaceAll("  ", "").replaceAll("-", "");

                                        if (!number.startsWith(countryCode)) {
                                            if ("+91".equals(countryCode)) {
                                                number = number.replace("+", "");

                                                if (number.length() > 10 && number.startsWith("0")) {
                                                    number = number.substring(1);
                                                }
                                                if (number.length() == 10) {
                                                    number = "+91" + number;
                                                }
                                            } else {
                                                number = countryCode + number;
                                            }
                                        }

                                        ShareUtil.sendWhatsAppMessage(activity, number, messageEditText.getText().toString(), false);

                                    }

                                }, delay);

                                //Handler end

                            }

                        }

                    });
                    return;
                }
            }
        };
        // list items of the dialog and their click listener
        dialogBuilder.setItems(rangeList, OnClickListener);
        // Cancel sits in the positive slot and also clears checkedRanges, so the next range dialog
        // starts without check marks.
        dialogBuilder.setPositiveButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
            checkedRanges.clear();
        }).show();
    }

    /**
     * Receive the result from a previous call to {@link #startActivityForResult(Intent, int)}.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param activityData  An Intent, which can return result data to the caller
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent activityData) {
        // Handles three request codes: 1 for the country-code picker (which reports result code
        // 100 with a "code" extra), contactRequestCode for the contact picker, and 12 for a phone
        // number.
        super.onActivityResult(requestCode, resultCode, activityData);

        switch (requestCode) {
            case 1:
                if (activityData == null || resultCode != 100) {
                    return;
                }
                // Saves the new code to preferences and shows it only in countryCodeTextView2;
                // countryCodeTextView keeps the value it showed before until onCreate runs again.
                PreferenceUtil.setString(this, PreferenceKey.COUNTRY_CODE.toString(), activityData.getStringExtra("code"));
                String stringExtra = activityData.getStringExtra("code");
                countryCodeTextView2.setText(stringExtra);
                break;

            case contactRequestCode:
                if (RESULT_OK == resultCode) {
                    //data back from contact selection work
                    forwardButton.setAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.scale_up));
                    forwardButton.setVisibility(View.VISIBLE);
                    // Clearing and refilling the same list keeps earlier references to
                    // selectedContacts pointing at the current selection.
                    selectedContacts.clear();
                    selectedContacts.addAll(activityData.getParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name()));
                    // Shows the count under the label, e.g. "Select contacts\n3 Selected".
                    sendButton.setText("Select contacts" + "\n" + selectedContacts.size() + " Selected");

                }
                break;
            case 12:
                if (RESULT_OK == resultCode) {
                    phoneEditText.setText(activityData.getStringExtra(PreferenceKey.PHONE_NUMBER.name()));
                }
                break;
        }

    }

    /**
     * Shared by the help icon and the guide button; both render it through Html.fromHtml.
     */
    private String helpText = "<strong>Tips</strong><br><br>How to use?  <small><br>Now you can forward/send message to all your contact in just few clicks</small> <br><br>Follow these Steps <small> <br><br>●Select Contacts <br>● Click on the forward button in bottom<br>● It will open WhatsApp with the select contacts and message filled<br>● Now click on send and press back <br>● Repeat these steps just by clicking send and back</small>";

    AppCompatTextView quickReplyButton;

    /**
     * The billing client is created before the views because the options dialog and purchase
     * button both call it. The layout is the parent's direct-chat screen, repurposed by renaming
     * texts and hiding or showing sections.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_direct);
        this.activityContext = this;
        try {
            BillingClient.Builder billingBuilder = BillingClient.newBuilder(activityContext);
            billingBuilder.setListener(this);
            billingClient = billingBuilder.build();
            // Setup and disconnect callbacks are empty, so purchase queries run whenever the
            // dialog opens, whatever the connection state. If building the client throws, the
            // exception is printed and billingClient stays unset.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public final void onBillingSetupFinished(int billingResponseCode) {
                }

                @Override
                public final void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleTextView = findViewById(R.id.titletextView);
        subtitleTextView = findViewById(R.id.subtitletextView);
        messageEditText = findViewById(R.id.enter_message_edit_text);
        phoneEditText = findViewById(R.id.edt_phone);
        countryCodeTextView = findViewById(R.id.country_code_text_view);
        helpImageView = findViewById(R.id.help_image_view);
        messageInfoView = findViewById(R.id.message_info_tv);
        forwardButton = findViewById(R.id.forward_button);

        titleTextView.setText("Forward unlimited WhatsApp message");
        subtitleTextView.setText("Send unlimited message to all your WhatsApp contacts in few clicks");
        messageInfoView.setText("Enter message and select contacts");
        setStatusBarColor(R.color.colorPrimaryDark);

        // Both sendButton and sendImagesButton start contact selection; sendImagesButton is hidden
        // further down.
        sendButton = (MaterialButton) findViewById(R.id.send_text_tv);
        sendButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startContactSelection(contactPermissions);
            } else {
                //start contact selection
                Intent intent = new Intent(activityContext, ContactSelectionActivity.class);
                intent.putParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name(), (java.util.ArrayList<Contact>) selectedContacts);
                startActivityForResult(intent, contactRequestCode);
            }
        });
        findViewById(R.id.back_image_view).setOnClickListener(view -> {
            onBackPressed();
        });
        sendImagesButton = (MaterialButton) findViewById(R.id.send_images_tv);
        try {
            // Only info.name ("Upgrade") enters the query list; the price field is never sent, and
            // the response callback leaves the returned details untouched.
            List<String> skuList = new ArrayList<String>();
            ProductInfo info = new ProductInfo();
            info.name = "Upgrade";
            info.price = "300";
            skuList.add(info.name);

            SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
            paramsBuilder.setSkusList(new ArrayList<>(skuList));
            paramsBuilder.setType("inapp");
            SkuDetailsParams params = paramsBuilder.build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendImagesButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startContactSelection(contactPermissions);
            } else {
                //start contact selection
                Intent intent = new Intent(activityContext, ContactSelectionActivity.class);
                intent.putParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name(), (java.util.ArrayList<Contact>) selectedContacts);
                startActivityForResult(intent, contactRequestCode);
            }
        });
        sendImagesButton.setVisibility(View.GONE);
        sendButton.setText("Select contacts");
        // Both country-code views read the same preference with "+91" as the default. Both open
        // CountryCodeSelectionActivity under request code 1.
        countryCodeTextView.setText(PreferenceUtil.getString(this, PreferenceKey.COUNTRY_CODE.toString(), "+91"));
        countryCodeTextView.setOnClickListener(view -> startActivityForResult(new Intent(this, CountryCodeSelectionActivity.class), 1));
        findViewById(R.id.help_image_view).setOnClickListener(v -> {
            DialogHelper.showHtmlDialog(ForwardAllMessageActivity.this, Html.fromHtml(helpText));
        });
        quickReplyButton = findViewById(R.id.quick_reply_button);
        quickReplyButton.setText("Guide: How to use?");
        quickReplyButton.setVisibility(View.VISIBLE);
        quickReplyButton.setOnClickListener(view -> DialogHelper.showHtmlDialog(ForwardAllMessageActivity.this, Html.fromHtml(helpText)));

        saveInQuickReplyRadio = findViewById(R.id.save_in_quick_reply);
        // The hidden checkbox still writes SAVE_TO_QUICK_REPLY, which showSendDialog reads.
        // Because it is hidden, whatever value was stored earlier remains in effect.
        saveInQuickReplyRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> PreferenceUtil.setBoolean(getApplicationContext(), PreferenceKey.SAVE_TO_QUICK_REPLY.toString(), isChecked));
        saveInQuickReplyRadio.setVisibility(View.GONE);

        // Hides the parent's contact row and shows the second country-code row, whose text feeds
        // number prefixing during forwarding.
        findViewById(R.id.contact_selection_ll).setVisibility(View.GONE);
        findViewById(R.id.ll_country_code2).setVisibility(View.VISIBLE);

        countryCodeTextView2 = findViewById(R.id.country_code_text_view2);
        countryCodeTextView2.setText(PreferenceUtil.getString(this, PreferenceKey.COUNTRY_CODE.toString(), "+91"));
        countryCodeTextView2.setOnClickListener(view -> startActivityForResult(new Intent(this, CountryCodeSelectionActivity.class), 1));

        // An empty message stops with a toast before any dialog, so every sending path always has
        // some text to prefill.
        forwardButton.setOnClickListener(view -> {
            String message = messageEditText.getText().toString();
            if (TextUtils.isEmpty(message)) {
                ShareUtil.showToast(activityContext, "Message is empty!");
            } else {
                //if in app present allow forwarding automatically
                //show two option message option dialog
                showForwardOptionsDialog();
            }
        });

        // The ad is requested once when the screen is created, and the listener shows it as soon
        // as it loads.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder()
                .build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                interstitialAd.show();
            }
        });

    }

    /**
     * Holds a name and price only for the product query above; only name is read.
     */
    final class ProductInfo {
        String name;
        String price;
    }

    /**
     * Receives the answer to the request made in startContactSelection. Empty arrays or any other
     * request code are ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays.
        if (requestCode != 725 || permissions.length < 2 || grantResults.length < 2) {
            return;
        }
        // Only the second entry decides the outcome, matching READ_CONTACTS's position in
        // contactPermissions. A grant opens the picker; a denial offers Retry, which requests
        // again, or Exit, which finishes this activity.
        switch (permissions[1]) {
            case Manifest.permission.READ_CONTACTS:
                if (grantResults[1] == PERMISSION_GRANTED) {
                    //start contact selection
                    Intent intent = new Intent(activityContext, ContactSelectionActivity.class);
                    intent.putParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name(), (java.util.ArrayList<Contact>) selectedContacts);
                    startActivityForResult(intent, contactRequestCode);
                } else {
                    AlertDialog.Builder dialogAlert = new AlertDialog.Builder(activityContext);
                    dialogAlert.setMessage("The app needs these permissions to work, Exit?");
                    dialogAlert.setTitle("Permission Denied");
                    dialogAlert.setCancelable(false);
                    dialogAlert.setPositiveButton("Retry", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        startContactSelection(contactPermissions);
                    });
                    dialogAlert.setNegativeButton("Exit App", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        finish();
                    });
                    dialogAlert.show();
                }
        }

    }
}
