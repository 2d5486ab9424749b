package com.weldanor.utils.user_interface.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

/**
 * Dialogs shared by the screens.
 */
public class FragmentDialogUtil {

    /**
     * Single-choice list from a string-array resource. Arguments: "title" (string resource id),
     * "optionsArray" (array resource id) and "resultField" (id of the activity's TextView that
     * receives the chosen text).
     */
    public static class RadiobuttonDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            CharSequence[] options = getResources().getTextArray(args.getInt("optionsArray"));
            return createRadiobuttonDialog(this, args.getInt("title"), options, args.getInt("resultField"));
        }
    }

    /**
     * Single-choice list from the given texts. Arguments: "title" (string resource id),
     * "charSequenceData" (the texts) and "resultField" (id of the activity's TextView that
     * receives the chosen text).
     */
    public static class RadiobuttonDialogFromCharSequenceArrayFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            CharSequence[] options = args.getCharSequenceArray("charSequenceData");
            return createRadiobuttonDialog(this, args.getInt("title"), options, args.getInt("resultField"));
        }
    }

    /**
     * Information dialog with an OK button. Arguments: "TITLE" and "TEXT".
     */
    public static class TextDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(args.getString("TITLE"))
                    .setMessage(args.getString("TEXT"))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }

    /**
     * The user-type setting ("userTypePref" in the default preferences).
     */
    public static class UserDialog {
        public static boolean isDoctor(Context context) {
            return "doctor".equals(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("userTypePref", null));
        }
    }

    /**
     * The option now shown in the target view starts checked; a click writes the chosen option
     * into that view and closes the dialog.
     */
    private static Dialog createRadiobuttonDialog(DialogFragment fragment, int title, CharSequence[] options, int resultField) {
        TextView resultView = fragment.requireActivity().findViewById(resultField);
        int checked = -1;
        for (int i = 0; i < options.length; i++) {
            if (options[i].toString().equals(resultView.getText().toString())) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(fragment.requireActivity())
                .setTitle(title)
                .setSingleChoiceItems(options, checked, (dialog, which) -> {
                    TextView target = fragment.requireActivity().findViewById(resultField);
                    target.setText(options[which]);
                    dialog.dismiss();
                })
                .create();
    }

    /**
     * Shows a question with a positive and a negative button; either listener may be null.
     */
    public static void showTwoAnswersDialog(Context context, String title, String message, String positiveText,
                                            String negativeText, DialogInterface.OnClickListener positiveListener,
                                            DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Shows information with a title and an OK button; the message is laid out with the given
     * Gravity.
     */
    public static void showOneAnswerInfoDialogWithTitle(Context context, String title, String message,
                                                        DialogInterface.OnClickListener okListener, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        messageView.setGravity(gravity);
    }
}
