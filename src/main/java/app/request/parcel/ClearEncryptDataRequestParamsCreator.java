/*
 * Recreates ClearEncryptDataRequestParams from a Parcel so the request can be read back after it
 * has been written.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.ClearEncryptDataRequestParams;

public final class ClearEncryptDataRequestParamsCreator implements Parcelable.Creator<ClearEncryptDataRequestParams> {
    
    public ClearEncryptDataRequestParamsCreator() {
    }
    
    @Override
    public final ClearEncryptDataRequestParams createFromParcel(Parcel parcel) {
        return new ClearEncryptDataRequestParams(parcel);
    }

    @Override
    public final ClearEncryptDataRequestParams[] newArray(int i) {
        // The array length equals i, and an i of zero gives an empty array.
        return new ClearEncryptDataRequestParams[i];
    }
}
