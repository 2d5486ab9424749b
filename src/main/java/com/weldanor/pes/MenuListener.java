/*
 * Turns a navigation-menu click into an action: screen items build a fragment with a Bundle of
 * flags, the about item builds an intent, settings starts its activity at once, and close ends the
 * task. A single static listener is shared, and `newInstance` rebinds it to the newest activity.
 * After any click the id is remembered, the menu is closed, and the fragment or intent is shown
 * through that activity.
 */
package com.weldanor.pes;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.weldanor.libdrwidgetseries.activities.AboutDrWidgetActivity;
import com.weldanor.pes.activities.SettingsActivity;
import com.weldanor.pes.fragments.ListOfQuestionsFragment;
import com.weldanor.pes.fragments.ListOfResultsFragment;
import com.weldanor.pes.fragments.PesSpecsFragment;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.pes.views.MenuView;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

public class MenuListener implements MenuView.OnMenuItemClick {
    public static int CHOOSEN_DEFAULT = R.id.examsMenu;
    private static MenuListener listener;
    private NavigateActivity activity;
    /**
     * Last id passed to onMenuItemClick, whatever it was; it starts as the exams item id.
     */
    private int choosenId = CHOOSEN_DEFAULT;

    public MenuListener(NavigateActivity activity) {
        this.activity = activity;
    }

    /**
     * Later calls only swap in the given activity, so clicks act on the most recent one.
     */
    public static MenuListener newInstance(NavigateActivity activity) {
        if (listener == null) {
            listener = new MenuListener(activity);
        } else {
            listener.activity = activity;
        }
        return listener;
    }

    @Override
    public void onMenuItemClick(int idChoosen) {
        // At most one of fragment or intent gets set; the fragment wins if both are set.
        BaseFragment fragment = null;
        Intent intent = null;
        Bundle args = new Bundle();
        if (idChoosen == R.id.examsMenu) {
            // The same fragment serves both exams and question browsing, told apart by "isExam".
            args.putBoolean("isExam", true);
            fragment = PesSpecsFragment.newInstace(args);
        } else if (idChoosen == R.id.questionsMenu) {
            args.putBoolean("isExam", false);
            fragment = PesSpecsFragment.newInstace(args);
        } else if (idChoosen == R.id.resultsMenu) {
            fragment = ListOfResultsFragment.newInstace(new Bundle());
        } else if (idChoosen == R.id.favouritiesMenu) {
            // Favourites reuse the question list, showing answers in fixed order with
            // "from_favourities" set.
            args.putBoolean("isExam", false);
            args.putSerializable("examType", ExamTypes.WITH_ANSWERS);
            args.putBoolean("randomQuestion", false);
            args.putBoolean("randomAnswers", false);
            args.putBoolean("isResult", false);
            args.putBoolean("from_favourities", true);
            fragment = ListOfQuestionsFragment.newInstace(args);
        } else if (idChoosen == R.id.bInfo) {
            intent = AboutDrWidgetActivity.getStartIntent(this.activity);
        } else if (idChoosen == R.id.bSettings) {
            Intent settingsIntent = new Intent(this.activity, SettingsActivity.class);
            // Settings is started at once and leaves both fragment and intent null.
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.activity.startActivity(settingsIntent);
        } else if (idChoosen == R.id.bClose && this.activity != null) {
            // Finishes this activity and every activity below it in the task that shares its
            // affinity.
            ActivityCompat.finishAffinity(this.activity);
        }
        // Stored even for ids no branch handles, so getChoosenId always reports the last click.
        this.choosenId = idChoosen;
        if (this.activity != null) {
            // The menu closes before the new screen is shown.
            this.activity.closeMenu();
            if (fragment != null) {
                this.activity.navigate(fragment, NavigationLevel.FIRST);
            } else if (intent != null) {
                this.activity.startActivity(intent);
            }
        }
    }

    public int getChoosenId() {
        return this.choosenId;
    }
}
