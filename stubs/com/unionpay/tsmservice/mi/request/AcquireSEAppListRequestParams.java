// Stand-in for the UnionPay TSM "mi" addon SDK's AcquireSEAppListRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's AcquireSEAppList request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.AcquireSeAppListRequestParamsCreator;

public class AcquireSEAppListRequestParams extends RequestParams {
    public static final Parcelable.Creator<AcquireSEAppListRequestParams> CREATOR = new AcquireSeAppListRequestParamsCreator();

    public AcquireSEAppListRequestParams() {
    }

    public AcquireSEAppListRequestParams(Parcel parcel) {
        super(parcel);
    }
}
