/*
 * Dialog for creating or editing a saved message with an optional phone number and contact name.
 * newInstance stores a Record in the arguments. onCreateView reads it back and, when its path and
 * label are set, prefills the form so that save updates that row by id; otherwise save inserts a
 * new record. Tapping the country code opens a selection activity whose result is also stored in
 * preferences. The contact icon asks for READ_CONTACTS on M and later if needed, then opens the
 * system picker, and onActivityResult fills the phone and name from the chosen contact. onStart
 * keeps the Dialog in a field that the save and cancel buttons use to dismiss.
 */
package com.solsadex.whatstool.chatting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.chatting.database.QuickReplyDao;
import com.solsadex.whatstool.chatting.keys.PreferenceKey;
import com.solsadex.whatstool.chatting.model.Record;
import com.solsadex.whatstool.chatting.util.PreferenceUtil;

public final class SaveReplyDialog extends DialogFragment {
    /**
     * Matched as the literal 725 in onRequestPermissionsResult; the two must stay equal.
     */
    private static final int REQUEST_CONTACT_PERMISSIONS = 725;
    /**
     * Checked in onActivityResult to tell a picked contact apart from a country code result, which
     * uses request code 1.
     */
    private static final int REQUEST_PICK_CONTACT_NUMBER = 1345;

    Dialog dialog;
    TextInputEditText phoneEditText;
    TextInputEditText contactNameEditText;
    TextInputEditText countryCodeEditText;
    /**
     * Decides on save whether to update the existing row by id or insert a new one.
     */
    boolean hasExistingReply = false;
    private Activity activity;
    /**
     * Only index 0 is read, both when checking and when handling the permission result.
     */
    private String[] contactPermissions = {"android.permission.READ_CONTACTS"};
    private Record quickReply;

