/*
 * Shows the academy number from ApplicationProperties.DC_NUMBER and opens the dialer with it when
 * the call button is tapped. The same constant feeds both the text and the dial target, so
 * changing it updates the two together.
 */
package com.alnevo.ultimodevelopers.alnevo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.util.ApplicationProperties;

/**
 * The academy's number and a button that dials it.
 */
public class ContactUs extends Fragment {
    private OnFragmentInteractionListener mListener;

    /**
     * The values go through setArguments so they survive the system recreating the fragment.
     */
    public static ContactUs newInstance(String param1, String param2) {
        ContactUs fragment = new ContactUs();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement this class's nested listener, or attach fails with
        // ClassCastException.
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((TextView) view.findViewById(R.id.contact_number)).setText(ApplicationProperties.DC_NUMBER);
        view.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only places the number in the dialer and waits for the user to press
                // call, so no call permission is involved.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ApplicationProperties.DC_NUMBER)));
            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
