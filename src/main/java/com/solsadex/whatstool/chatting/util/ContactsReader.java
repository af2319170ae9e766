/*
 * Builds one process-wide cached list of the contacts that have a raw-contact entry under the
 * WhatsApp account type. loadContacts finds those raw contacts and then looks up one phone row per
 * contact id. From that row it appends a Contact with name and number to the shared static list.
 * getContacts loads only while that list is empty, and clearSelection resets flags on the same
 * cached objects, so all three methods work on one list.
 */
package com.solsadex.whatstool.chatting.util;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import com.solsadex.whatstool.chatting.model.Contact;

import java.util.ArrayList;
import java.util.List;

public final class ContactsReader
{
    /**
     * Appended to and never cleared here, so each direct loadContacts call adds its results on top
     * of earlier ones. getContacts avoids a reload by checking for emptiness.
     */
    static List<Contact> contacts = new ArrayList();

    public static List loadContacts(Context context)
    {
        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = null;
        Cursor cursor = null;
        try
        {
            client = resolver.
                    acquireContentProviderClient(ContactsContract.Contacts.CONTENT_URI);
            Uri uri = ContactsContract.RawContacts.CONTENT_URI;

            String[] projection = new String[2];
            projection[0] = "_id";
            projection[1] = "contact_id";

            // Only raw contacts that belong to a WhatsApp account
            String selection = "account_type= ?";
            String[] selectionArgs = new String[1];
            selectionArgs[0] = "com.whatsapp";
            cursor = client.query(uri, projection, selection, selectionArgs, null);
        }
        catch (RemoteException e)
        {
            // After a RemoteException the cursor stays null, so the loop is skipped and the method
            // only releases the client and returns the current list.
            e.printStackTrace();
        }
        if ((cursor != null) && (cursor.getCount() > 0) &&
                (cursor.moveToFirst()))
        {
            do
            {
                String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                // A raw contact with no linked contact_id contributes nothing.
                if (contactId != null)
                {
                    // Only the first phone row is read, so a contact with several numbers gives
                    // one number per matching raw contact.
                    Cursor phoneCursor = resolver.
                            query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"contact_id", "data1","display_name"},
                                    "contact_id = ?", new String[]{contactId}, null);

                    if (phoneCursor != null) {
                        try {
                            // With no phone rows, moveToFirst fails and the reads below throw. The
                            // empty catch then drops that contact, and finally still closes the
                            // cursor.
                            phoneCursor.moveToFirst();
                            String id = phoneCursor.getString(phoneCursor.getColumnIndex("contact_id"));
                            String display_name = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
                            String data1 = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                            Contact contact = new Contact();
                            contact.name = display_name;
                            contact.number = data1;
                            contacts.add(contact);
                            Log.i("whatsapp", " WhatsApp contact id  :  " + id);
                            Log.i("whatsapp", " WhatsApp contact name :  " + display_name);

                            try {
                                Log.i("whatsapp", " WhatsApp contact number :  " + data1);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        catch (Exception e)
                        {

                        }
                        finally
                        {
                            phoneCursor.close();
                        }
                    }
                }
            }
            while (cursor.moveToNext());
        }
        // Either the cursor or the client may be null after a failed query, so each is released
        // only if present.
        if (cursor != null) {
            cursor.close();
        }
        if (client != null) {
            client.release();
        }
        Log.i("whatsapp", " WhatsApp contact size :  " + contacts.size());
        return contacts;
    }

    /**
     * Changes the cached objects in place, so any holder of the list from getContacts sees the
     * flags cleared.
     */
    public static void clearSelection()
    {
        for (int i = 0; i < contacts.size(); i++)
        {
            ((Contact)contacts.get(i)).selected = false;
        }
    }

    /**
     * Returns the shared list object itself and loads it only when empty. A device with no
     * matching contacts therefore re-queries on every call.
     */
    public static List<Contact> getContacts(Context context)
    {
        List list = contacts;
        if ((list != null) && (list.size() == 0)) {
            loadContacts(context);
        }
        return contacts;
    }
}
