/*
 * Shows the privacy policy by loading the address held in a string resource into the layout's
 * WebView.
 */
package app.injection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cylezo.mygpslocation.R;

public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final var view = inflater.inflate(R.layout.fragment_privacy, container, false);

        // The inflate call above passes false for attachToRoot because the fragment manager
        // attaches the returned view itself.
        WebView webView = view.findViewById(R.id.webView);
        webView.loadUrl(getString(R.string.privacy_policy_file));

        return view;
    }
}
