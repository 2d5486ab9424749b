/*
 * Lists the answer choices; createAnswer returns the constant whose name matches the string, or X
 * when none does, including for null.
 */
package com.weldanor.pes.objects;

public enum Answer {
    A,
    B,
    C,
    D,
    E,
    X,
    NONE;

    public static Answer createAnswer(String answer){
        for (Answer e : Answer.values()) {
            if (e.toString().equals(answer))
                return e;
        }
        return Answer.X;
    }
}
