/*
 * Turns parcelled data back into OnlinePaymentVerifyRequestParams objects or arrays of them.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;

public final class OnlinePaymentVerifyRequestParamsCreator implements Parcelable.Creator<OnlinePaymentVerifyRequestParams> {
    
    public OnlinePaymentVerifyRequestParamsCreator() {
    }
    
    @Override
    public final OnlinePaymentVerifyRequestParams createFromParcel(Parcel parcel) {
        // A Parcel carries values without field names, so the constructor must read them in
        // exactly the order they were written.
        return new OnlinePaymentVerifyRequestParams(parcel);
    }

    @Override
    public final OnlinePaymentVerifyRequestParams[] newArray(int i) {
        return new OnlinePaymentVerifyRequestParams[i];
    }
}
