// Stand-in for the UnionPay TSM "mi" addon SDK's GetVendorPayStatusRequestParams (a vendor jar no registry serves):
// a RequestParams of its own type, so that the service's GetVendorPayStatus request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.GetVendorPayStatusRequestParamsCreator;

public class GetVendorPayStatusRequestParams extends RequestParams {
    public static final Parcelable.Creator<GetVendorPayStatusRequestParams> CREATOR = new GetVendorPayStatusRequestParamsCreator();

    public GetVendorPayStatusRequestParams() {
    }

    public GetVendorPayStatusRequestParams(Parcel parcel) {
        super(parcel);
    }
}
