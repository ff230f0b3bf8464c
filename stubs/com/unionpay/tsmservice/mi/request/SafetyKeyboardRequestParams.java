// Stand-in for the UnionPay TSM "mi" addon SDK's SafetyKeyboardRequestParams (a vendor jar no registry serves): a
// RequestParams of its own type, so that the service's SafetyKeyboard request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.SafetyKeyboardRequestParamsCreator;

public class SafetyKeyboardRequestParams extends RequestParams {
    public static final Parcelable.Creator<SafetyKeyboardRequestParams> CREATOR = new SafetyKeyboardRequestParamsCreator();

    public SafetyKeyboardRequestParams() {
    }

    public SafetyKeyboardRequestParams(Parcel parcel) {
        super(parcel);
    }
}
