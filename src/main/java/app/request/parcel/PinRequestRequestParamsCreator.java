/*
 * Rebuilds PinRequestRequestParams from a Parcel and allocates arrays of that type.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;

public final class PinRequestRequestParamsCreator implements Parcelable.Creator<PinRequestRequestParams> {
    
    public PinRequestRequestParamsCreator() {
        super();
    }
    
    @Override
    public final PinRequestRequestParams createFromParcel(Parcel parcel) {
        // Builds a new object from the Parcel's current position onward, with all reads done by
        // the constructor.
        return new PinRequestRequestParams(parcel);
    }

    @Override
    public final PinRequestRequestParams[] newArray(int i) {
        return new PinRequestRequestParams[i];
    }
}
