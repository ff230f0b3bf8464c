// Stand-in for the UnionPay TSM "mi" addon SDK's CancelPayRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's CancelPay request comes back as one through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.CancelPayRequestParamsCreator;

public class CancelPayRequestParams extends RequestParams {
    public static final Parcelable.Creator<CancelPayRequestParams> CREATOR = new CancelPayRequestParamsCreator();

    public CancelPayRequestParams() {
    }

    public CancelPayRequestParams(Parcel parcel) {
        super(parcel);
    }
}
