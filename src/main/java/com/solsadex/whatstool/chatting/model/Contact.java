/*
 * Holds one phone contact, with its name, number, raw ids and a selection flag, and lets Android
 * pass it between components as a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order, because a Parcel stores values without field names.
 */
package com.solsadex.whatstool.chatting.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Contact
        implements Parcelable
{
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator()
    {
        public final Contact createFromParcel(Parcel in)
        {
            return new Contact(in);
        }

        public final Contact[] newArray(int size)
        {
            return new Contact[size];
        }
    };
    String accountType;
    String contactId;
    public String name;
    public String number;
    /**
     * Set and cleared by callers in place. ContactsReader.clearSelection resets it on every cached
     * contact.
     */
    public boolean selected;

    public Contact() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. The flag comes back as one
     * byte, and any nonzero value means selected.
     */
    public Contact(Parcel in)
    {
        this.name = in.readString();
        this.number = in.readString();
        this.contactId = in.readString();
        this.accountType = in.readString();
        boolean isSelected;
        if (in.readByte() != 0) {
            isSelected = true;
        } else {
            isSelected = false;
        }
        this.selected = isSelected;
    }

    public final int describeContents()
    {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.name);
        out.writeString(this.number);
        out.writeString(this.contactId);
        out.writeString(this.accountType);
        out.writeByte((byte)(this.selected ? 1 : 0));
    }
}
