/*
 * Gives Parcel a way to rebuild SeAppDetail objects and arrays of them.
 */
package app.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.data.SeAppDetail;

public final class SeAppDetailCreator implements Parcelable.Creator<SeAppDetail> {
    
    public SeAppDetailCreator() {
        super();
    }
    
    @Override
    public final SeAppDetail createFromParcel(Parcel parcel) {
        // All reading is left to SeAppDetail's Parcel constructor.
        return new SeAppDetail(parcel);
    }

    @Override
    public final SeAppDetail[] newArray(int i) {
        return new SeAppDetail[i];
    }
}
