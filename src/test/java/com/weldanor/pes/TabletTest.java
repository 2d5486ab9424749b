/*
 * Under sw600dp qualifiers, walks speciality, year, term and question, and checks which fragment
 * fills each of the panes content, content2 and content3. pane finds a fragment by its container
 * id, and title reads the question title from content3.
 */
package com.weldanor.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.fragments.ListOfQuestionsFragment;
import com.weldanor.pes.fragments.PesSpecsFragment;
import com.weldanor.pes.fragments.PesTermsFragment;
import com.weldanor.pes.fragments.PesYearsFragment;
import com.weldanor.pes.fragments.QuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a tablet the screens of speciality, year, term and question share the panes content,
 * content2 and content3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w800dp-h1280dp")
public class TabletTest {

    @Test
    public void specialityYearTermAndQuestionWalkThroughThePanes() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        assertTrue(pane(activity, R.id.content) instanceof PesSpecsFragment);
        // content2 stays empty until a speciality is chosen.
        assertNull(pane(activity, R.id.content2));

        TestSupport.click(TestSupport.withText(pane(activity, R.id.content).getView(), "Choroby wewnętrzne"));
        assertTrue(pane(activity, R.id.content2) instanceof PesYearsFragment);
        assertNull(pane(activity, R.id.content3));

        TestSupport.click(TestSupport.withText(pane(activity, R.id.content2).getView(), "2024"));
        // Choosing a year puts the terms in content3, while the specialities stay in content.
        assertTrue(pane(activity, R.id.content) instanceof PesSpecsFragment);
        assertTrue(pane(activity, R.id.content3) instanceof PesTermsFragment);

        // The term's questions take the year's pane, and the first one opens beside them.
        TestSupport.click(TestSupport.withText(pane(activity, R.id.content3).getView(), "wiosna"));
        assertTrue(pane(activity, R.id.content) instanceof PesSpecsFragment);
        assertTrue(pane(activity, R.id.content2) instanceof ListOfQuestionsFragment);
        assertTrue(pane(activity, R.id.content3) instanceof QuestionFragment);
        // Choosing a term also opens its first question in content3.
        assertEquals("2024 wiosna pytanie 1", title(activity));

        ListView list = pane(activity, R.id.content2).getView().findViewById(R.id.listViewQuestions);
        // The third laid-out row, which is question 3 while the list is at its top.
        TestSupport.click(list.getChildAt(2).findViewById(R.id.detailsQuestionLayout));
        assertTrue(pane(activity, R.id.content2) instanceof ListOfQuestionsFragment);
        // The question list stays in content2, and content3 now shows question 3, whose title ends
        // with " * ".
        assertEquals("2024 wiosna pytanie 3 * ", title(activity));
    }

    /**
     * Null when nothing has been added to that container.
     */
    private static Fragment pane(PesYearsActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    private static String title(PesYearsActivity activity) {
        TextView title = pane(activity, R.id.content3).getView().findViewById(R.id.questionTitle);
        return title.getText().toString();
    }
}
