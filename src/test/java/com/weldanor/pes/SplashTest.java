/*
 * Follows the launch path: Splash opens the question database, finishes and starts
 * PesYearsActivity, and the test builds that activity from the captured intent. It then checks the
 * speciality list and that closeMenu shuts the side drawer.
 */
package com.weldanor.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.weldanor.pes.activities.PesYearsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash screen opens the question database and leads to the main screen, which lists
 * the specialities; the side menu opens and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashLeadsToTheSpecialitiesAndTheMenuOpensAndCloses() {
        // Clears the static database holders, so that Splash opens the database for this test's
        // application.
        TestSupport.resetSingletons();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // Once Splash is finishing, its next activity has been started and can be read from its
        // shadow.
        TestSupport.waitFor(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(PesYearsActivity.class.getName(), next.getComponent().getClassName());

        PesYearsActivity main = Robolectric.buildActivity(PesYearsActivity.class, next).setup().get();
        TestSupport.idle();
        ListView specs = main.findViewById(R.id.listViewPes);
        // Three specialities in the test data, Pediatria among them.
        assertEquals(3, specs.getAdapter().getCount());
        assertTrue(TestSupport.texts(specs).contains("Pediatria"));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false opens without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.closeMenu();
        // closeMenu animates; 20 steps of 50 ms advance the looper clock by one second, and
        // computeScroll moves the drawer, since no frames are drawn here.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
