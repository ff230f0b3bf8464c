// Stand-in for the UnionPay TSM "mi" addon SDK's CardListStatusChangedRequestParams (a vendor jar no registry
// serves): a RequestParams of its own type, so that the service's CardListStatusChanged request comes back as one
// through its CREATOR.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.parcel.CardListStatusChangedRequestParamsCreator;

public class CardListStatusChangedRequestParams extends RequestParams {
    public static final Parcelable.Creator<CardListStatusChangedRequestParams> CREATOR = new CardListStatusChangedRequestParamsCreator();

    public CardListStatusChangedRequestParams() {
    }

    public CardListStatusChangedRequestParams(Parcel parcel) {
        super(parcel);
    }
}
