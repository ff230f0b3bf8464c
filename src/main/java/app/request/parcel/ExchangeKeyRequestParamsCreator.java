/*
 * Creator that gives Parcel a way to rebuild ExchangeKeyRequestParams objects.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.ExchangeKeyRequestParams;

public final class ExchangeKeyRequestParamsCreator implements Parcelable.Creator<ExchangeKeyRequestParams> {
    
    public ExchangeKeyRequestParamsCreator() {
        super();
    }
    
    @Override
    public final ExchangeKeyRequestParams createFromParcel(Parcel parcel) {
        return new ExchangeKeyRequestParams(parcel);
    }

    @Override
    public final ExchangeKeyRequestParams[] newArray(int i) {
        // Only allocates the array and creates no elements, so each slot is null until the caller
        // assigns it.
        return new ExchangeKeyRequestParams[i];
    }
}
