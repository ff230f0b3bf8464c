/*
 * Parcelable creator for QueryVendorPayStatusRequestParams, turning parcelled data back into
 * request objects.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.QueryVendorPayStatusRequestParams;

public final class QueryVendorPayStatusRequestParamsCreator implements Parcelable.Creator<QueryVendorPayStatusRequestParams> {
    
    public QueryVendorPayStatusRequestParamsCreator() {
    }
    
    @Override
    public final QueryVendorPayStatusRequestParams createFromParcel(Parcel parcel) {
        // Field reads take place in the constructor, which must follow the write order, or later
        // fields are read from the wrong bytes.
        return new QueryVendorPayStatusRequestParams(parcel);
    }

    @Override
    public final QueryVendorPayStatusRequestParams[] newArray(int i) {
        return new QueryVendorPayStatusRequestParams[i];
    }
}
