/*
 * Drives PesYearsActivity under Robolectric through TestSupport helpers to check favourites. It
 * marks favourites with the action-bar star and browses them in a list folded by speciality, then
 * year/term, then question. It removes them by a row's remove button or by clearing the star, and
 * runs the "check yourself" exam over them. FavUtils both seeds favourites directly and reads back
 * the stored id set that most steps assert. Each step acts on the screen the previous step left,
 * so the order of taps matters. The last check reads the saved result straight from the pes_result
 * table.
 */
package com.weldanor.pes;

import static com.weldanor.pes.TestSupport.content;
import static com.weldanor.pes.TestSupport.text;
import static com.weldanor.pes.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.utils.FavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Favourites marked on a question, listed by speciality and year/term, removed, and
 * examined ("check yourself") as a favourites exam.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void favouritesAreMarkedListedAndRemoved() {
        PesYearsActivity activity = TestSupport.startMain();
        // The action-bar star of a question adds it; each question's star shows its own state.
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        TestSupport.open(activity, "Choroby wewnętrzne", "2024", "wiosna");
        tap(content(activity), "2024 wiosna pytanie 2");
        // Question 2 is not a favourite yet, so its star starts unchecked.
        assertFalse(star(activity).isChecked());
        TestSupport.click(star(activity));
        // The star stores the shown question's id, here 2.
        assertEquals(Set.of(2), FavUtils.getFavourites(activity));
        TestSupport.click(content(activity).findViewById(R.id.nextQuestionButton));
        // The next question shows its own unchecked state rather than keeping the previous
        // question's check.
        assertFalse(star(activity).isChecked());
        // These favourites are seeded without navigating: 12 lands under Choroby wewnętrzne 2023
        // jesień and 15 under Pediatria, as the list checks below show.
        FavUtils.addFavourite(activity, 1);
        FavUtils.addFavourite(activity, 12);
        FavUtils.addFavourite(activity, 15);

        // Listed under folded speciality headers, then year/term, then the questions.
        openFavourites(activity);
        assertTrue(activity.getMenuView().findViewById(R.id.favouritiesMenu).isSelected());
        // The list opens folded, so only speciality headers are shown.
        assertEquals(List.of("Choroby wewnętrzne", "Pediatria"), TestSupport.texts(list(activity)));
        tap(list(activity), "Choroby wewnętrzne");
        assertEquals(List.of("Choroby wewnętrzne", "2023 jesień", "2024 wiosna", "Pediatria"),
                TestSupport.texts(list(activity)));
        // Opening one speciality leaves Pediatria folded, with the down arrow beside it.
        assertEquals(R.drawable.strzalka_white_dol, TestSupport.arrowBeside(list(activity), "Pediatria"));
        tap(list(activity), "2024 wiosna");
        // row() climbs to the swipe layout because the remove button sits there, not in the title
        // view.
        TestSupport.click(row(activity, "2024 wiosna pytanie 1").findViewById(R.id.removeQuestion));
        // Removing "2024 wiosna pytanie 1" drops id 1, leaving 2, 12 and 15.
        assertEquals(Set.of(2, 12, 15), FavUtils.getFavourites(activity));

        // A favourite opened from the list shows the star set; clearing it drops it from the list.
        tap(list(activity), "Choroby wewnętrzne");
        tap(list(activity), "2024 wiosna");
        assertFalse(TestSupport.texts(list(activity)).contains("2024 wiosna pytanie 1"));
        tap(list(activity), "2024 wiosna pytanie 2");
        assertTrue(star(activity).isChecked());
        TestSupport.click(star(activity));
        assertEquals(Set.of(12, 15), FavUtils.getFavourites(activity));
        // Back returns to the favourites list, rebuilt without question 2.
        activity.onBackPressed();
        TestSupport.idle();
        assertEquals(List.of("Choroby wewnętrzne", "Pediatria"), TestSupport.texts(list(activity)));
        tap(list(activity), "Choroby wewnętrzne");
        // With both of its favourites gone, 2024 wiosna has no header, while 12 keeps 2023 jesień.
        assertEquals(List.of("Choroby wewnętrzne", "2023 jesień", "Pediatria"), TestSupport.texts(list(activity)));

        // Removed under a search, a favourite leaves the headers on the rows still found.
        FavUtils.addFavourite(activity, 1);
        FavUtils.addFavourite(activity, 3);
        openFavourites(activity);
        ((SearchView) TestSupport.optionsMenu(activity).findItem(R.id.searchQuestions).getActionView())
                .setQuery("lekiem", false);
        // The search filters the list later, so the test polls until only the speciality with
        // matches is left.
        TestSupport.waitFor(() -> TestSupport.texts(list(activity)).equals(List.of("Choroby wewnętrzne")));
        tap(list(activity), "Choroby wewnętrzne");
        tap(list(activity), "2024 wiosna");
        TestSupport.click(row(activity, "2024 wiosna pytanie 1").findViewById(R.id.removeQuestion));
        tap(list(activity), "Choroby wewnętrzne");
        // Question 3 still matches, so its headers stay; 2023 jesień is absent because 12 does not
        // match the search.
        assertEquals(List.of("Choroby wewnętrzne", "2024 wiosna"), TestSupport.texts(list(activity)));
    }

    @Test
    public void checkYourselfExaminesTheFavouritesOfTheChosenSpeciality() {
        PesYearsActivity activity = TestSupport.startMain();
        // Without favourites it only explains.
        openFavourites(activity);
        // With no favourites, "check yourself" only shows an info dialog instead of starting an
        // exam.
        TestSupport.chooseAction(activity, R.id.action_check_yourself);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sprawdź się", Shadows.shadowOf(info).getTitle().toString());
        info.dismiss();

        // 28 is the Chirurgia ogólna favourite shown as "2024 wiosna pytanie 1" and removed below.
        FavUtils.addFavourite(activity, 2);
        FavUtils.addFavourite(activity, 12);
        FavUtils.addFavourite(activity, 15);
        FavUtils.addFavourite(activity, 28);
        // The filter offers the specialities of the favourites left after removing one here.
        openFavourites(activity);
        tap(list(activity), "Chirurgia ogólna");
        tap(list(activity), "2024 wiosna");
        TestSupport.click(row(activity, "2024 wiosna pytanie 1").findViewById(R.id.removeQuestion));
        TestSupport.chooseAction(activity, R.id.action_check_yourself);
        TestSupport.click(content(activity).findViewById(R.id.specializationFiltr));
        ListView specs = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The filter is built from the remaining favourites, so Chirurgia ogólna no longer appears
        // after the "Wszystkie" option.
        assertEquals(List.of("Wszystkie", "Choroby wewnętrzne", "Pediatria"), options(specs));
        // Position 2 picks "Pediatria", since position 0 is "Wszystkie".
        specs.performItemClick(null, 2, 2);
        TestSupport.idle();
        assertEquals("Pediatria", text(content(activity), R.id.specializationText));

        // Only the Pediatria favourite is asked; ended, it is saved as a favourites exam (id_exam 0).
        TestSupport.click(content(activity).findViewById(R.id.startBanner));
        // Only favourite 15 belongs to Pediatria, so the exam holds one question.
        assertEquals(1, list(activity).getAdapter().getCount());
        TestSupport.chooseAction(activity, R.id.action_end);
        // Ending asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> content(activity).findViewById(R.id.result_chart) != null);
        assertEquals("Ulubione", text(content(activity), R.id.yearAndTerm));
        try (Cursor saved = InternalDBHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT id_exam, spec, limitOfExam FROM pes_result", null)) {
            assertTrue(saved.moveToFirst());
            // id_exam 0 marks a favourites exam, with its speciality and a limit equal to the
            // single question asked.
            assertEquals("0 Pediatria 1", saved.getInt(0) + " " + saved.getString(1) + " " + saved.getInt(2));
            // Exactly one result row is saved.
            assertFalse(saved.moveToNext());
        }
    }

    private static void openFavourites(PesYearsActivity activity) {
        TestSupport.click(activity.getMenuView().findViewById(R.id.favouritiesMenu));
    }


    private static ListView list(PesYearsActivity activity) {
        return content(activity).findViewById(R.id.listViewQuestions);
    }


    /** The favourite checkbox in the action bar of the shown question. */
    private static CheckBox star(PesYearsActivity activity) {
        // The checkbox is looked up inside the cbFav item's action view, by the same id.
        return TestSupport.optionsMenu(activity).findItem(R.id.cbFav).getActionView().findViewById(R.id.cbFav);
    }


    /** The shown question row (swipe layout) whose title is the given text. */
    private static View row(PesYearsActivity activity, String title) {
        View view = TestSupport.withText(list(activity), title);
        // The title must lie inside a detailsQuestionSwipeLayout; otherwise the climb reaches the
        // view root, and the cast or getId fails.
        while (view.getId() != R.id.detailsQuestionSwipeLayout) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Collects the dialog's item labels through toString, as the options appear in the dialog.
     */
    private static List<String> options(ListView dialogList) {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < dialogList.getAdapter().getCount(); i++) {
            options.add(dialogList.getAdapter().getItem(i).toString());
        }
        return options;
    }
}
