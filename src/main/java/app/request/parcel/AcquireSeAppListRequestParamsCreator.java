/*
 * Lets Parcel recreate AcquireSEAppListRequestParams, turning parcelled data back into a request
 * object through its Parcel constructor.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.AcquireSEAppListRequestParams;

public final class AcquireSeAppListRequestParamsCreator implements Parcelable.Creator<AcquireSEAppListRequestParams> {
    
    public AcquireSeAppListRequestParamsCreator() {
        super();
    }
    
    @Override
    public final AcquireSEAppListRequestParams createFromParcel(Parcel parcel) {
        // The constructor must read fields in the order they were written, or every later value
        // comes out shifted.
        return new AcquireSEAppListRequestParams(parcel);
    }

    @Override
    public final AcquireSEAppListRequestParams[] newArray(int i) {
        return new AcquireSEAppListRequestParams[i];
    }
}
