/*
 * Shows one question image, given as a Base64 string argument, in a zoomable
 * SubsamplingScaleImageView. When the string is missing or empty, only a short toast is shown. On
 * resume the host PesYearsActivity is told this fragment is visible.
 */
package com.weldanor.pes.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

public class QuestionImageFragment extends BaseFragment{

    public static final String QUESTION_IMAGE_URL = "http://api.app-host.example/mobile/pes/image.php";
    /**
     * Argument key under which the caller stores the Base64-encoded image bytes.
     */
    public static final String IMAGE_STRING = "IMAGE_STRING";

    public static BaseFragment newInstance(Bundle bundle) {
        QuestionImageFragment questionImageFragment = new QuestionImageFragment();
        questionImageFragment.setArguments(bundle);
        return questionImageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_img, container, false);
        final SubsamplingScaleImageView imageView = rootView.findViewById(R.id.questionPicture);
        if(getArguments()!=null) {
            String imageString = getArguments().getString(IMAGE_STRING);
            // A null or empty string shows the toSeeImageTurnOnInternet message and leaves the
            // view without an image.
            if(imageString==null || imageString.isEmpty()){
                Toast.makeText(getActivity(), R.string.toSeeImageTurnOnInternet, Toast.LENGTH_SHORT).show();
            } else {
                // Base64.DEFAULT accepts line breaks in the input. Malformed Base64 makes
                // Base64.decode throw IllegalArgumentException. Bytes that are not a decodable
                // image make BitmapFactory return null.
                byte[] imageBytes = Base64.decode(imageString, Base64.DEFAULT);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                imageView.setImage(ImageSource.bitmap(bitmap));
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // The host is cast straight to PesYearsActivity, so this fragment needs that activity. The
        // navigation arrow is set, and the fragment registers as visible before super.onResume
        // runs.
        PesYearsActivity pesYearsActivity = ((PesYearsActivity) getActivity());
        if (pesYearsActivity != null){
            pesYearsActivity.showNavigationAsArrow(!Utils.isTablet(getActivity()));
            pesYearsActivity.setVisibleFragment(this);
        }
        super.onResume();
    }
}
