/*
 * Holds one exam row (its id, year, term and kind) and carries it between Android components as a
 * Parcelable.
 */
package com.weldanor.pes.db;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamData implements Parcelable {
    private int id;
    private String year;
    private String term;
    private PesKind spec;

    public ExamData() {
    }

    public ExamData(int id, String year, String term, PesKind spec) {
        this.id = id;
        this.year = year;
        this.term = term;
        this.spec = spec;
    }

    public int getId() {
        return id;
    }

    public String getYear() {
        return year;
    }

    public String getTerm() {
        return term;
    }

    public PesKind getSpec() {
        return spec;
    }

    /**
     * Two exams are equal when their ids match. Year, term and kind are ignored, so the id alone
     * must identify an exam.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExamData that = (ExamData) o;

        if (!( id == that.id) ) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Like equals, on id alone.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, year, term, kind. The Parcel constructor reads them
        // back in the same order, so changing one without the other corrupts the values.
        dest.writeInt(this.id);
        dest.writeString(this.year);
        dest.writeString(this.term);
        dest.writeParcelable(this.spec, flags);
    }

    public static final Parcelable.Creator<ExamData> CREATOR = new Parcelable.Creator<ExamData>() {
        @Override
        public ExamData createFromParcel(Parcel source) {
            return new ExamData(source);
        }

        @Override
        public ExamData[] newArray(int size) {
            return new ExamData[size];
        }
    };

    public ExamData(Parcel in) {
        this.id = in.readInt();
        this.year = in.readString();
        this.term = in.readString();
        // The kind is read with PesKind's class loader so the nested Parcelable can be rebuilt.
        this.spec = in.readParcelable(PesKind.class.getClassLoader());
    }
}
