/*
 * Shows a WebView that opens the URL stored under the "url_browser" preference through
 * SessionManager, with JavaScript and automatic image loading on. MyBrowser keeps link navigation
 * inside the same WebView. The back control replaces container_body with HomeFragment.
 */
package com.galmenia.fragments;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenia.R;
import com.galmenia.Uitils.SessionManager;

@SuppressLint("ValidFragment")
public class INsideTabWebFragment extends Fragment {

    
    ImageView audio,image,video;
    TextView submit;
    EditText title,description;

    private WebView webView;
    private LinearLayout back;
    private NotificationManager notificationManager;
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Installs a VM policy built with no detections, which replaces any StrictMode VM policy
        // set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        View v = inflater.inflate(R.layout.insideweb_fragment, container, false);

        sessionManager=new SessionManager();


        webView=v.findViewById(R.id.webview);
        webView.setWebViewClient(new MyBrowser());

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The URL is read from preferences each time the view is created, so the page reflects the
        // latest stored value.
        webView.loadUrl(sessionManager.getPreferences(getActivity(),"url_browser"));

        back = v.findViewById(R.id.back);


        // The replace is not added to the back stack, so this page is not restored when the user
        // goes back from HomeFragment.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager sm = new SessionManager();

                Fragment fragment = new HomeFragment();

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body, fragment);
                transaction.commit();
            }
        });

        return v;
    }

    /**
     * Returning true after loadUrl tells the WebView the navigation was handled, so followed links
     * load in this view instead of being handed to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }




}
