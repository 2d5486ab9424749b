/*
 * Hosts the exam-browsing screens and decides where the back and home buttons lead among them. A
 * static database handle, the exam term and year list, and the spec list are loaded in onCreate
 * and onResume through reloadDbDatasIfNeeded, and are shared with other classes through static
 * fields. Fragments register themselves through setVisibleFragment and setListOfQuestionsFragment.
 * onBackPressed and onOptionsItemSelected branch on that fragment's type and on phone versus
 * tablet. Depending on the case, they ask the question list to end the exam, open a fixed screen
 * at NavigationLevel.FIRST through the goTo methods, or pop the tablet back stack.
 */
package com.weldanor.pes.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.weldanor.pes.MenuListener;
import com.weldanor.pes.R;
import com.weldanor.pes.db.DB;
import com.weldanor.pes.db.ExamData;
import com.weldanor.pes.db.PesKind;
import com.weldanor.pes.fragments.CurrentExamOptionsFragment;
import com.weldanor.pes.fragments.ListOfQuestionsFragment;
import com.weldanor.pes.fragments.ListOfResultsFragment;
import com.weldanor.pes.fragments.PesSpecsFragment;
import com.weldanor.pes.fragments.QuestionFragment;
import com.weldanor.pes.fragments.QuestionImageFragment;
import com.weldanor.pes.fragments.ResultFragment;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.pes.views.MenuView;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;

import java.util.ArrayList;

public class PesYearsActivity extends NavigateActivity {
	
	public static DB db;
	public static ArrayList<ExamData> examDatas;
	private ListOfQuestionsFragment listOfQuestionsFragment;
	private BaseFragment visibleFragment;
	private MenuItem homeItem;
	private Menu menu;
	private MenuView menuView;
	public static ArrayList<PesKind> allSpecs;
	
	
	/**
	 * db and allSpecs are fetched only while they are null, but examDatas is queried again on
	 * every call, so each onCreate and onResume refreshes it. Both callers here pass a null pes
	 * straight to getListOfTermsAndYears.
	 */
	public static void reloadDbDatasIfNeeded(Context mContext, final PesKind pes) {
		if (PesYearsActivity.db == null) {
			PesYearsActivity.db = DB.getInstance(mContext);
		}
		PesYearsActivity.examDatas = PesYearsActivity.db.getListOfTermsAndYears(mContext, pes);
		if (allSpecs == null) {
			allSpecs = PesYearsActivity.db.getAllSpecs(mContext);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PesYearsActivity.reloadDbDatasIfNeeded(PesYearsActivity.this,null);
	}

	/**
	 * Uses the launching intent's extras, or an empty bundle if there are none. It sets "isExam"
	 * to true only when the caller left it out, so an explicit false is kept.
	 */
	@Override
	protected BaseFragment getStartFragment() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		if (!extras.containsKey("isExam")) {
			extras.putBoolean("isExam", true);
		}
		return PesSpecsFragment.newInstace(extras);
	}
	
	/**
	 * Keeps the menu so that onOptionsItemSelected and onBackPressed can look up the home item
	 * later if it is not found here.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.menu = menu;
		homeItem = menu.findItem(android.R.id.home);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected View getMenuView(LayoutInflater inflater, ViewGroup container, boolean isFullScreen) {
		MenuListener menuListener = MenuListener.newInstance(this);
		menuView = new MenuView(this,menuListener.getChoosenId());
		menuView.setOnMenuItemClickListener(menuListener);
		return menuView;
	}
	
	/**
	 * Only users for whom isDoctor returns true get a bitmap from the database; everyone else
	 * passes null to advertFromBitmap.
	 */
	@Override
	protected View getSmallAdvert() {
		Bitmap bitmap = null;
		if (FragmentDialogUtil.UserDialog.isDoctor(this)) {
			bitmap = DB.getInstance(this).getSmallAdvert(this);
		}
		return advertFromBitmap(bitmap);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PesYearsActivity.reloadDbDatasIfNeeded(PesYearsActivity.this, null);
		MenuListener.newInstance(this);

	}

