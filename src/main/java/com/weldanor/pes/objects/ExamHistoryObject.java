/*
 * Records one finished exam: its year, term and spec, two long values named time and date, the
 * answered questions, the exam range, the question count and the number of correct answers. It
 * moves between components as an Android Parcel, and the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. dbId holds a database key but is not written to the
 * Parcel, so a copy rebuilt from one has a null dbId. equals compares every field including dbId,
 * while hashCode leaves dbId out, which still gives equal objects equal hashes.
 */
package com.weldanor.pes.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExamHistoryObject implements Parcelable {

    private String year;
    private String term;
    private String spec;
    private long time;
    private long date;
    private ArrayList<AnsweredQuestion> questionData;
    private ExamRange examRange;
    private int questionCount;
    private int correctAnswers;

    /**
     * Field used in the DB operations
     */
    private Integer dbId;

    /**
     * Creates questionData empty first because readTypedList fills a list it is given rather than
     * returning a new one.
     */
    public ExamHistoryObject(Parcel p){
        year = p.readString();
        term = p.readString();
        spec = p.readString();
        time = p.readLong();
        date = p.readLong();
        questionData = new ArrayList<>();
        p.readTypedList(questionData, AnsweredQuestion.CREATOR);
        examRange = (ExamRange) p.readSerializable();
        questionCount = p.readInt();
        correctAnswers = p.readInt();
    }

    /**
     * Leaves every field at its default: the strings, list, range and dbId are null and the
     * numbers are zero, so callers fill it through the setters.
     */
    public ExamHistoryObject(){

    }

    public Integer getDbId() {
        return dbId;
    }

    public void setDbId(Integer dbId) {
        this.dbId = dbId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<AnsweredQuestion> getQuestionData() {
        return questionData;
    }

    public void setQuestionData(ArrayList<AnsweredQuestion> questionData) {
        this.questionData = questionData;
    }

    public ExamRange getExamRange() {
        return examRange;
    }

    public void setExamRange(ExamRange examRange) {
        this.examRange = examRange;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExamHistoryObject that = (ExamHistoryObject) o;

        if (time != that.time) return false;
        if (date != that.date) return false;
        if (questionCount != that.questionCount) return false;
        if (correctAnswers != that.correctAnswers) return false;
        // Objects with the same content but different dbId values are unequal, for example a null
        // dbId against an assigned one.
        if (dbId != null ? !dbId.equals(that.dbId) : that.dbId != null) return false;
        if (year != null ? !year.equals(that.year) : that.year != null) return false;
        if (term != null ? !term.equals(that.term) : that.term != null) return false;
        if (spec != null ? !spec.equals(that.spec) : that.spec != null) return false;
        if (examRange != that.examRange) return false;
        return questionData != null ? questionData.equals(that.questionData) : that.questionData == null;

    }

    @Override
    public int hashCode() {
        int result = year != null ? year.hashCode() : 0;
        result = 31 * result + (term != null ? term.hashCode() : 0);
        result = 31 * result + (spec != null ? spec.hashCode() : 0);
        // Folds each 64-bit value into an int by XOR of its halves, e.g. time = 2^32 + 5 gives
        // (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (int) (date ^ (date >>> 32));
        result = 31 * result + (examRange != null ? examRange.hashCode() : 0);
        result = 31 * result + questionCount;
        result = 31 * result + correctAnswers;
        result = 31 * result + (questionData != null ? questionData.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
        dest.writeString(term);
        dest.writeString(spec);
        dest.writeLong(time);
        dest.writeLong(date);
        // Each AnsweredQuestion is written through its own writeToParcel, and readTypedList with
        // AnsweredQuestion.CREATOR reverses it on the read side.
        dest.writeTypedList(questionData);
        // ExamRange is an enum, so it goes in as a Serializable and is cast back on read.
        dest.writeSerializable(examRange);
        dest.writeInt(questionCount);
        dest.writeInt(correctAnswers);
    }

    public static final Parcelable.Creator<ExamHistoryObject> CREATOR = new Parcelable.Creator<ExamHistoryObject>() {
        public ExamHistoryObject createFromParcel(Parcel p){
            return new ExamHistoryObject(p);
        }
        public ExamHistoryObject[] newArray(int size){
            return new ExamHistoryObject[size];
        }
    };
}
