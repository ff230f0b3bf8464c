/*
 * Rebuilds GetEncryptDataRequestParams from parcelled data, one object per createFromParcel call.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams;

public final class GetEncryptDataRequestParamsCreator implements Parcelable.Creator<GetEncryptDataRequestParams> {
    
    public GetEncryptDataRequestParamsCreator() {
    }
    
    @Override
    public final GetEncryptDataRequestParams createFromParcel(Parcel parcel) {
        return new GetEncryptDataRequestParams(parcel);
    }

    @Override
    public final GetEncryptDataRequestParams[] newArray(int i) {
        // The array has exactly i null entries; a negative i throws NegativeArraySizeException
        // before anything is returned.
        return new GetEncryptDataRequestParams[i];
    }
}