	/**
	 * On phones, a null item is replaced by the home item, which lets onBackPressed route through
	 * here. A home press with a known visible fragment is handled by fragment type: the question
	 * list asks whether to end the exam, a result goes to the result list, and options opened from
	 * favourites go back to favourites. Every other case falls through to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (Utils.isTablet(this)) {
			return super.onOptionsItemSelected(item);
		} else {
			if ((homeItem == null) && (menu != null)) {
				homeItem = menu.findItem(android.R.id.home);
			}
			// With neither an item nor a home item there is nothing to dispatch, and the item
			// would be dereferenced below.
			if ((item == null) && (homeItem == null)) {
				return false;
			}
			if (item == null) {
				item = menu.findItem(android.R.id.home);
			}
			
			if (item.getItemId() == android.R.id.home) {
				if (visibleFragment != null) {
					
					if (visibleFragment instanceof ListOfQuestionsFragment) {
						ListOfQuestionsFragment listOfQuestionFragment = (ListOfQuestionsFragment) visibleFragment;
						listOfQuestionFragment.askIfEndExam(item);
						return true;
					} else if (visibleFragment instanceof ResultFragment) {
						goToResultList();
						return true;
					} else if (visibleFragment instanceof CurrentExamOptionsFragment) {
						CurrentExamOptionsFragment currentExamOptionsFragment = (CurrentExamOptionsFragment) visibleFragment;
						if (currentExamOptionsFragment.isFromFavourities()) {
							goToFavouritiesScreen();
							return true;
						}
					}
					return super.onOptionsItemSelected(item);
				}
			}
		}
		// On tablets, the end, check-yourself and favourite actions return false. Returning false
		// lets Android offer the item to fragments instead of letting the base class handle it.
		if (Utils.isTablet(this)) {
			if ((R.id.action_end == item.getItemId())
					|| (R.id.action_check_yourself == item.getItemId())
					|| (R.id.cbFav == item.getItemId())
					) {
				return false;
			} else {
				return super.onOptionsItemSelected(item);
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	

	public void setVisibleFragment(BaseFragment baseFragment) {
		visibleFragment = baseFragment;
	}

	/**
	 * When a home item exists, back behaves exactly like the home button, so both share the
	 * routing in onOptionsItemSelected. Without a home item, the branches below choose the target
	 * from the type of the visible fragment.
	 */
	@Override
	public void onBackPressed() {
		if (visibleFragment instanceof ListOfQuestionsFragment) {
			if (homeItem != null) {
				onOptionsItemSelected(homeItem);
			} else {
				((ListOfQuestionsFragment) visibleFragment)
						.askIfEndExam(null);
			}
		} else {
			if (homeItem != null) {
				onOptionsItemSelected(homeItem);
			} else {
				if (visibleFragment instanceof QuestionImageFragment) {
					super.onBackPressed();
				} else if (visibleFragment instanceof QuestionFragment) {
					QuestionFragment questionFragment = (QuestionFragment) visibleFragment;
					// Questions opened from favourites return to the first level. Otherwise, a
					// tablet pops the back stack while it holds more than one entry, and with one
					// or fewer it asks the stored question list to end the exam. A phone returns
					// to the third level.
					if (questionFragment.questionFromFavourites()) {
						super.backToLevel(NavigationLevel.FIRST);
					} else {
						if (Utils.isTablet(this)) {
							int backStackSize = getFragmentManager().getBackStackEntryCount();
							if (backStackSize > 1) {
								this.navigateBackForTablet(true, false, true);
							} else {
								if (listOfQuestionsFragment != null) {
									listOfQuestionsFragment.askIfEndExam(null);
								}
							}
						} else {
							super.backToLevel(NavigationLevel.THIRD);
						}
					}
				} else if (visibleFragment instanceof ResultFragment) {
					goToResultList();
				} else if (visibleFragment instanceof ListOfResultsFragment) {
					goToFirstScreen(true);
				} else if (visibleFragment instanceof CurrentExamOptionsFragment
						&& ((CurrentExamOptionsFragment) visibleFragment).isFromFavourities()) {
					goToFavouritiesScreen();
				} else {
					// A tablet with no visible fragment pops its stack, and if the stack ends up
					// nearly empty it goes to the result list rather than the first screen.
					if (Utils.isTablet(this)
							&& (visibleFragment == null)) {
						this.navigateBackForTablet(false,true,true);
					} else{
						// homeItem was null when checked above, so it is looked up again before
						// falling back to the default back behaviour.
						homeItem = menu.findItem(android.R.id.home);
						if (homeItem != null) {
							onOptionsItemSelected(homeItem);
						} else {
							super.onBackPressed();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Pops one entry, then acts on the count it reads back. Any count below 2 goes to the first
	 * screen when fromBackToEnd is set, otherwise to the result list when backstackLessThan2 is
	 * set, otherwise hides sections down to the first level. A count of exactly 2 hides sections
	 * down to the second level, and 3 or more does nothing further. For example, a count of 1 with
	 * the flags false and true opens the result list.
	 */
	public void navigateBackForTablet(boolean fromBackToEnd, boolean backstackLessThan2, boolean isExam) {
		getFragmentManager().popBackStack();
		int backStackSize = getFragmentManager().getBackStackEntryCount();
		if (backStackSize < 2) {
			if (backStackSize < 1) {
				if (fromBackToEnd) {
					goToFirstScreen(isExam);
				} else if (backstackLessThan2) {
					goToResultList();
				} else {
					hideInvisibleSections(NavigationLevel.FIRST);
				}
			} else if (backStackSize < 2) {
				if (fromBackToEnd) {
					goToFirstScreen(isExam);
				} else if (backstackLessThan2) {
					goToResultList();
				} else {
					hideInvisibleSections(NavigationLevel.FIRST);
				}
			}
		} else if (backStackSize < 3) {
			hideInvisibleSections(NavigationLevel.SECOND);
		}
		
	}
	
	
	private void goToResultList() {
		 Bundle extras = new Bundle();

		 ListOfResultsFragment newFragment = ListOfResultsFragment.newInstace(extras);
		navigate(newFragment, NavigationLevel.FIRST);
	}

	public void goToSummaryResultFragment() {
		
		 Bundle extras = new Bundle();
		 
		 ResultFragment newFragment = ResultFragment.newInstace(extras);
	
		navigate(newFragment, NavigationLevel.FIRST);
	}


	/**
	 * Opens the question list outside exam mode, with answers shown, questions and answers in
	 * fixed order, and the from_favourities flag set.
	 */
	public void goToFavouritiesScreen() {
		Bundle extras = new Bundle();
		extras.putBoolean("isExam", false);
		extras.putSerializable("examType", ExamTypes.WITH_ANSWERS);
		extras.putBoolean("randomQuestion",false);
		extras.putBoolean("randomAnswers",false);
		extras.putBoolean("isResult",false);
		extras.putBoolean("from_favourities",true);
		ListOfQuestionsFragment newFragment = ListOfQuestionsFragment.newInstace(extras);
		navigate(newFragment, NavigationLevel.FIRST);
	}

	public void goToFirstScreen(boolean isExam) {
		Bundle extras = new Bundle();
		extras.putBoolean("isExam", isExam);
		PesSpecsFragment newFragment = PesSpecsFragment.newInstace(extras);
		navigate(newFragment, NavigationLevel.FIRST);
	}
	
	public MenuItem getHomeItem() {
		return homeItem;
	}

	public void setListOfQuestionsFragment(ListOfQuestionsFragment fragment) {
		listOfQuestionsFragment = fragment;
	}
	
	public MenuView getMenuView() {
		return menuView;
	}
	
	/**
	 * Requests both adverts again after a configuration change; the views they return are not used
	 * here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getSmallAdvert();
		getFullScreenAdvert();
	}
	
	
}
