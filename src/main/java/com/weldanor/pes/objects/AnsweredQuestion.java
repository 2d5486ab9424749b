/*
 * Pairs a question with the chosen answer and a list of correct answers, and flattens all three
 * into an Android Parcel so the pair can pass between components. A new instance starts with
 * answer NONE and an empty correct list. The Parcel constructor and writeToParcel must keep the
 * same field order. equals and hashCode use all three fields, so two entries for one question with
 * different picks count as different.
 */
package com.weldanor.pes.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldanor.pes.db.QuestionData;

import java.util.ArrayList;
import java.util.Collections;

public class AnsweredQuestion implements Parcelable{
    private QuestionData question;
    private Answer answer;
    private ArrayList<Answer> correctAnswer;

    public AnsweredQuestion(){
        answer = Answer.NONE;
        correctAnswer = new ArrayList<>();
    }

    public AnsweredQuestion(QuestionData question) {
        this();
        this.question = question;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: question, then answer, then the
     * correct-answer list.
     */
    public AnsweredQuestion(Parcel source){
        this.question = source.readParcelable(QuestionData.class.getClassLoader());
        this.answer = (Answer) source.readSerializable();
        this.correctAnswer = source.readArrayList(Answer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnsweredQuestion> CREATOR = new Parcelable.Creator<AnsweredQuestion>(){
        @Override
        public AnsweredQuestion createFromParcel(Parcel source) {
            return new AnsweredQuestion(source);
        }

        @Override
        public AnsweredQuestion[] newArray(int size) {
            return new AnsweredQuestion[size];
        }
    };

    public QuestionData getQuestion() {
        return question;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object.
     */
    public ArrayList<Answer> getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(ArrayList<Answer> correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCorrectAnswer(Answer singleAnswer) {
        // Copies the singleton into an ArrayList so the list stays mutable; a bare singletonList
        // would reject later adds.
        this.correctAnswer = new ArrayList<>(Collections.singletonList(singleAnswer));
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnsweredQuestion that = (AnsweredQuestion) o;

        if (question != null ? !question.equals(that.question) : that.question != null)
            return false;
        if (answer != that.answer) return false;
        return correctAnswer != null ? correctAnswer.equals(that.correctAnswer) : that.correctAnswer == null;

    }

    @Override
    public int hashCode() {
        int result = question != null ? question.hashCode() : 0;
        result = 31 * result + (answer != null ? answer.hashCode() : 0);
        result = 31 * result + (correctAnswer != null ? correctAnswer.hashCode() : 0);
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order sets the read order in the Parcel constructor, and reordering either side
        // would read fields into the wrong slots.
        dest.writeParcelable(this.question, flags);
        dest.writeSerializable(this.answer);
        dest.writeList(this.correctAnswer);

    }
}
