/*
 * Lets the user type a message and hands it to the device's SMS app, addressed to the academy
 * number; the app itself sends nothing. AskQuestion extends this class and reuses the same screen.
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
import android.widget.EditText;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.util.ApplicationProperties;

/**
 * Feedback: the typed text goes to the academy by SMS.
 */
public class FeedBack extends Fragment {
    private OnFragmentInteractionListener mListener;

    public static FeedBack newInstance(String param1, String param2) {
        FeedBack fragment = new FeedBack();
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
        View view = inflater.inflate(R.layout.fragment_send_message, container, false);
        final EditText message = (EditText) view.findViewById(R.id.message);
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace is rejected, but the message passed on keeps its
                // original spacing, because the untrimmed text is used.
                if (message.getText().toString().trim().isEmpty()) {
                    message.setError("Please type your message");
                    return;
                }
                // ACTION_SENDTO with an smsto: URI targets messaging apps; sms_body prefills the
                // text, which the user can still edit or discard there.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ApplicationProperties.DC_NUMBER));
                sms.putExtra("sms_body", message.getText().toString());
                startActivity(sms);
                // The field is cleared right after the hand-off, whether or not the SMS is finally
                // sent.
                message.setText("");
            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
