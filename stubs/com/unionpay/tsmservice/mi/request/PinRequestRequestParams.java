// Stand-in for the UnionPay TSM "mi" addon SDK's PinRequestRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's PinRequest request comes back as one through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.PinRequestRequestParamsCreator;

public class PinRequestRequestParams extends RequestParams {
    public static final Parcelable.Creator<PinRequestRequestParams> CREATOR = new PinRequestRequestParamsCreator();

    public PinRequestRequestParams() {
    }

    public PinRequestRequestParams(Parcel parcel) {
        super(parcel);
    }
}
