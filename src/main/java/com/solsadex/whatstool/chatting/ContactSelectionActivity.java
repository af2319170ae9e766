package com.solsadex.whatstool.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.chatting.keys.PreferenceKey;
import com.solsadex.whatstool.chatting.model.Contact;
import com.solsadex.whatstool.chatting.util.ContactsReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the WhatsApp contacts to tick; Done returns the ticked ones under SELECTED_CONTACTS.
 * The contacts chosen before arrive ticked.
 */
public class ContactSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_selection);
        final List<Contact> contacts = ContactsReader.getContacts(this);
        ArrayList<Contact> chosen = getIntent().getParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name());
        List<String> labels = new ArrayList<>();
        for (Contact contact : contacts) {
            contact.selected = false;
            if (chosen != null) {
                for (Contact earlier : chosen) {
                    contact.selected |= contact.number != null && contact.number.equals(earlier.number);
                }
            }
            labels.add(contact.name + "\n" + contact.number);
        }
        final ListView list = findViewById(R.id.contact_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < contacts.size(); i++) {
            list.setItemChecked(i, contacts.get(i).selected);
        }
        findViewById(R.id.done_button).setOnClickListener(view -> {
            ArrayList<Contact> selected = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                contacts.get(i).selected = list.isItemChecked(i);
                if (contacts.get(i).selected) {
                    selected.add(contacts.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PreferenceKey.SELECTED_CONTACTS.name(), selected));
            finish();
        });
    }
}
