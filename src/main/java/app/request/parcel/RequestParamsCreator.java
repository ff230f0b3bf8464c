/*
 * Rebuilds plain RequestParams objects and arrays of them from a Parcel.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.RequestParams;

public final class RequestParamsCreator implements Parcelable.Creator<RequestParams> {
    
    public RequestParamsCreator() {
    }
    
    @Override
    public final RequestParams createFromParcel(Parcel parcel) {
        // A new instance is made on each call, with no caching.
        return new RequestParams(parcel);
    }

    @Override
    public final RequestParams[] newArray(int i) {
        return new RequestParams[i];
    }
}
