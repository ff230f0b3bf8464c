// Stand-in for the UnionPay TSM "mi" addon SDK's RequestParams (com.unionpay.tsmservice.mi.request, a vendor jar no
// registry serves): the base of the service's request objects, a Parcelable whose values travel as one Bundle keyed
// by the wire keys of app.data.parcel.ParamKeys.
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.RequestParamsCreator;

public class RequestParams implements Parcelable {
    public static final Parcelable.Creator<RequestParams> CREATOR = new RequestParamsCreator();

    private Bundle params;

    public RequestParams() {
        params = new Bundle();
    }

    public RequestParams(Parcel parcel) {
        params = parcel.readBundle(getClass().getClassLoader());
    }

    public Bundle getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(params);
    }
}
