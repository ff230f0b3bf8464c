/*
 * Parcelable creator for CardListStatusChangedRequestParams: single objects come from the Parcel
 * constructor, and arrays come from newArray.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.CardListStatusChangedRequestParams;

public final class CardListStatusChangedRequestParamsCreator implements Parcelable.Creator<CardListStatusChangedRequestParams> {

    public CardListStatusChangedRequestParamsCreator() {
        super();
    }

    @Override
    public final CardListStatusChangedRequestParams createFromParcel(Parcel parcel) {
        // Returns a new instance on every call, so two reads of the same data give two distinct
        // objects.
        return new CardListStatusChangedRequestParams(parcel);
    }

    @Override
    public final CardListStatusChangedRequestParams[] newArray(int i) {
        return new CardListStatusChangedRequestParams[i];
    }
}
