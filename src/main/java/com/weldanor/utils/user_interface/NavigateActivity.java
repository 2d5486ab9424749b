package com.weldanor.utils.user_interface;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldanor.utils.R;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

/**
 * Activity with a side menu (drawer) whose screens are fragments placed by NavigationLevel.
 *
 * FIRST clears the back stack and shows its fragment; SECOND, THIRD and FOURTH first drop what
 * was shown at their own or a deeper level, then go on the back stack (named after the level), so
 * back and backToLevel return to what the shallower level showed. The *_FULL_SCREEN levels go on
 * the back stack over the screen that opened them. On a phone every level fills the pane
 * content. On a tablet FIRST fills content, SECOND content2, THIRD and FOURTH content3, and the
 * *_FULL_SCREEN levels are laid over the whole activity content.
 *
 * Adverts are a stand-in for an advertising service: a bitmap, when there is one, is shown in an
 * ImageView at the bottom of the menu pane; the full-screen advert does not exist.
 */
public abstract class NavigateActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private boolean navigationAsArrow;

    /**
     * The screen shown at level FIRST when the activity starts.
     */
    protected abstract BaseFragment getStartFragment();

    /**
     * The view placed in the menu (drawer) pane.
     */
    protected abstract View getMenuView(LayoutInflater inflater, ViewGroup container, boolean isFullScreen);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewGroup menuPane = findViewById(R.id.navigation_drawer);
        menuPane.addView(getMenuView(getLayoutInflater(), menuPane, false));
        View smallAdvert = getSmallAdvert();
        if (smallAdvert != null) {
            menuPane.addView(smallAdvert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        // A full-screen screen on a tablet lies over the panes: it gets a background and takes
        // the touches.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f.getId() == android.R.id.content) {
                    v.setBackgroundColor(Color.WHITE);
                    v.setClickable(true);
                }
            }
        }, false);

        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            navigate(getStartFragment(), NavigationLevel.FIRST);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The home button goes back one screen while it shows the arrow, and opens or closes the menu
     * otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && navigationAsArrow) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True shows the home button as an up arrow that goes back, false as the menu icon.
     */
    public void showNavigationAsArrow(boolean asArrow) {
        navigationAsArrow = asArrow;
        drawerToggle.setDrawerIndicatorEnabled(!asArrow);
    }

    public void closeMenu() {
        drawerLayout.closeDrawers();
    }

    /**
     * Shows the fragment at the given level (see the class comment for the panes and the back
     * stack).
     */
    public void navigate(BaseFragment fragment, NavigationLevel level) {
        boolean fullScreen = level == NavigationLevel.THIRD_FULL_SCREEN || level == NavigationLevel.FOURTH_FULL_SCREEN;
        // A full-screen screen covers the one that opened it, which stays for back.
        if (!fullScreen) {
            backToLevel(level);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true);
        boolean tablet = Utils.isTablet(this);
        if (tablet && fullScreen) {
            transaction.add(android.R.id.content, fragment);
        } else if (tablet && level == NavigationLevel.SECOND) {
            transaction.replace(R.id.content2, fragment);
        } else if (tablet && (level == NavigationLevel.THIRD || level == NavigationLevel.FOURTH)) {
            transaction.replace(R.id.content3, fragment);
        } else {
            transaction.replace(R.id.content, fragment);
        }
        if (level != NavigationLevel.FIRST) {
            transaction.addToBackStack(level.name());
        }
        transaction.commit();
    }

    /**
     * Drops every screen shown at the given level or deeper, so what the shallower level showed
     * comes back. FIRST empties the whole back stack.
     */
    public void backToLevel(NavigationLevel level) {
        popFromDepth(depth(level));
    }

    /**
     * Empties the panes deeper than the given level by dropping the screens shown there.
     */
    public void hideInvisibleSections(NavigationLevel level) {
        popFromDepth(depth(level) + 1);
    }

    /**
     * Pops the back stack down to, and including, its first entry at the given depth or deeper.
     */
    private void popFromDepth(int depth) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (depth(NavigationLevel.valueOf(entry.getName())) >= depth) {
                fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
    }

    private static int depth(NavigationLevel level) {
        switch (level) {
            case FIRST:
                return 1;
            case SECOND:
                return 2;
            case THIRD:
            case THIRD_FULL_SCREEN:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * Advert stand-in: the small advert view, or null when there is none.
     */
    protected View getSmallAdvert() {
        return null;
    }

    /**
     * Advert stand-in: an ImageView showing the bitmap, or null without one.
     */
    protected View advertFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ImageView advert = new ImageView(this);
        advert.setAdjustViewBounds(true);
        advert.setImageBitmap(bitmap);
        return advert;
    }

    /**
     * Advert stand-in: there is no full-screen advert.
     */
    protected View getFullScreenAdvert() {
        return null;
    }
}
