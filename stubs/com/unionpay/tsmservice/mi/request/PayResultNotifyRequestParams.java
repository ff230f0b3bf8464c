// Stand-in for the UnionPay TSM "mi" addon SDK's PayResultNotifyRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's PayResultNotify request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.PayResultNotifyRequestParamsCreator;

public class PayResultNotifyRequestParams extends RequestParams {
    public static final Parcelable.Creator<PayResultNotifyRequestParams> CREATOR = new PayResultNotifyRequestParamsCreator();

    public PayResultNotifyRequestParams() {
    }

    public PayResultNotifyRequestParams(Parcel parcel) {
        super(parcel);
    }
}
