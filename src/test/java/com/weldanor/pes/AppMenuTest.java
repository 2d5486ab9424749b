/*
 * Robolectric tests that drive PesYearsActivity the way a user would: through the side menu, list
 * taps, action-bar items, dialogs and the back and home buttons. Each test starts the main screen
 * with TestSupport.startMain and then checks which fragment is on top with shown. Back and press
 * trigger an action and then call TestSupport.idle, so the checks that follow see the result. Only
 * the test that reports missing specialities starts the stub web service and routes the app to it;
 * tearDown hands the field to TestSupport.stopServer after every test.
 */
package com.weldanor.pes;

import static com.weldanor.pes.TestSupport.content;
import static com.weldanor.pes.TestSupport.tap;
import static com.weldanor.pes.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldanor.libdrwidgetseries.activities.AboutDrWidgetActivity;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.activities.SettingsActivity;
import com.weldanor.pes.fragments.CurrentExamOptionsFragment;
import com.weldanor.pes.fragments.ListOfQuestionsFragment;
import com.weldanor.pes.fragments.ListOfResultsFragment;
import com.weldanor.pes.fragments.PesSpecsFragment;
import com.weldanor.pes.fragments.QuestionFragment;
import com.weldanor.pes.fragments.ResultFragment;
import com.weldanor.pes.fragments.SendNoSpecFragment;
import com.weldanor.pes.utils.FavUtils;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.WebServicesStub;

