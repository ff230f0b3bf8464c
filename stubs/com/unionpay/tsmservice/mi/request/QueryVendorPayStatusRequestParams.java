// Stand-in for the UnionPay TSM "mi" addon SDK's QueryVendorPayStatusRequestParams (a vendor jar no registry
// serves): a RequestParams of its own type, so that the service's QueryVendorPayStatus request comes back as one
// through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.QueryVendorPayStatusRequestParamsCreator;

public class QueryVendorPayStatusRequestParams extends RequestParams {
    public static final Parcelable.Creator<QueryVendorPayStatusRequestParams> CREATOR = new QueryVendorPayStatusRequestParamsCreator();

    public QueryVendorPayStatusRequestParams() {
    }

    public QueryVendorPayStatusRequestParams(Parcel parcel) {
        super(parcel);
    }
}
