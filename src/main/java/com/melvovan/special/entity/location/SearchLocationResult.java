/*
 * Carries one place as a Parcelable so it can pass between Android components: a title, a snippet,
 * a coordinate and a selection flag. A Parcel holds values without names, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order: selected, title, snippet,
 * latLonPoint.
 */
package com.melvovan.special.entity.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place: picked from the place search or found for the map's centre. selected is set once the
 * user has chosen it from the search.
 */
public class SearchLocationResult implements Parcelable {
    public boolean selected;
    public String title;
    public String snippet;
    public LatLonPoint latLonPoint;

    public SearchLocationResult() {
    }

    protected SearchLocationResult(Parcel in) {
        // selected travels as one byte. writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        this.selected = in.readByte() != 0;
        this.title = in.readString();
        this.snippet = in.readString();
        // The LatLonPoint class loader is needed to rebuild the nested Parcelable. A null point
        // written by writeParcelable reads back as null.
        this.latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.snippet);
        dest.writeParcelable(this.latLonPoint, flags);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances, so it must stay
     * public, static and final under that name.
     */
    public static final Creator<SearchLocationResult> CREATOR = new Creator<SearchLocationResult>() {
        @Override
        public SearchLocationResult createFromParcel(Parcel source) {
            return new SearchLocationResult(source);
        }

        @Override
        public SearchLocationResult[] newArray(int size) {
            return new SearchLocationResult[size];
        }
    };

    public SearchLocationResult(boolean selected, String title, String snippet, LatLonPoint latLonPoint) {
        this.selected = selected;
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
    }
}
