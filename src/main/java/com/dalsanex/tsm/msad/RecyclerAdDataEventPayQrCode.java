/*
 * Parcelable payload carrying the ad list that MsAd posts for its second placement ID and for ID
 * 1033810, built the same way as the home event.
 */
package com.dalsanex.tsm.msad;

import android.os.Parcel;
import android.os.Parcelable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdDataEventPayQrCode implements Parcelable {
    private List<RecyclerAdData> eventData;

    public List<RecyclerAdData> getEventData() {
        return eventData;
    }

    public void setEventData(List<RecyclerAdData> eventData) {
        this.eventData = eventData;
    }

    public RecyclerAdDataEventPayQrCode(List<RecyclerAdData> eventData) {
        this.eventData = eventData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element by its runtime type, so every RecyclerAdData must be a
        // type Parcel can write, or writing fails.
        dest.writeList(this.eventData);
    }

    protected RecyclerAdDataEventPayQrCode(Parcel in) {
        // Reads into a new list, using RecyclerAdData's class loader to rebuild each element; an
        // empty list written comes back as an empty list.
        this.eventData = new ArrayList<RecyclerAdData>();
        in.readList(this.eventData, RecyclerAdData.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel through the
     * protected constructor; newArray only allocates.
     */
    public static final Parcelable.Creator<RecyclerAdDataEventPayQrCode> CREATOR = new Parcelable.Creator<RecyclerAdDataEventPayQrCode>() {
        @Override
        public RecyclerAdDataEventPayQrCode createFromParcel(Parcel source) {
            return new RecyclerAdDataEventPayQrCode(source);
        }

        @Override
        public RecyclerAdDataEventPayQrCode[] newArray(int size) {
            return new RecyclerAdDataEventPayQrCode[size];
        }
    };

}
