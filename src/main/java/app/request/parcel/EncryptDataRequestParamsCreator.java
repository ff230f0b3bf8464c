/*
 * Reads EncryptDataRequestParams back out of a Parcel and allocates arrays of that type.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.EncryptDataRequestParams;

public final class EncryptDataRequestParamsCreator implements Parcelable.Creator<EncryptDataRequestParams> {
    
    public EncryptDataRequestParamsCreator() {
        super();
    }
    
    @Override
    public final EncryptDataRequestParams createFromParcel(Parcel parcel) {
        // All field reading happens in the constructor, which has to mirror the order of the
        // write.
        return new EncryptDataRequestParams(parcel);
    }

    @Override
    public final EncryptDataRequestParams[] newArray(int i) {
        return new EncryptDataRequestParams[i];
    }
}
