/*
 * Turns parcelled data back into CancelPayRequestParams objects.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.CancelPayRequestParams;

public final class CancelPayRequestParamsCreator implements Parcelable.Creator<CancelPayRequestParams> {
    
    public CancelPayRequestParamsCreator() {
        super();
    }
    
    @Override
    public final CancelPayRequestParams createFromParcel(Parcel parcel) {
        return new CancelPayRequestParams(parcel);
    }

    @Override
    public final CancelPayRequestParams[] newArray(int i) {
        // Android uses this when it rebuilds a typed array; every slot stays null until the caller
        // fills it.
        return new CancelPayRequestParams[i];
    }
}
