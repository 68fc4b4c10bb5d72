// Stand-in for the TopWay Bluetooth app's contact bean (com.tw.bt), which cannot be had here.
package com.tw.bt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the TopWay Bluetooth app's (com.tw.bt) contact bean: one phone-book entry as the
 * app puts it, in a list, into its contacts-sync broadcast (extra "ContactsSyncSuccess"). Written
 * to and read from a Parcel as the name, then the number.
 */
public class ContactCoordinateHelper implements Parcelable {

    public String mName;
    public String mNumber;

    public ContactCoordinateHelper(String name, String number) {
        mName = name;
        mNumber = number;
    }

    protected ContactCoordinateHelper(Parcel in) {
        mName = in.readString();
        mNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactCoordinateHelper> CREATOR = new Creator<ContactCoordinateHelper>() {
        @Override
        public ContactCoordinateHelper createFromParcel(Parcel in) {
            return new ContactCoordinateHelper(in);
        }

        @Override
        public ContactCoordinateHelper[] newArray(int size) {
            return new ContactCoordinateHelper[size];
        }
    };
}
