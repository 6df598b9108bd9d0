/*
 * Builds a plain-text summary of the signed-in account from the default preferences each time the
 * view is created. Phone and group always appear; name, email and address appear only when their
 * keys are present. Nothing is fetched or edited here.
 */
package com.alnevo.ultimodevelopers.alnevo.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.util.ApplicationProperties;

/**
 * The signed-in account, from the preferences.
 */
public class MyAccount extends Fragment {
    private OnFragmentInteractionListener mListener;

    public static MyAccount newInstance(String param1, String param2) {
        MyAccount fragment = new MyAccount();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing phone shows as empty text, while a missing group shows as All.
        String details = "Phone: " + prefs.getString(ApplicationProperties.STUDENT_PHONE, "")
                + "\nGroup: " + prefs.getString(ApplicationProperties.USER_GROUP, "All");
        // Each pair holds a label and its preference key, so adding a pair adds a line to the
        // summary, placed in array order.
        String[][] optional = {{"Name", ApplicationProperties.STUDENT_NAME}, {"Email", ApplicationProperties.STUDENT_EMAIL},
                {"Address", ApplicationProperties.STUDENT_ADDRESS}};
        for (String[] field : optional) {
            // contains is checked first, so an absent key adds no line at all rather than a label
            // with an empty value. A key stored as an empty string still adds its label, for
            // example "Email: ".
            if (prefs.contains(field[1])) {
                details += "\n" + field[0] + ": " + prefs.getString(field[1], "");
            }
        }
        ((TextView) view.findViewById(R.id.account_details)).setText(details);
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
