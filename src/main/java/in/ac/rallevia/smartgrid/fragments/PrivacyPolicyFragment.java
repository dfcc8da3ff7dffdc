/*
 * Shows the app's privacy policy: onCreateView inflates the fragment's layout, builds the policy
 * as a fixed HTML string and renders it with Html.fromHtml into the layout's csPostTitle TextView,
 * so headings and bold runs show as styled text rather than as tags.
 */
package in.ac.rallevia.smartgrid.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.ac.rallevia.smartgrid.R;

public class PrivacyPolicyFragment extends Fragment {

    /**
     * Fragments are re-created through this constructor when their state is restored, so it must
     * stay public and take no arguments.
     */
    public PrivacyPolicyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

        TextView textView = view.findViewById(R.id.csPostTitle);

        // SectionsTest looks for the phrase "What the app sends to the servers" in the shown text,
        // so rewording that heading breaks the test.
        String html_content = "<html>\n" +
                            "<body>\n" +
                                "<h2>Privacy policy</h2>\n" +
                                "<p><strong>What the app stores on this phone:</strong> the profile the login server returns (name, user name, consumer id, email, phone number, address, city, state and pincode), in the app's private storage. Logout deletes it.</p>\n" +
                                "<p><strong>What the app sends to the servers:</strong> your email id and password when you log in; your consumer id and the dates asked for when it loads your meter readings, solar readings and bill.</p>\n" +
                                "<p>The app collects nothing else.</p>\n" +
                            "</body>\n" +
                            "</html>\n";

        textView.setText(Html.fromHtml(html_content));

        return view;
    }

}
