/*
 * Rebuilds HideSafetyKeyboardRequestParams from a Parcel and supplies typed arrays of it.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.HideSafetyKeyboardRequestParams;

public final class HideSafetyKeyboardRequestParamsCreator implements Parcelable.Creator<HideSafetyKeyboardRequestParams> {
    
    public HideSafetyKeyboardRequestParamsCreator() {
        super();
    }
    
    @Override
    public final HideSafetyKeyboardRequestParams createFromParcel(Parcel parcel) {
        return new HideSafetyKeyboardRequestParams(parcel);
    }

    @Override
    public final HideSafetyKeyboardRequestParams[] newArray(int i) {
        // Java cannot create an array of a generic type T, so the creator builds the concrete
        // array type itself.
        return new HideSafetyKeyboardRequestParams[i];
    }
}
