/*
 * Builds five tabs that each host an OrderStausFragment, giving every tab a status code "0" to "4"
 * as "param1" in the same order as the tab titles. The tab strip is wrapped in a horizontal scroll
 * view so the five tabs can scroll sideways. When Variables holds a status string, that tab is
 * opened once and the value is cleared.
 */
package com.torvirex.catalogo;

import Model.Variables;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabWidget;

public class OrdersFragment extends Fragment {

    View rootView;
    Context c;

    ProgressBar p;

    public OrdersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_orders, container, false);
        c = getActivity();
        final FragmentTabHost tabHost = rootView.findViewById(R.id.tabhost);

        Bundle open =new Bundle();
        open.putString("param1","0");

        Bundle pending =new Bundle();
        pending.putString("param1","1");

        Bundle processed =new Bundle();
        processed.putString("param1","2");

        Bundle close =new Bundle();
        close.putString("param1","3");

        Bundle cancel =new Bundle();
        cancel.putString("param1","4");

        // The scroll view is inserted at index 0 before the strip is removed, so it takes the
        // strip's place at the top of the parent; the strip is then re-added inside it.
        TabWidget tw = rootView.findViewById(android.R.id.tabs);
        LinearLayout ll = (LinearLayout) tw.getParent();
        HorizontalScrollView hs = new HorizontalScrollView(getActivity());
        hs.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ll.addView(hs, 0); ll.removeView(tw);
        hs.addView(tw);
        hs.setHorizontalScrollBarEnabled(false);
        // The tab fragments are nested in this fragment through the child fragment manager, and
        // their content goes into realtabcontent.
        tabHost.setup(c, getChildFragmentManager(), R.id.realtabcontent);
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(getResources().getString(R.string.open)),OrderStausFragment.class, open);
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(getResources().getString(R.string.pending)),OrderStausFragment.class, pending);
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(getResources().getString(R.string.processed)),OrderStausFragment.class, processed);
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(getResources().getString(R.string.close)),OrderStausFragment.class, close);
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(getResources().getString(R.string.cancel)),OrderStausFragment.class, cancel);

        if(Variables.getStatus()!=null && !Variables.getStatus().trim().equals("")) {
            // The status string is read as a tab index, which equals the status code because the
            // tabs were added in code order: "2" selects the processed tab. A non-numeric value
            // makes parseInt throw NumberFormatException.
            int pos=Integer.parseInt(Variables.getStatus());

            tabHost.setCurrentTab(pos);
            // Cleared so that a later recreation opens on the default tab.
            Variables.setStatus("");
        }
        return rootView;
    }
}
