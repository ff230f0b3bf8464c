// Stand-in for the UnionPay TSM "mi" addon SDK's GetEncryptDataRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's GetEncryptData request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.GetEncryptDataRequestParamsCreator;

public class GetEncryptDataRequestParams extends RequestParams {
    public static final Parcelable.Creator<GetEncryptDataRequestParams> CREATOR = new GetEncryptDataRequestParamsCreator();

    public GetEncryptDataRequestParams() {
    }

    public GetEncryptDataRequestParams(Parcel parcel) {
        super(parcel);
    }
}
