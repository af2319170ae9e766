/*
 * Stands in for the contacts provider so ContactsReader can be tested with fixed rows. install
 * fills the shared rows list, empties ContactsReader.contacts so an earlier result is not reused,
 * and registers the provider under the contacts authority. query then answers both kinds of lookup
 * from those rows: raw contacts for one account type, and phone rows for one contact id.
 */
package com.solsadex.whatstool.chatting.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts provider, filled by the tests: raw contacts by account, and their phones. */
public class FakeContacts extends ContentProvider {

    /**
     * Each entry is {contact id, account type, name, number}. The list is static so that install
     * and the provider instance Robolectric creates read the same rows.
     */
    static final List<String[]> rows = new ArrayList<>();

    /** Registers the provider with one row per {contact id, account type, name, number}. */
    public static void install(String[]... contacts) {
        rows.clear();
        for (String[] contact : contacts) {
            rows.add(contact);
        }
        ContactsReader.contacts.clear();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean raw = uri.equals(ContactsContract.RawContacts.CONTENT_URI);
        // A query on the raw-contacts URI is answered with ids for one account type, and any other
        // URI is treated as a phone lookup for one contact id. Both kinds match on args[0], so a
        // caller must pass at least one selection argument.
        MatrixCursor cursor = new MatrixCursor(raw ? new String[]{"_id", "contact_id"} : new String[]{"contact_id", "data1", "display_name"});
        for (String[] row : rows) {
            if (raw && row[1].equals(args[0])) {
                // The contact id fills both _id and contact_id. For example, row {"3",
                // "com.whatsapp", "Cy", ...} queried for type com.whatsapp yields ("3", "3").
                cursor.addRow(new Object[]{row[0], row[0]});
            } else if (!raw && row[0].equals(args[0])) {
                // The values follow the projection built above: contact_id, then the number in
                // data1, then display_name.
                cursor.addRow(new Object[]{row[0], row[3], row[2]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
