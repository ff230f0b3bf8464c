/*
 * Parcelable creator for GetVendorPayStatusRequestParams, used whenever such a request is read
 * back from a Parcel.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;

public final class GetVendorPayStatusRequestParamsCreator implements Parcelable.Creator<GetVendorPayStatusRequestParams> {
    
    public GetVendorPayStatusRequestParamsCreator() {
        super();
    }
    
    @Override
    public final GetVendorPayStatusRequestParams createFromParcel(Parcel parcel) {
        // The Parcel is read from its current position; reading in a different order from the
        // write corrupts every field that follows.
        return new GetVendorPayStatusRequestParams(parcel);
    }

    @Override
    public final GetVendorPayStatusRequestParams[] newArray(int i) {
        return new GetVendorPayStatusRequestParams[i];
    }
}
