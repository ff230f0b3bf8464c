// Stand-in for the UnionPay TSM "mi" addon SDK's UpdateInfo (com.unionpay.tsmservice.mi.data, a vendor jar no
// registry serves): what an update of the service offers, a Parcelable whose values travel as one Bundle keyed by
// the wire keys of app.data.parcel.ParamKeys.
package com.unionpay.tsmservice.mi.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.parcel.UpdateInfoCreator;

public class UpdateInfo implements Parcelable {
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new UpdateInfoCreator();

    private Bundle values;

    public UpdateInfo() {
        values = new Bundle();
    }

    public UpdateInfo(Parcel parcel) {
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
