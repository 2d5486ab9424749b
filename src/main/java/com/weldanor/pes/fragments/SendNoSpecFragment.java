/*
 * Lists specialisations stored in the local database that are not yet on the PES specialisation
 * list and lets the user pick some. Names are matched trimmed and case-insensitively. The ids of
 * the picked entries are sent by an async SendNoSpec task. The button posts to the production
 * endpoint, and two dialog-style helpers choose the production or the test endpoint.
 */
package com.weldanor.pes.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.NewSpecAdapter;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.db.PesKind;
import com.weldanor.pes.model.SendNoSpec;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment do wysyłania wybranych specjalizacji, których brakuje na liście PES
 */
public class SendNoSpecFragment extends BaseFragment {
    /**
     * Endpoints for the send request: production and a local test server.
     */
    private static String SEND_URL_PROD = "http://api.quizmaker.example/mobile/pes/new_spec.php";
    private static String SEND_URL_TEST = "http://10.0.0.90/dev/mobile/api/pes/new_spec.php";
    
    public static BaseFragment newInstance(Bundle args) {
        BaseFragment f = new SendNoSpecFragment();
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.add_new_spec, container, false);
        ListView listView = root.findViewById(R.id.specsList);
        Button button = root.findViewById(R.id.newSpecButton);
        ArrayList<String> newSpecs = InternalDBHelper.getInstance(getActivity()).getAllSpecs();
        ArrayList<PesKind> allPesSpecs = PesYearsActivity.db.getAllSpecs(getActivity());
        ArrayList<String> foundSpecs = new ArrayList<>();
        
        // A name such as " Cardio" matches "cardio". The untrimmed entry is recorded, so removeAll
        // below finds it by equals, and removeAll drops every duplicate of that name too.
        for(int i = 0; i < newSpecs.size(); i++) {
            String newSpec = newSpecs.get(i).trim();
            
            for(int j = 0; j < allPesSpecs.size(); j++) {
                String pesSpec = allPesSpecs.get(j).getName().trim();
                boolean equal = pesSpec.toLowerCase().equals(newSpec.toLowerCase());
                
                if(equal) {
                    foundSpecs.add(newSpecs.get(i));
                    break;
                }
            }
        }
        
        newSpecs.removeAll(foundSpecs);
        
        // The adapter shows only names that had no match, and supplies the ids of the selected
        // rows.
        NewSpecAdapter adapter = new NewSpecAdapter(getActivity(), newSpecs);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        
        button.setOnClickListener(v -> {
            // A copy of the selected ids is posted to the production endpoint.
            sendSpec(new ArrayList<>(adapter.getSelectedSpecsIds()), SEND_URL_PROD);
            
        });
        
        return root;
    }
    
    private void sendSpecToProdFromDialog(NewSpecAdapter adapter, DialogInterface dialog, int which) {
        sendSpec(new ArrayList<>(adapter.getSelectedSpecsIds()), SEND_URL_PROD);
    }
    
    private void sendSpecToTestFromDialog(NewSpecAdapter adapter, DialogInterface dialog, int which) {
        sendSpec(new ArrayList<>(adapter.getSelectedSpecsIds()), SEND_URL_TEST);
    }
    
    /**
     * A null id list sends nothing; otherwise the request runs asynchronously.
     */
    private void sendSpec(ArrayList<Integer> ids, String url) {
        if(ids != null) {
            SendNoSpec sendNoSpec = new SendNoSpec(getActivity(), ids);
            sendNoSpec.startAsync(url);
        }
    }
    
    @Override
    public void onResume() {
        // The back arrow is shown on phones and hidden on tablets, before the base class resume
        // runs.
        NavigateActivity a = (NavigateActivity) getActivity();
        if(a != null) {
            a.showNavigationAsArrow(!Utils.isTablet(a));
        }
        super.onResume();
    }
}
