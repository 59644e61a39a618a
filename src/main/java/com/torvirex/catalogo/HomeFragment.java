/*
 * Inflates the home layout, but each time its view is created it first calls GetConf.getPost with
 * the hosting activity.
 */
package com.torvirex.catalogo;

import Connection.GetConf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        GetConf.getPost(getActivity());
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

}
