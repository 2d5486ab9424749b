package com.weldanor.pes.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldanor.utils.Utils;

import java.text.Collator;

/**
 * One speciality ("kind") of the question bank: its id and name. It travels in bundles under "kind"
 * and sorts by name, in Polish alphabetical order.
 */
public class PesKind implements Parcelable, Comparable<PesKind> {
    private final int id;
    private final String name;

    public PesKind(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(PesKind other) {
        return Collator.getInstance(Utils.PL).compare(name, other.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<PesKind> CREATOR = new Parcelable.Creator<PesKind>() {
        @Override
        public PesKind createFromParcel(Parcel source) {
            return new PesKind(source.readInt(), source.readString());
        }

        @Override
        public PesKind[] newArray(int size) {
            return new PesKind[size];
        }
    };
}
