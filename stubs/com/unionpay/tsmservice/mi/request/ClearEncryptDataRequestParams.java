// Stand-in for the UnionPay TSM "mi" addon SDK's ClearEncryptDataRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's ClearEncryptData request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.ClearEncryptDataRequestParamsCreator;

public class ClearEncryptDataRequestParams extends RequestParams {
    public static final Parcelable.Creator<ClearEncryptDataRequestParams> CREATOR = new ClearEncryptDataRequestParamsCreator();

    public ClearEncryptDataRequestParams() {
    }

    public ClearEncryptDataRequestParams(Parcel parcel) {
        super(parcel);
    }
}