/**
 * Reporting missing specialities, settings, about and close, and the back and
 * home routing of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMenuTest {

    /**
     * Set only in missingSpecialitiesAreReported; JUnit makes a new instance for each test, so in
     * the other tests it is still null when tearDown runs.
     */
    private WebServicesStub server;

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** The missing names are listed; a refused send toasts, a good one is thanked. */
    @Test
    public void missingSpecialitiesAreReported() throws Exception {
        server = new WebServicesStub().start(0);
        // The app reaches the stub through a proxy on the port the stub reports, not through the
        // stub's address.
        TestSupport.useProxy(server.getPort());
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.chooseAction(activity, R.id.noSpecButt);
        ListView specs = content(activity).findViewById(R.id.specsList);
        // The report screen lists the specialities in this order; the clicks below pick items by
        // their text, not by position.
        assertEquals(List.of("Kardiologia", "Neurologia", "Dermatologia i wenerologia", "Okulistyka"),
                TestSupport.texts(specs));

        // Nothing checked: the service answers 400.
        TestSupport.click(content(activity).findViewById(R.id.newSpecButton));
        // The send finishes off the main thread, so the test polls for the toast instead of
        // reading it right after the click.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(com.weldanor.utils.R.string.unexpectedError), ShadowToast.getTextOfLatestToast());
        // A refused send leaves the user on the report screen to try again.
        assertTrue(shown(activity) instanceof SendNoSpecFragment);

        TestSupport.click(TestSupport.withText(specs, "Kardiologia"));
        TestSupport.click(TestSupport.withText(specs, "Dermatologia i wenerologia"));
        TestSupport.click(content(activity).findViewById(R.id.newSpecButton));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Checking Kardiologia and Dermatologia i wenerologia gives the stub exactly one request,
        // carrying ids 1 and 3; the earlier empty send adds no entry to this list.
        assertEquals(List.of(List.of(1, 3)), server.getReceivedSpecIdLists());
        assertEquals(activity.getString(R.string.weWillAddChoosen),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a good send the specialities screen is back on top and the back stack is empty.
        assertTrue(shown(activity) instanceof PesSpecsFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** The settings screen's choices reach the screens that read them. */
    @Test
    public void settingsChangeWhatTheAppShows() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.click(activity.getMenuView().findViewById(R.id.bSettings));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not run a started intent on its own, so the settings activity is built
        // from it and brought up with setup(); idle lets the preference fragment's transaction
        // commit.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        TestSupport.idle();
        View screen = settings.findViewById(R.id.widget_frame);
        // The checks further down show the result of these two taps: cancelled questions left out
        // and answers shuffled in favourites.
        tap(screen, activity.getString(R.string.canceledQuestionsSettings));
        tap(screen, activity.getString(R.string.randomAnswersSettings));
        tap(screen, "Rodzaj użytkownika");
        // Tapping the user-type preference opens a list dialog; picking its first entry, Lekarz,
        // makes isDoctor return true, so that entry is saved as "doctor" under userTypePref.
        androidx.appcompat.app.AlertDialog userType = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lekarz", userType.getListView().getAdapter().getItem(0).toString());
        userType.getListView().performItemClick(null, 0, 0);
        TestSupport.idle();
        settings.finish();
        assertTrue(FragmentDialogUtil.UserDialog.isDoctor(activity));

        // Cancelled questions off: question 3 of 2024 wiosna is left out.
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        open(activity, "Choroby wewnętrzne", "2024", "wiosna");
        ListView list = content(activity).findViewById(R.id.listViewQuestions);
        // With cancelled questions hidden, four questions remain in that session's list.
        assertEquals(4, list.getAdapter().getCount());
        assertFalse(TestSupport.texts(list).contains("2024 wiosna pytanie 3 (unieważnione)"));

        // Random answers in favourites: a favourite opens with its answers shuffled.
        FavUtils.setFavourite(activity, 2, true);
        // Question 2 is made a favourite first, so the favourites screen has something to open.
        TestSupport.click(activity.getMenuView().findViewById(R.id.favouritiesMenu));
        open(activity, "Choroby wewnętrzne", "2024 wiosna", "2024 wiosna pytanie 2");
        assertTrue(shown(activity) instanceof QuestionFragment);
        // The shuffle setting reaches the question screen as its "randomAnswers" argument.
        assertTrue(shown(activity).requireArguments().getBoolean("randomAnswers"));
    }

    /** About shows the name and version; close ends the app. */
    @Test
    public void aboutShowsTheVersionAndCloseEndsTheApp() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.click(activity.getMenuView().findViewById(R.id.bInfo));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutDrWidgetActivity.class.getName(), intent.getComponent().getClassName());
        AboutDrWidgetActivity about = Robolectric.buildActivity(AboutDrWidgetActivity.class, intent).setup().get();
        TextView nameAndVersion = about.findViewById(com.weldanor.libdrwidgetseries.R.id.appNameAndVersion);
        // The about screen shows app_name, a space, and the versionName of the installed package.
        assertEquals("Pytania egzaminacyjne 1.5.1", nameAndVersion.getText().toString());

        assertFalse(activity.isFinishing());
        // The close button finishes the main activity itself.
        TestSupport.click(activity.getMenuView().findViewById(R.id.bClose));
        assertTrue(activity.isFinishing());
    }

    /** Back and home lead from each screen to the one the user came from. */
    @Test
    public void backAndHomeRouteBetweenScreens() {
        PesYearsActivity activity = TestSupport.startMain();
        // A browsed question goes back to its list.
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        open(activity, "Choroby wewnętrzne", "2024", "wiosna", "2024 wiosna pytanie 1");
        // Back from a question opened through the questions menu returns to its question list.
        back(activity);
        assertTrue(shown(activity) instanceof ListOfQuestionsFragment);

        // A running exam asks first: "No" stays, "Yes" leaves to the specialities.
        startExam(activity);
        back(activity);
        // During an exam, back first asks for confirmation instead of leaving.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.reallyWantToEndExam), shadowOf(ask).getMessage().toString());
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown(activity) instanceof ListOfQuestionsFragment);
        back(activity);
        // Confirming drops the exam and all the screens that led to it.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(activity) instanceof PesSpecsFragment);

        // A result goes home to the results list, and that back to the specialities.
        startExam(activity);
        TestSupport.chooseAction(activity, R.id.action_end);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> shown(activity) instanceof ResultFragment);
        assertTrue(shown(activity) instanceof ResultFragment);
        // Home on a result goes to the results list, not to the exam it came from, and the menu
        // marks results as chosen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        TestSupport.idle();
        assertTrue(shown(activity) instanceof ListOfResultsFragment);
        assertTrue(activity.getMenuView().findViewById(R.id.resultsMenu).isSelected());
        // Back from the results list goes to the specialities and moves the menu mark to exams.
        back(activity);
        assertTrue(shown(activity) instanceof PesSpecsFragment);
        assertTrue(activity.getMenuView().findViewById(R.id.examsMenu).isSelected());

        // Exam options over the favourites go back to the favourites.
        FavUtils.setFavourite(activity, 2, true);
        TestSupport.click(activity.getMenuView().findViewById(R.id.favouritiesMenu));
        // The exam options are laid over the favourites list, so back uncovers that list and the
        // favourites mark stays.
        TestSupport.chooseAction(activity, R.id.action_check_yourself);
        assertTrue(shown(activity) instanceof CurrentExamOptionsFragment);
        back(activity);
        assertTrue(shown(activity) instanceof ListOfQuestionsFragment);
        assertTrue(activity.getMenuView().findViewById(R.id.favouritiesMenu).isSelected());
    }

    /** Exam mode from the side menu: Choroby wewnętrzne, 2024, wiosna, start. */
    private static void startExam(PesYearsActivity activity) {
        // Starts an exam from the exams menu, so there is a running exam to leave; it returns once
        // the exam's question list is shown.
        TestSupport.click(activity.getMenuView().findViewById(R.id.examsMenu));
        open(activity, "Choroby wewnętrzne", "2024", "wiosna");
        TestSupport.click(content(activity).findViewById(R.id.startBanner));
        assertTrue(shown(activity) instanceof ListOfQuestionsFragment);
    }



    private static void back(PesYearsActivity activity) {
        // onBackPressed is called directly, without a key event.
        activity.onBackPressed();
        TestSupport.idle();
    }

    private static void press(AlertDialog dialog, int button) {
        // performClick runs the listener the dialog was given for that button, as a user's tap
        // would.
        dialog.getButton(button).performClick();
        TestSupport.idle();
    }


    /**
     * The last fragment in the manager's list is taken as the screen on top; an empty list would
     * throw IndexOutOfBoundsException here.
     */
    private static Fragment shown(PesYearsActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
