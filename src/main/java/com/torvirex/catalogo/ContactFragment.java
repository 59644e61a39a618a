/*
 * Turns eight contact text views into tappable links: four start a phone call and four open an
 * email composer. Each uses the view's own text as the number or address. Every listener goes
 * through onClickLlamada with either the tel: or the mailto: prefix, so changing the displayed
 * text in the layout changes where the call or message goes.
 */
package com.torvirex.catalogo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ContactFragment extends Fragment {

    static View rootView;
    Context c;

    public ContactFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        c = getActivity();
        final TextView p = rootView.findViewById(R.id.textViewP);
        final TextView at = rootView.findViewById(R.id.textViewAT);
        final TextView ad = rootView.findViewById(R.id.textViewAD);
        final TextView g = rootView.findViewById(R.id.textViewG);
        p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(p, "tel:");
            }
        });
        at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(at, "tel:");
            }
        });
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(ad, "tel:");
            }
        });
        g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(g, "tel:");
            }
        });
        final TextView ep = rootView.findViewById(R.id.textViewEP);
        final TextView eat = rootView.findViewById(R.id.textViewEAT);
        final TextView ead = rootView.findViewById(R.id.textViewEAD);
        final TextView eg = rootView.findViewById(R.id.textViewEG);
        ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(ep, "mailto:");
            }
        });
        eat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(eat, "mailto:");
            }
        });
        ead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(ead, "mailto:");
            }
        });
        eg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLlamada(eg, "mailto:");
            }
        });
        return rootView;
    }

    /**
     * The prefix is compared with ==, which tests reference identity. It matches only because each
     * caller passes the literal tel:, and equal string literals are the same interned object. A
     * prefix built at run time would fall to the email branch.
     */
    public void onClickLlamada(TextView v, String action) {
        Intent i;
        if (action == "tel:"){
             // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission
             // granted at run time; ACTION_SENDTO with a mailto: URI opens an email app.
             i = new Intent(Intent.ACTION_CALL);
        }else{
            i = new Intent(Intent.ACTION_SENDTO);
        }
        // The text is appended unescaped, so a view showing 123 yields the URI tel:123.
        i.setData(Uri.parse(action + v.getText()));
        startActivity(i);
    }

}
