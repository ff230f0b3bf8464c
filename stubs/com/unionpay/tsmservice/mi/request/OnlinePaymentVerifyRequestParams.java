// Stand-in for the UnionPay TSM "mi" addon SDK's OnlinePaymentVerifyRequestParams (a vendor jar no registry
// serves): a RequestParams of its own type, so that the service's OnlinePaymentVerify request comes back as one
// through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.OnlinePaymentVerifyRequestParamsCreator;

public class OnlinePaymentVerifyRequestParams extends RequestParams {
    public static final Parcelable.Creator<OnlinePaymentVerifyRequestParams> CREATOR = new OnlinePaymentVerifyRequestParamsCreator();

    public OnlinePaymentVerifyRequestParams() {
    }

    public OnlinePaymentVerifyRequestParams(Parcel parcel) {
        super(parcel);
    }
}
