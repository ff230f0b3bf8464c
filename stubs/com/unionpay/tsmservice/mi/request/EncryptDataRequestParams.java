// Stand-in for the UnionPay TSM "mi" addon SDK's EncryptDataRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's EncryptData request comes back as one through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.EncryptDataRequestParamsCreator;

public class EncryptDataRequestParams extends RequestParams {
    public static final Parcelable.Creator<EncryptDataRequestParams> CREATOR = new EncryptDataRequestParamsCreator();

    public EncryptDataRequestParams() {
    }

    public EncryptDataRequestParams(Parcel parcel) {
        super(parcel);
    }
}
