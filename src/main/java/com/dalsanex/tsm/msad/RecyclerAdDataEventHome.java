/*
 * Sticky-event payload carrying the ad list that MsAd loads for its first placement ID. It is
 * Parcelable, so the list can be written to a Parcel and read back.
 */
package com.dalsanex.tsm.msad;

import android.os.Parcel;
import android.os.Parcelable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdDataEventHome implements Parcelable {

    private List<RecyclerAdData> eventData;

    public List<RecyclerAdData> getEventData() {
        return eventData;
    }

    public void setEventData(List<RecyclerAdData> eventData) {
        this.eventData = eventData;
    }

    public RecyclerAdDataEventHome(List<RecyclerAdData> eventData) {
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

    protected RecyclerAdDataEventHome(Parcel in) {
        // Reads into a fresh list, using RecyclerAdData's class loader to rebuild the elements; an
        // empty list written comes back empty.
        this.eventData = new ArrayList<RecyclerAdData>();
        in.readList(this.eventData, RecyclerAdData.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel through the
     * protected constructor.
     */
    public static final Creator<RecyclerAdDataEventHome> CREATOR = new Creator<RecyclerAdDataEventHome>() {
        @Override
        public RecyclerAdDataEventHome createFromParcel(Parcel source) {
            return new RecyclerAdDataEventHome(source);
        }

        @Override
        public RecyclerAdDataEventHome[] newArray(int size) {
            return new RecyclerAdDataEventHome[size];
        }
    };
}
