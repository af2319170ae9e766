/*
 * Checks three small utilities: ContactsReader reading rows from the FakeContacts provider, the
 * Parcelable round trip of Contact and Record, and PreferenceUtil's stored values and defaults.
 */
package com.solsadex.whatstool.chatting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.solsadex.whatstool.chatting.model.Contact;
import com.solsadex.whatstool.chatting.model.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void readsOnlyWhatsAppAccountContacts() {
        // Only two of the three contacts have the account type com.whatsapp, and they come back in
        // insertion order. The number is kept exactly as stored, leading zero included.
        FakeContacts.install(new String[]{"1", "com.whatsapp", "Ana", "+91 98765 43210"},
                new String[]{"2", "com.google", "Bo", "+44 7700 900123"},
                new String[]{"3", "com.whatsapp", "Cy", "09876543211"});
        List<Contact> contacts = ContactsReader.getContacts(RuntimeEnvironment.getApplication());
        assertEquals(2, contacts.size());
        assertEquals("Ana", contacts.get(0).name);
        assertEquals("09876543211", contacts.get(1).number);
    }

    @Test
    public void contactAndRecordSurviveParcels() {
        Contact contact = new Contact();
        contact.name = "Ana";
        contact.number = "123";
        contact.selected = true;
        Parcel parcel = Parcel.obtain();
        contact.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 after writing; otherwise createFromParcel would
        // start reading past the written data.
        parcel.setDataPosition(0);
        Contact back = Contact.CREATOR.createFromParcel(parcel);
        assertEquals("Ana", back.name);
        assertEquals("123", back.number);
        assertTrue(back.selected);

        Record record = new Record();
        record.id = 7;
        record.label = "On my way";
        record.path = "+919876543210";
        record.extra = "Ana";
        parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // All four Record fields, the int id included, must come back unchanged from the parcel.
        Record copy = (Record) Record.CREATOR.createFromParcel(parcel);
        assertEquals(7, copy.id);
        assertEquals("On my way", copy.label);
        assertEquals("+919876543210", copy.path);
        assertEquals("Ana", copy.extra);
    }

    @Test
    public void preferencesKeepValuesAndDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // On a fresh application, a missing string returns the default passed in and a missing
        // boolean reads false. After the setters run, both reads return the stored values.
        assertEquals("+91", PreferenceUtil.getString(context, "COUNTRY_CODE", "+91"));
        assertFalse(PreferenceUtil.getBoolean(context, "SAVE_TO_QUICK_REPLY"));
        PreferenceUtil.setString(context, "COUNTRY_CODE", "+44");
        PreferenceUtil.setBoolean(context, "SAVE_TO_QUICK_REPLY", true);
        assertEquals("+44", PreferenceUtil.getString(context, "COUNTRY_CODE", "+91"));
        assertTrue(PreferenceUtil.getBoolean(context, "SAVE_TO_QUICK_REPLY"));
    }
}
