// Stand-in for the UnionPay TSM "mi" addon SDK's ExchangeKeyRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's ExchangeKey request comes back as one through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.ExchangeKeyRequestParamsCreator;

public class ExchangeKeyRequestParams extends RequestParams {
    public static final Parcelable.Creator<ExchangeKeyRequestParams> CREATOR = new ExchangeKeyRequestParamsCreator();

    public ExchangeKeyRequestParams() {
    }

    public ExchangeKeyRequestParams(Parcel parcel) {
        super(parcel);
    }
}
