// Stand-in for the UnionPay TSM "mi" addon SDK's HideSafetyKeyboardRequestParams (a vendor jar no registry serves):
// a RequestParams of its own type, so that the service's HideSafetyKeyboard request comes back as one through its
// CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.HideSafetyKeyboardRequestParamsCreator;

public class HideSafetyKeyboardRequestParams extends RequestParams {
    public static final Parcelable.Creator<HideSafetyKeyboardRequestParams> CREATOR = new HideSafetyKeyboardRequestParamsCreator();

    public HideSafetyKeyboardRequestParams() {
    }

    public HideSafetyKeyboardRequestParams(Parcel parcel) {
        super(parcel);
    }
}
