package com.alnevo.ultimodevelopers.alnevo.fragment;

import android.net.Uri;
import android.os.Bundle;

/**
 * Ask a question: the typed question goes to the academy by SMS, like feedback.
 */
public class AskQuestion extends FeedBack {

    public static AskQuestion newInstance(String param1, String param2) {
        AskQuestion fragment = new AskQuestion();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
