// Stand-in for the UnionPay TSM "mi" addon SDK's GetSeIdRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's GetSeId request comes back as one through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.GetSeIdRequestParamsCreator;

public class GetSeIdRequestParams extends RequestParams {
    public static final Parcelable.Creator<GetSeIdRequestParams> CREATOR = new GetSeIdRequestParamsCreator();

    public GetSeIdRequestParams() {
    }

    public GetSeIdRequestParams(Parcel parcel) {
        super(parcel);
    }
}
