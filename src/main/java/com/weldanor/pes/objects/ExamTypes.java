/*
 * Lists the exam modes, each tied to a string resource id that getDescription returns for looking
 * up its text.
 */
package com.weldanor.pes.objects;

import com.weldanor.pes.R;

public enum ExamTypes {
    NO_ANSWER (R.string.no_answer),
    UNTIL_CORRECT_ANSWER(R.string.until_correct_answer),
    WITH_ANSWERS(R.string.with_answers);

    private int description;

    ExamTypes(int i){
        this.description = i;
    }

    public int getDescription() {
        return description;
    }
}
