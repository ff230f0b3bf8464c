// Stand-in for the UnionPay TSM "mi" addon SDK's SeAppDetail (com.unionpay.tsmservice.mi.data, a vendor jar no
// registry serves): the details of one application on the secure element, a Parcelable whose values travel as one
// Bundle keyed by the wire keys of app.data.parcel.ParamKeys.
package com.unionpay.tsmservice.mi.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.parcel.SeAppDetailCreator;

public class SeAppDetail implements Parcelable {
    public static final Parcelable.Creator<SeAppDetail> CREATOR = new SeAppDetailCreator();

    private Bundle values;

    public SeAppDetail() {
        values = new Bundle();
    }

    public SeAppDetail(Parcel parcel) {
        values = parcel.readBundle(getClass().getClassLoader());
    }

    public Bundle getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
