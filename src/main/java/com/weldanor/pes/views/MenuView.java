package com.weldanor.pes.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.weldanor.pes.R;
import com.weldanor.pes.databinding.MenuBinding;

/**
 * The side menu over layout menu. A click on a button is passed on by its id to the
 * OnMenuItemClick listener; the button of the screen shown is marked as chosen (selected, with
 * the selected_menu background).
 */
public class MenuView extends LinearLayout {

    /**
     * Told the id of the menu button clicked.
     */
    public interface OnMenuItemClick {
        void onMenuItemClick(int id);
    }

    private final MenuBinding binding;
    private final Button[] buttons;
    private OnMenuItemClick onMenuItemClickListener;

    /**
     * Marks the button whose id is chosenId.
     */
    public MenuView(Context context, int chosenId) {
        super(context);
        setOrientation(VERTICAL);
        binding = MenuBinding.inflate(LayoutInflater.from(context), this, true);
        buttons = new Button[]{binding.examsMenu, binding.questionsMenu, binding.resultsMenu,
                binding.favouritiesMenu, binding.bSettings, binding.bInfo, binding.bClose};
        for (Button button : buttons) {
            button.setOnClickListener(v -> {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(v.getId());
                }
            });
        }
        setChosen(chosenId);
    }

    public void setOnMenuItemClickListener(OnMenuItemClick listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setExamMenuButtonChosen() {
        setChosen(R.id.examsMenu);
    }

    public void setQuestionsMenuButtonChosen() {
        setChosen(R.id.questionsMenu);
    }

    public void setResultsMenuButtonChosen() {
        setChosen(R.id.resultsMenu);
    }

    public void setFavouritiesMenuButtonChosen() {
        setChosen(R.id.favouritiesMenu);
    }

    /**
     * Marks the button with the given id and unmarks all others.
     */
    private void setChosen(int chosenId) {
        for (Button button : buttons) {
            boolean chosen = button.getId() == chosenId;
            button.setSelected(chosen);
            button.setBackgroundColor(ContextCompat.getColor(getContext(),
                    chosen ? R.color.selected_menu : R.color.menu_bg));
        }
    }
}
