/*
 * Shows and edits a store configuration. onCreateView shows an animated logo as a loading
 * indicator and calls GetConf.getPostConf, and the static show method fills the form from
 * GetConf.conf. Views are kept in static fields so that show, having no instance, can reach them.
 * For that reason show only works after onCreateView has run, and it acts on the views of the most
 * recently created instance. Saving hides the form, shows the loading indicator again and sends
 * the edited values through GetConf.setPostConf.
 */
package com.torvirex.catalogo;

import Connection.GetConf;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ConfigurationsFragment extends Fragment {

    static View rootView;
    Context c;
    static RelativeLayout conf;
    static ImageView p;


    public  ConfigurationsFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_configurations, container, false);
        c = getActivity();
        p = rootView.findViewById(R.id.progressBar);
        Glide.with(this).load(R.drawable.logo_animado).into(p);
        conf = rootView.findViewById(R.id.relativeLayoutConf);
        GetConf.getPostConf(getActivity());
        FloatingActionButton save = rootView.findViewById(R.id.floatingActionButtonSave);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch shop = rootView.findViewById(R.id.switchShop);
                Switch promo = rootView.findViewById(R.id.switchPromo);
                EditText obs = rootView.findViewById(R.id.editTextObs);
                EditText date = rootView.findViewById(R.id.editTextDate);
                // Switch states are sent as the strings 1 and 0; an unchecked switch keeps the
                // default 0.
                String open = "0";
                String promoOpen = "0";
                if(shop.isChecked()){
                  open = "1";
                }
                if (promo.isChecked()) {
                    promoOpen = "1";
                }
                // Only show makes the form visible again in this class, so after a save it stays
                // hidden until show runs.
                p.setVisibility(View.VISIBLE);
                conf.setVisibility(View.GONE);
                GetConf.setPostConf(ConfigurationsFragment.this.getActivity(), obs.getText().toString(), open, date.getText().toString(),promoOpen);
            }
        });

        return rootView;
    }


   public static void show(){
        if(GetConf.conf !=null){
            Switch shop = rootView.findViewById(R.id.switchShop);
            Switch promo = rootView.findViewById(R.id.switchPromo);
            EditText obs = rootView.findViewById(R.id.editTextObs);
            EditText date = rootView.findViewById(R.id.editTextDate);

            // A switch is checked only when the value equals 1; any other value leaves it
            // unchecked.
            if(GetConf.conf.getCONFOPEN() == 1){
                shop.setChecked(true);
            }else{
                shop.setChecked(false);

            }
            if(GetConf.conf.getCONFPROMO() == 1){
                promo.setChecked(true);
            }else{
                promo.setChecked(false);

            }
            obs.setText(GetConf.conf.getCONFOBS());
            date.setText(GetConf.conf.getCONFDATE());
            conf.setVisibility(View.VISIBLE);
            p.setVisibility(View.GONE);
        }else{
            // A null GetConf.conf counts as having no permission: the loading indicator goes away
            // and a message appears, while the form stays hidden.
            TextView  textViewWithoutPermits = rootView.findViewById(R.id.textViewWithoutPermits);
            p.setVisibility(View.GONE);
            textViewWithoutPermits.setVisibility(View.VISIBLE);

        }

    }


}
