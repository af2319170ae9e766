/*
 * Carries an integer id and three strings (label, path, extra) and writes them to a Parcel as one
 * int followed by three strings.
 */
package com.solsadex.whatstool.chatting.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Record
        implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        public final
        Record createFromParcel(Parcel in)
        {
            return new Record(in);
        }

        public final Record[] newArray(int size)
        {
            return new Record[size];
        }
    };
    public int id;
    public String label;
    public String path;
    public String extra;

    public Record() {}

    /**
     * Must read in writeToParcel's order: id first, then label, path and extra. A mismatch would
     * shift every string into the wrong field.
     */
    protected Record(Parcel in)
    {
        this.id = in.readInt();
        this.label = in.readString();
        this.path = in.readString();
        this.extra = in.readString();
    }

    public final int describeContents()
    {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(this.id);
        out.writeString(this.label);
        out.writeString(this.path);
        out.writeString(this.extra);
    }
}
