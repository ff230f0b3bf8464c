/*
 * Gives Parcel a way to rebuild PayResultNotifyRequestParams objects when a pay result request is
 * read back.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;

public final class PayResultNotifyRequestParamsCreator implements Parcelable.Creator<PayResultNotifyRequestParams> {
    
    public PayResultNotifyRequestParamsCreator() {
        super();
    }
    
    @Override
    public final PayResultNotifyRequestParams createFromParcel(Parcel parcel) {
        return new PayResultNotifyRequestParams(parcel);
    }

    @Override
    public final PayResultNotifyRequestParams[] newArray(int i) {
        // Allocation only: the returned array holds i nulls, and a negative i throws
        // NegativeArraySizeException.
        return new PayResultNotifyRequestParams[i];
    }
}
