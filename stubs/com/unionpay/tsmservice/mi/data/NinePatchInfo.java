// Stand-in for the UnionPay TSM "mi" addon SDK's NinePatchInfo (com.unionpay.tsmservice.mi.data, a vendor jar no
// registry serves): a nine-patch image of the safety keyboard, a Parcelable whose values travel as one Bundle keyed
// by the wire keys of app.data.parcel.ParamKeys.
package com.unionpay.tsmservice.mi.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.parcel.NinePatchInfoCreator;

public class NinePatchInfo implements Parcelable {
    public static final Parcelable.Creator<NinePatchInfo> CREATOR = new NinePatchInfoCreator();

    private Bundle values;

    public NinePatchInfo() {
        values = new Bundle();
    }

    public NinePatchInfo(Parcel parcel) {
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
