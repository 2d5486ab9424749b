/*
 * Holds one exam question with its five answer texts, correct-answer string and two flags, and can
 * travel through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Equality and hash depend on the id
 * alone. changeStringAnswerToAnswer turns the slash-separated correct string into a list of Answer
 * values.
 */
package com.weldanor.pes.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldanor.pes.objects.Answer;

import java.util.ArrayList;

public class QuestionData implements Parcelable {

    private int id;
    private int id_exam;
    private String year;
    private String term;
    private PesKind spec;
    private int num;
    private String question;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String answerE;
    /**
     * Slash-separated answer tokens, parsed by changeStringAnswerToAnswer into accepted answers.
     */
    private String correct;
    private boolean foto;
    private boolean canceled;
    private String rel_question;

    /**
     * Leaves every field at its default: null strings and spec, zero ints, false flags.
     */
    public QuestionData(){

    }

    public QuestionData(int id,int id_exam, String year, String term,PesKind spec, int num, String question,
                        String answerA, String answerB, String answerC, String answerD,
                        String answerE, String correct, boolean foto, boolean canceled, String rel_question) {

        this.id = id;
        this.id_exam = id_exam;
        this.year = year;
        this.term = term;
        this.spec = spec;
        this.num = num;
        this.question = question;
        this.answerA = answerA;
        this.answerB = answerB;
        this.answerC = answerC;
        this.answerD = answerD;
        this.answerE = answerE;
        this.correct = correct;
        this.foto = foto;
        this.canceled = canceled;
        this.rel_question = rel_question;
    }

    /**
     * Each read must mirror the matching write in writeToParcel; a mismatch shifts every later
     * field. spec is read with PesKind's class loader.
     */
    public QuestionData(Parcel in) {
        this.id = in.readInt();
        this.id_exam = in.readInt();
        this.year = in.readString();
        this.term = in.readString();
        this.spec = in.readParcelable(PesKind.class.getClassLoader());
        this.num =  in.readInt();
        this.question =  in.readString();
        this.answerA = in.readString();
        this.answerB = in.readString();
        this.answerC = in.readString();
        this.answerD = in.readString();
        this.answerE = in.readString();
        this.correct = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        this.foto =  in.readByte() != 0;
        this.canceled =  in.readByte() != 0;
        this.rel_question = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(id_exam);
        dest.writeString(year);
        dest.writeString(term);
        dest.writeParcelable(spec, flags);
        dest.writeInt(num);
        dest.writeString(question);
        dest.writeString(answerA);
        dest.writeString(answerB);
        dest.writeString(answerC);
        dest.writeString(answerD);
        dest.writeString(answerE);
        dest.writeString(correct);
        dest.writeByte((byte) (foto ? 1 : 0));
        dest.writeByte((byte) (canceled ? 1 : 0));
        dest.writeString(rel_question);
    }

    /**
     * The platform looks up this field by name to rebuild instances from a Parcel.
     */
    public static final Creator<QuestionData> CREATOR = new Creator<QuestionData>() {
        @Override
        public QuestionData createFromParcel(Parcel in) {
            return new QuestionData(in);
        }

        @Override
        public QuestionData[] newArray(int size) {
            return new QuestionData[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getId_exam() {
        return id_exam;
    }

    public String getYear() {
        return year;
    }

    public String getTerm() {
        return term;
    }

    public int getNum() {
        return num;
    }

    public String getQuestion() {
        return question;
    }

    public String getA() {
        return answerA;
    }

    public String getB() {
        return answerB;
    }

    public String getC() {
        return answerC;
    }

    public String getD() {
        return answerD;
    }

    public String getE() {
        return answerE;
    }

    public String getCorrect() {
        return correct;
    }

    public boolean getFoto() {
        return foto;
    }

    public boolean getCanceled() {
        return canceled;
    }

    public PesKind getSpec() {
        return spec;
    }

    public String getRel() {
        return rel_question;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps a subclass instance unequal even when its id matches.
        if (o == null || getClass() != o.getClass()) return false;
        QuestionData that = (QuestionData) o;
        // Two questions with the same id are equal even if their texts differ.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Like equals, on id alone.
        return id;
    }

    /**
     * Each non-blank piece between slashes is passed to Answer.createAnswer untrimmed, so " C"
     * keeps its leading space. A string like "A/ /B" makes two calls.
     */
    public static ArrayList<Answer> changeStringAnswerToAnswer(String correctAnswer) {
        ArrayList<Answer> result = new ArrayList<>();
        for (String split : correctAnswer.split("/")) {
            if (!split.trim().isEmpty()) {
                result.add(Answer.createAnswer(split));
            }
        }
        // X together with any other answer clears the whole list, so the next check leaves just
        // [X]. An empty or all-blank string also ends as [X], so the result is never empty.
        if (result.contains(Answer.X) && result.size() > 1) {
            result.clear();
        }
        if (result.isEmpty()) {
            result.add(Answer.X);
        }
        return result;
    }
}
