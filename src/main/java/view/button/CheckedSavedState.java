/*
 * Saved view state that adds one checked flag to the superclass state. The flag is written to the
 * Parcel as an int after the superclass data and read back in the same order.
 */
package view.button;

import D0.t_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends r0.b_2 {

    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new t_2(4);

    public boolean checked;


    public CheckedSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        boolean isChecked;
        if (classLoader == null) {
            CheckedSavedState.class.getClassLoader();
        }
        // Any value other than 1, including 0, reads back as unchecked; this read must follow the
        // superclass read so the int lines up with the one writeToParcel writes last.
        if (parcel.readInt() == 1) {
            isChecked = true;
        } else {
            isChecked = false;
        }
        this.checked = isChecked;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Superclass data goes first; the Parcel constructor relies on this order.
        super.writeToParcel(out, flags);
        out.writeInt(this.checked ? 1 : 0);
    }
}
