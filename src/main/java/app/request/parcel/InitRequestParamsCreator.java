/*
 * Creator that rebuilds InitRequestParams when they are read out of a Parcel.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.InitRequestParams;

public final class InitRequestParamsCreator implements Parcelable.Creator<InitRequestParams> {
    
    public InitRequestParamsCreator() {
        super();
    }
    
    @Override
    public final InitRequestParams createFromParcel(Parcel parcel) {
        // Each call yields a new object built from the Parcel's next unread bytes.
        return new InitRequestParams(parcel);
    }

    @Override
    public final InitRequestParams[] newArray(int i) {
        return new InitRequestParams[i];
    }
}
