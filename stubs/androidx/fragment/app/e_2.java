// Stand-in for a fragment's saved state: a Bundle that can be parcelled.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class e_2 implements Parcelable {
    public final Bundle a;

    public e_2(Bundle a) {
        this.a = a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(a);
    }

    public static final Parcelable.Creator<e_2> CREATOR = new Parcelable.Creator<e_2>() {
        public e_2 createFromParcel(Parcel in) {
            return new e_2(in.readBundle(e_2.class.getClassLoader()));
        }

        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };
}
