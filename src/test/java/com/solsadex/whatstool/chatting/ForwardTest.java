/*
 * Robolectric tests of ForwardAllMessageActivity. They cover sending a message to each chosen
 * contact through WhatsApp view intents, ranges for large lists, locked automatic forwarding, the
 * contact and country-code pickers, saving quick replies, and denied permissions. `open` supplies
 * contacts by calling onActivityResult directly, as a picker would. `sentPhones` drains every
 * started intent and keeps only the phone parameter of WhatsApp VIEW intents.
 */
package com.solsadex.whatstool.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsAppHost;
import com.solsadex.whatstool.chatting.database.QuickReplyDao;
import com.solsadex.whatstool.chatting.keys.PreferenceKey;
import com.solsadex.whatstool.chatting.model.Contact;
import com.solsadex.whatstool.chatting.model.Record;
import com.solsadex.whatstool.chatting.util.FakeContacts;
import com.solsadex.whatstool.chatting.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @Before
    public void setUp() throws Exception {
        WhatsAppHost.install();
        // Reset to false before every test, so that only the test that sets it true sees the
        // interstitial as shown.
        ChatApplication.setInterstitialShown(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ForwardAllMessageActivity open(String message, List<Contact> contacts) {
        ForwardAllMessageActivity a = Robolectric.buildActivity(ForwardAllMessageActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.enter_message_edit_text)).setText(message);
        // putParcelableArrayListExtra needs an ArrayList, so the list is copied into one.
        ArrayList<Contact> chosen = new ArrayList<>(contacts);
        a.onActivityResult(123, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name(), chosen));
        return a;
    }

    private static Contact contact(String number) {
        Contact contact = new Contact();
        contact.name = "c" + number;
        contact.number = number;
        return contact;
    }

    private static List<String> sentPhones(Activity a) {
        idle();
        List<String> phones = new ArrayList<>();
        // The loop runs until the queue returns null. Non-WhatsApp intents are taken out and
        // dropped, so later reads start from an empty queue.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction()) && "com.whatsapp".equals(next.getPackage())) {
                phones.add(Uri.parse(next.getDataString()).getQueryParameter("phone"));
            }
        }
        return phones;
    }

    private static void forward(ForwardAllMessageActivity a) {
        a.findViewById(R.id.forward_button).performClick();
        // The forward button opens the options dialog, and forward_material_button inside it
        // confirms forwarding.
        dialog().findViewById(R.id.forward_material_button).performClick();
    }

    @Test
    public void manualForwardOpensWhatsAppPerContact() {
        List<Contact> three = new ArrayList<>();
        // Numbers are normalised before sending. "98765 43210" loses its space and gets 91 in
        // front, giving 919876543210. "09876543211" loses its leading 0 and gets 91, giving
        // 919876543211. "+44 7700-900123" keeps its own code, giving 447700900123. Only membership
        // is asserted, not order.
        three.add(contact("98765 43210"));
        three.add(contact("09876543211"));
        three.add(contact("+44 7700-900123"));
        ForwardAllMessageActivity a = open("See you at 8", three);
        assertEquals(View.VISIBLE, a.findViewById(R.id.forward_button).getVisibility());
        forward(a);
        List<String> phones = sentPhones(a);
        assertEquals(3, phones.size());
        assertTrue(phones.contains("919876543210"));
        assertTrue(phones.contains("919876543211"));
        assertTrue(phones.contains("447700900123"));
    }

    @Test
    public void manyContactsGoByRanges() {
        List<Contact> many = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            // This creates 120 numbers, from 9000000000 to 9000000119.
            many.add(contact(String.valueOf(9000000000L + i)));
        }
        ForwardAllMessageActivity a = open("Hello all", many);
        forward(a);
        ListView ranges = dialog().getListView();
        // 120 contacts give three ranges. The third is "101 - 120", so the ranges hold 50 contacts
        // each: 1–50, 51–100 and 101–120, the last holding 20.
        assertEquals(3, ranges.getAdapter().getCount());
        assertEquals("101 - 120", ranges.getAdapter().getItem(2).toString());
        shadowOf(ranges).performItemClick(2);
        List<String> phones = sentPhones(a);
        assertEquals(20, phones.size());
        // The last contact, 9000000119, is sent with 91 in front.
        assertTrue(phones.contains("919000000119"));
        // After sending, the chosen range is relabelled with a tick, and the range list is still
        // the latest dialog.
        assertEquals("101 - 120  ✓", dialog().getListView().getAdapter().getItem(2).toString());
    }

    @Test
    public void emptyMessageIsRefused() {
        ForwardAllMessageActivity a = open("", new ArrayList<>());
        a.findViewById(R.id.forward_button).performClick();
        // An empty message is refused with a toast when the forward button is pressed.
        assertEquals("Message is empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void automaticForwardingStaysLockedUnpaid() {
        ForwardAllMessageActivity a = open("Hi", new ArrayList<>());
        a.findViewById(R.id.forward_button).performClick();
        AlertDialog options = dialog();
        View enable = options.findViewById(R.id.enable_automatic_forwarding_button);
        // Without a shown interstitial, the automatic option is disabled. Clicking the enable
        // button leaves both the static flag and the option unchanged.
        assertFalse(options.findViewById(R.id.automatic_forwarding_radio_button).isEnabled());
        assertEquals(View.VISIBLE, enable.getVisibility());
        enable.performClick();
        assertFalse(ForwardAllMessageActivity.automaticForwardingEnabled);
        assertFalse(options.findViewById(R.id.automatic_forwarding_radio_button).isEnabled());
    }

    @Test
    public void automaticForwardingAfterInterstitialAsksForAccessibility() {
        ChatApplication.setInterstitialShown(true);
        ForwardAllMessageActivity a = open("Hi", new ArrayList<>());
        a.findViewById(R.id.forward_button).performClick();
        AlertDialog options = dialog();
        options.findViewById(R.id.automatic_forwarding_radio_button).performClick();
        options.findViewById(R.id.forward_material_button).performClick();
        // With the interstitial shown, automatic forwarding is allowed. Confirming the follow-up
        // dialog opens the system accessibility settings.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void contactSelectionReturnsTickedContacts() {
        // Installs three contact rows named Ana, Bo and Cy.
        FakeContacts.install(new String[]{"1", "com.whatsapp", "Ana", "111"},
                new String[]{"2", "com.whatsapp", "Bo", "222"},
                new String[]{"3", "com.whatsapp", "Cy", "333"});
        // READ_CONTACTS is granted so that the picker can load contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ForwardAllMessageActivity forward = open("Hi", new ArrayList<>(java.util.Collections.singletonList(contact("222"))));
        forward.findViewById(R.id.send_text_tv).performClick();
        // The picker is started for a result with the current selection, so Bo, already chosen as
        // "222", is ticked at position 1 when it opens.
        Intent pick = shadowOf(forward).getNextStartedActivityForResult().intent;
        ContactSelectionActivity a = Robolectric.buildActivity(ContactSelectionActivity.class, pick).setup().get();
        ListView list = a.findViewById(R.id.contact_list);
        assertTrue(list.isItemChecked(1));
        // This ticks Cy at position 2. The result lists Bo then Cy in list order, and Ana stays
        // out.
        shadowOf(list).performItemClick(2);
        a.findViewById(R.id.done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<Contact> chosen = shadowOf(a).getResultIntent().getParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name());
        assertEquals(2, chosen.size());
        assertEquals("Bo", chosen.get(0).name);
        assertEquals("Cy", chosen.get(1).name);
    }

    @Test
    public void sendThroughSavesQuickReplyWhenSet() {
        // The quick-reply preference is set before the activity is built.
        PreferenceUtil.setBoolean(RuntimeEnvironment.getApplication(), PreferenceKey.SAVE_TO_QUICK_REPLY.toString(), true);
        ForwardAllMessageActivity a = Robolectric.buildActivity(ForwardAllMessageActivity.class).setup().get();
        // Takes the first dialog the activity shows when built; dialog() would return the latest
        // one instead.
        AlertDialog sendImage = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        ((EditText) a.findViewById(R.id.enter_message_edit_text)).setText("Call me");
        ((EditText) a.findViewById(R.id.edt_phone)).setText("9876543210");
        sendImage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(java.util.Collections.singletonList("919876543210"), sentPhones(a));
        List<Record> saved = new QuickReplyDao(a).getAll();
        assertEquals(1, saved.size());
        // The quick reply stores the number with "+" and the country code as its path, and the
        // message as its label.
        assertEquals("+919876543210", saved.get(0).path);
        assertEquals("Call me", saved.get(0).label);
    }

    @Test
    public void countryCodeIsPickedAndKept() {
        ForwardAllMessageActivity a = open("Hi", new ArrayList<>());
        a.findViewById(R.id.country_code_text_view2).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        CountryCodeSelectionActivity codes = Robolectric.buildActivity(CountryCodeSelectionActivity.class, pick).setup().get();
        // The code list has no id of its own, so it is taken as the first child of the content
        // view.
        ListView rows = (ListView) ((android.view.ViewGroup) codes.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(rows).performItemClick(7);
        assertEquals(100, shadowOf(codes).getResultCode());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code (100) and intent are handed over by hand.
        a.onActivityResult(1, 100, shadowOf(codes).getResultIntent());
        assertEquals("+44", ((android.widget.TextView) a.findViewById(R.id.country_code_text_view2)).getText().toString());
        // The chosen code replaces the "+91" default in the preferences as well as in the label.
        assertEquals("+44", PreferenceUtil.getString(a, PreferenceKey.COUNTRY_CODE.toString(), "+91"));
    }

    @Test
    public void deniedContactsOfferRetryOrExit() {
        ForwardAllMessageActivity a = open("Hi", new ArrayList<>());
        // An interrupted request answers with empty arrays and changes nothing.
        a.onRequestPermissionsResult(725, new String[0], new int[0]);
        // Both permissions are denied, since -1 is PackageManager.PERMISSION_DENIED. The dialog
        // then offers Retry, and its negative button finishes the activity.
        a.onRequestPermissionsResult(725, new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS}, new int[]{-1, -1});
        AlertDialog denied = dialog();
        assertEquals("Retry", denied.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
