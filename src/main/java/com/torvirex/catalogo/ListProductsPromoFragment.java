/*
 * Shows the promotional product list when the configuration flag CONFPROMO is 1, and otherwise
 * shows the configured CONFOBS text in place of the list. The list is loaded through
 * ListProducts.getPostPromo, and an ImageView playing the animated logo serves as the loading
 * indicator. A floating button opens a search dialog whose group spinner is filled from the shared
 * ListProducts.grupo, and the choice is written to the shared static ListProducts.select for the
 * reload. Tapping a row opens DialogDetailsProducts with only the row index as its argument.
 */
package com.torvirex.catalogo;

import Connection.ListPhoto;
import Connection.ListProducts;

import Model.Variables;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.Timer;

public class ListProductsPromoFragment extends Fragment {

    Context c ;
    View rootView;
    /**
     * Static, so all instances share it; it is set in onCreateView and read by createDialogSearch,
     * so a view must have been created before the dialog opens.
     */
    static LayoutInflater inflater;
    private ListProductsFragment.OnFragmentInteractionListener mListener;
    private Timer timer = null;
    private final static Integer DURATION = 2500;
    private int position;
    int width;
    int height;

    public ListProductsPromoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_products, container, false);
        c = getActivity();
        this.inflater = LayoutInflater.from(c);
        final ListView list = rootView.findViewById(R.id.listViewProducts);
        // This is an ImageView despite its id; Glide plays the animated logo in it as the loading
        // indicator.
        final ImageView p   = rootView.findViewById(R.id.progressBar);
        Glide.with(this).load(R.drawable.logo_animado).into(p);
        TextView message    = rootView.findViewById(R.id.textViewMessage);

        // Only a value of exactly 1 enables the list; any other value shows the message, keeps the
        // list hidden and leaves the search button untouched.
        if(Variables.getConf().getCONFPROMO()==1){
            // The list is hidden and the logo shown before the load starts; both views are handed
            // to getPostPromo.
            list.setVisibility(View.GONE);
            p.setVisibility(View.VISIBLE);
            // The first load uses "0" for the group and empty text, the very combination the
            // search dialog refuses, and passes true as the last argument where the search passes
            // false.
            ListProducts.getPostPromo("0", "0", "",  list, c, p, true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    // Only the row index reaches the details dialog, passed as a string, not the
                    // item itself.
                    createDialogDetails(position);
                }
            });

            // The search button is made visible only in this branch.
            FloatingActionButton fab = rootView.findViewById(R.id.fabSearch);
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createDialogSearch(list, p);
                }
            });


        }else{
            message.setText(Variables.getConf().getCONFOBS());
            message.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
        return rootView;
    }

    public void createDialogSearch(final ListView list, final ImageView p){
        // The logo is shown as soon as the dialog opens. Cancel, the back key or a touch outside
        // hides it again, while Search leaves it showing for the reload.
        p.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        View layout=inflater.inflate(R.layout.modal_search, null);
        builder.setView(layout);
        final AlertDialog alert = builder.create();

        final EditText value            = layout.findViewById(R.id.editTextSearch);
        final ProgressBar bar           = layout.findViewById(R.id.progressBar);
        final LinearLayout  layout1     = layout.findViewById(R.id.linearLayout);
        final Spinner s                 = layout.findViewById(R.id.spinnerModel);

        Display display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        width           = display.getWidth();
        height          = display.getHeight();

        // The array is one longer than grupo: index 0 holds the prompt and index i+1 holds the
        // name of group i, so three groups give four entries.
        String[] array_spinner=new String[ListProducts.grupo.size()+1];
        array_spinner[0]="Seleccione Marca";
        for (int i = 0; i < ListProducts.grupo.size(); i++) {
            array_spinner[i+1]=ListProducts.grupo.get(i).getGRUNOMBRE();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, array_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0, the prompt, maps to "0"; position n maps to the GRUPK of grupo n-1,
                // so position 2 selects grupo.get(1). The value is static and outlives the dialog.
                if(s.getSelectedItemPosition()!= 0){
                    ListProducts.select = ListProducts.grupo.get(s.getSelectedItemPosition()-1).getGRUPK().toString();
                }else{
                    ListProducts.select = "0";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        final Button search         = layout.findViewById(R.id.buttonSearch);
        Button cancel           = layout.findViewById(R.id.buttonCancel);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either a non-blank text or a chosen group is enough; only when both are missing
                // is the search refused and the dialog left open.
                if (value.getText().toString().trim().equals("") && ListProducts.select=="0") {
                    Toast.makeText(c, "Ingrese un nombre o codigo de producto", Toast.LENGTH_LONG).show();
                } else {
                    // ListPhoto.photos is cleared on every accepted search, before the reload.
                    ListPhoto.photos = null;
                    ListProducts.getPostPromo("0", ListProducts.select,value.getText().toString().trim(), list, c, p, false);
                    // dismiss() does not fire the OnCancelListener, which is why the logo stays
                    // visible for the reload.
                    alert.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also runs the cancel listener below, so this path hides the logo twice;
                // the listener alone covers the back key and outside touches.
                p.setVisibility(View.GONE);
                alert.cancel();
            }
        });
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                p.setVisibility(View.GONE);
            }
        });
        alert.show();
    }

    public void createDialogDetails(int pos){
        // A no-title DialogDetailsProducts is shown under the tag "dialog", and the clicked
        // position goes in as the string "param1".
        FragmentTransaction ft  = getFragmentManager().beginTransaction();
        DialogFragment newFragment = DialogDetailsProducts.newInstance();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.CustomDialog);
        Bundle open=new Bundle();
        open.putString("param1",String.valueOf(pos));
        newFragment.setArguments(open);
        newFragment.show(ft, "dialog");
    }
}
