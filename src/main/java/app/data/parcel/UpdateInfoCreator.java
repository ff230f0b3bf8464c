/*
 * Rebuilds UpdateInfo values from a Parcel, either one at a time or as an array.
 */
package app.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.data.UpdateInfo;

public final class UpdateInfoCreator implements Parcelable.Creator<UpdateInfo> {
    
    public UpdateInfoCreator() {
        super();
    }
    
    @Override
    public final UpdateInfo createFromParcel(Parcel parcel) {
        // Each call builds a new object; nothing is cached between calls.
        return new UpdateInfo(parcel);
    }

    @Override
    public final UpdateInfo[] newArray(int i) {
        return new UpdateInfo[i];
    }
}
