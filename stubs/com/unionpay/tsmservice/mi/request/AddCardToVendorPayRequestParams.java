// Stand-in for the UnionPay TSM "mi" addon SDK's AddCardToVendorPayRequestParams (a vendor jar no registry serves):
// a RequestParams of its own type, so that the service's AddCardToVendorPay request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.AddCardToVendorPayRequestParamsCreator;

public class AddCardToVendorPayRequestParams extends RequestParams {
    public static final Parcelable.Creator<AddCardToVendorPayRequestParams> CREATOR = new AddCardToVendorPayRequestParamsCreator();

    public AddCardToVendorPayRequestParams() {
    }

    public AddCardToVendorPayRequestParams(Parcel parcel) {
        super(parcel);
    }
}
