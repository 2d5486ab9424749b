/*
 * Names the exam scopes, each holding a fixed integer id that getId returns.
 */
package com.weldanor.pes.objects;

public enum ExamRange {

    TERM_EXAM(1),
    FULL_EXAM(-1),
    FAVOURITIES_EXAM(0);

    private int id;

    ExamRange(int i){
        this.id = i;
    }

    public int getId() {
        return id;
    }
}
