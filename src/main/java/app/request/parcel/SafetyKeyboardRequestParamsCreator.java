/*
 * Lets Parcel recreate SafetyKeyboardRequestParams objects and typed arrays of them.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.SafetyKeyboardRequestParams;

public final class SafetyKeyboardRequestParamsCreator implements Parcelable.Creator<SafetyKeyboardRequestParams> {

    public SafetyKeyboardRequestParamsCreator() {
    }

    @Override
    public final SafetyKeyboardRequestParams createFromParcel(Parcel parcel) {
        // Reading is done entirely by the constructor, which consumes this object's data from the
        // Parcel.
        return new SafetyKeyboardRequestParams(parcel);
    }

    @Override
    public final SafetyKeyboardRequestParams[] newArray(int i) {
        return new SafetyKeyboardRequestParams[i];
    }
}
