/*
 * Parcelable state made of two strings. One constructor takes the values directly and the other
 * reads them back from a Parcel; both hand their arguments to the superclass unchanged.
 */
package model.parcel;

import R3.b_2;

import U3.c_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends b_2 {

    public static final Parcelable.Creator<ParcelableState> CREATOR = new c_2(7);


    public ParcelableState(String first, String second) {
        super(first, second);
    }

    public ParcelableState(Parcel parcel) {
        super(parcel);
    }

}
