/*
 * Rebuilds NinePatchInfo objects from a Parcel for Android's Parcelable machinery.
 */
package app.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.data.NinePatchInfo;

public final class NinePatchInfoCreator implements Parcelable.Creator<NinePatchInfo> {
    
    public NinePatchInfoCreator() {
    }
    
    @Override
    public final NinePatchInfo createFromParcel(Parcel parcel) {
        return new NinePatchInfo(parcel);
    }

    @Override
    public final NinePatchInfo[] newArray(int i) {
        // Returns an array of i null slots; a negative i throws NegativeArraySizeException.
        return new NinePatchInfo[i];
    }
}