    public static SaveReplyDialog newInstance(final Record record) {
        final Bundle bundle = new Bundle();
        // The same key name is read back in onCreateView, so both sides must use
        // PreferenceKey.QUICK_REPLY.
        bundle.putParcelable(PreferenceKey.QUICK_REPLY.name(), record);
        final SaveReplyDialog saveReplyDialog = new SaveReplyDialog();
        saveReplyDialog.setArguments(bundle);
        return saveReplyDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Window.requestFeature has to come before content is set, which is why it is done here
        // while the dialog is created.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background and corners show.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dailog_save, container, false);
        this.phoneEditText = (TextInputEditText) v.findViewById(R.id.hashTagEditText);
        this.contactNameEditText = (TextInputEditText) v.findViewById(R.id.contactnameEditText);
        final TextInputEditText messageEditText = (TextInputEditText) v.findViewById(R.id.messageEditText);
        v.findViewById(R.id.pick_contact_image_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runtime permission requests exist only from M on; earlier versions open
                        // the picker directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getContext(), SaveReplyDialog.this.contactPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                // The fragment's requestPermissions sends the answer to this
                                // fragment's onRequestPermissionsResult.
                                requestPermissions(SaveReplyDialog.this.contactPermissions, REQUEST_CONTACT_PERMISSIONS);
                            } else {
                                SaveReplyDialog.this.pickContact();
                            }
                        } else {
                            SaveReplyDialog.this.pickContact();
                        }
                    }
                }
        );
        messageEditText.requestFocus();
        this.countryCodeEditText = (TextInputEditText) v.findViewById(R.id.country_code_text_view);
        // Falls back to "+91" when no country code has been saved yet.
        countryCodeEditText.setText(PreferenceUtil.getString(getContext(), PreferenceKey.COUNTRY_CODE.toString(), "+91"));
        this.quickReply = (Record) getArguments().getParcelable(PreferenceKey.QUICK_REPLY.name());
        // A record counts as existing only when both path and label are non-null; otherwise a
        // fresh Record is used and save inserts it.
        if (this.quickReply != null && this.quickReply.path != null && this.quickReply.label != null) {
            hasExistingReply = true;
            // The stored path holds code and number together, so the current code is cut out to
            // show the local part: "+919876543210" with "+91" becomes "9876543210".
            this.phoneEditText.setText(this.quickReply.path.replace(countryCodeEditText.getText().toString(), ""));
            messageEditText.setText(this.quickReply.label);
            this.contactNameEditText.setText(this.quickReply.extra);
        } else {
            this.quickReply = new Record();
        }
        countryCodeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveReplyDialog.this.startActivityForResult(new Intent(SaveReplyDialog.this.activity, CountryCodeSelectionActivity.class), 1);
            }
        });
        // Copied to a final local so the save listener can capture it.
        final Record record = quickReply;
        v.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickReplyDao quickReplyDao = new QuickReplyDao(SaveReplyDialog.this.activity);
                // Only the message is required; phone and name may be empty.
                if (TextUtils.isEmpty(messageEditText.getText().toString())) {
                    Toast.makeText(SaveReplyDialog.this.activity, "Message is Empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(SaveReplyDialog.this.activity, "Saved!", Toast.LENGTH_SHORT).show();
                // With an empty phone field the path is just the code, e.g. "+91", which
                // QuickReplyAdapter treats as having no recipient.
                record.path = countryCodeEditText.getText().toString() + phoneEditText.getText().toString();
                record.label = messageEditText.getText().toString();
                record.extra = contactNameEditText.getText().toString();
                if (SaveReplyDialog.this.hasExistingReply) {
                    SQLiteDatabase writableDatabase = quickReplyDao.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("message", record.label);
                    values.put("phone_number", record.path);
                    values.put("id", Integer.valueOf(record.id));
                    values.put("name", record.extra);
                    // Updates by the id carried in the record that came from the arguments.
                    writableDatabase.update("hashtagSaved", values, "id = ?", new String[]{String.valueOf(record.id)});
                } else {
                    quickReplyDao.insert(record);
                }
                // Relies on the dialog field set in onStart.
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return v;
    }

    private void pickContact() {
        startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT_NUMBER);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Stored here for the save and cancel buttons; null when the fragment is not shown as a
        // dialog.
        this.dialog = getDialog();
        if (this.dialog != null) {
            this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws.
        this.activity = (Activity) context;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The country selection activity must answer with result code 100 and a "code" extra;
            // saving it makes it the default next time.
            if (data != null && resultCode == 100) {
                PreferenceUtil.setString(this.activity, PreferenceKey.COUNTRY_CODE.toString(), data.getStringExtra("code"));
                this.countryCodeEditText.setText(data.getStringExtra("code"));
            }
        } else if (requestCode != 12 && requestCode == REQUEST_PICK_CONTACT_NUMBER && resultCode == Activity.RESULT_OK) {
            String contact_id;
            // Reads the chosen contact's row to get its _id, which is then used to look up that
            // contact's phone rows.
            Cursor cursor_contact_id = getActivity().managedQuery(data.getData(), null, null, null, null);
            if (cursor_contact_id.moveToFirst()) {
                contact_id = cursor_contact_id.getString(cursor_contact_id.getColumnIndexOrThrow("_id"));
                // Phone rows are queried only when the contact reports having a number.
                if (cursor_contact_id.getString(cursor_contact_id.getColumnIndex("has_phone_number")).equalsIgnoreCase("1")) {
                    Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contact_id}, null);
                    // Only the first phone row is used, so a contact with several numbers fills in
                    // just one.
                    phones.moveToFirst();

                    String number = phones.getString(phones.getColumnIndex("data1"));
                    String contactName = phones.getString(phones.getColumnIndex("display_name"));
                    if (!TextUtils.isEmpty(number)) {
                        // The current country code is removed the same way as when editing an
                        // existing record.
                        this.phoneEditText.setText(number.replace(countryCodeEditText.getText().toString(), ""));
                    }
                    if (!TextUtils.isEmpty(contactName)) {
                        this.contactNameEditText.setText(contactName);
                    }
                    phones.close();
                }
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 725:
                if (permissions[0].equals("android.permission.READ_CONTACTS")) {
                    // A result of 0 is PERMISSION_GRANTED, so the picker opens straight away.
                    if (grantResults[0] == 0) {
                        pickContact();
                        return;
                    }
                    // On denial, Retry checks again and re-asks, or opens the picker if access was
                    // granted meanwhile; "Exit App" only closes this alert.
                    new AlertDialog.Builder(getActivity()).setMessage("The app needs these permissions to work, Exit?").setTitle("Permission Denied").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (ContextCompat.checkSelfPermission(getContext(), SaveReplyDialog.this.contactPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(SaveReplyDialog.this.contactPermissions, REQUEST_CONTACT_PERMISSIONS);
                            } else {
                                pickContact();
                            }
                        }
                    }).setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    return;
                }
                return;
            default:
        }
    }
}
