/*
 * Rebuilds AddCardToVendorPayRequestParams from a Parcel and makes empty typed arrays of it.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.AddCardToVendorPayRequestParams;

public final class AddCardToVendorPayRequestParamsCreator implements Parcelable.Creator<AddCardToVendorPayRequestParams> {
    
    public AddCardToVendorPayRequestParamsCreator() {
        super();
    }
    
    @Override
    public final AddCardToVendorPayRequestParams createFromParcel(Parcel parcel) {
        // Reading advances the Parcel's position, so it must be at the start of this object's data
        // when this method is called.
        return new AddCardToVendorPayRequestParams(parcel);
    }

    @Override
    public final AddCardToVendorPayRequestParams[] newArray(int i) {
        return new AddCardToVendorPayRequestParams[i];
    }
}
