/*
 * Lets Parcel rebuild GetSeIdRequestParams objects and arrays of them.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.GetSeIdRequestParams;

public final class GetSeIdRequestParamsCreator implements Parcelable.Creator<GetSeIdRequestParams> {
    
    public GetSeIdRequestParamsCreator() {
        super();
    }
    
    @Override
    public final GetSeIdRequestParams createFromParcel(Parcel parcel) {
        // Hands all reading to the Parcel constructor, so a field added there needs a matching
        // write on the sending side.
        return new GetSeIdRequestParams(parcel);
    }

    @Override
    public final GetSeIdRequestParams[] newArray(int i) {
        return new GetSeIdRequestParams[i];
    }
}
