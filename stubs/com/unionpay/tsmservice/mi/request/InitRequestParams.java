// Stand-in for the UnionPay TSM "mi" addon SDK's InitRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's Init request comes back as one through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.InitRequestParamsCreator;

public class InitRequestParams extends RequestParams {
    public static final Parcelable.Creator<InitRequestParams> CREATOR = new InitRequestParamsCreator();

    public InitRequestParams() {
    }

    public InitRequestParams(Parcel parcel) {
        super(parcel);
    }
}
