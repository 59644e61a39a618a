/*
 * Lists products when the shared configuration reports the catalog open, and otherwise shows the
 * configured message in place of the list. When the catalog is open it hides the list, shows an
 * animated loading image and calls ListProducts.getPost with zeros and empty text. A tapped row
 * opens DialogDetailsProducts with its index, and the floating button opens a search dialog. That
 * dialog builds a brand spinner from ListProducts.grupo, writes the chosen brand key into the
 * static ListProducts.select, and calls getPost again with that key and the typed text. The search
 * dialog inflates through the static inflater set in onCreateView, so the view must be created
 * first.
 */
package com.torvirex.catalogo;

import Connection.ListPhoto;
import Connection.ListProducts;

import Model.Variables;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ListProductsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListProductsFragment extends Fragment {
    Context c;
    private OnFragmentInteractionListener mListener;
    /**
     * Static, assigned in onCreateView from the activity; createDialogSearch inflates its layout
     * through it.
     */
    static LayoutInflater inflater;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private static final Integer DURATION = 2500;
    private Timer timer = null;
    private int position;
    View rootView;
    int width;
    int height;
    /**
     * The framework recreates fragments through this constructor, so values are passed in the
     * arguments Bundle instead.
     */
    public ListProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings under param1 and param2; onCreate copies them back into mParam1 and
     * mParam2.
     */
    public static ListProductsFragment newInstance(String param1, String param2) {
        ListProductsFragment fragment = new ListProductsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list_products, container, false);
        c = getActivity();

        ListProductsFragment.inflater = LayoutInflater.from(c);
        ListView list = rootView.findViewById(R.id.listViewProducts);
        final ImageView p = rootView.findViewById(R.id.progressBar);
        Glide.with(this)
                .load(R.drawable.logo_animado)
                .into(p);

        TextView message = rootView.findViewById(R.id.textViewMessage);
        // CONFOPEN must be non-null. The value 1 means open; any other value shows the CONFOBS
        // text instead of the list.
        if (Variables.getConf().getCONFOPEN().intValue() == 1) {

            list.setVisibility(View.GONE);
            p.setVisibility(View.VISIBLE);
            // First load: getPost gets "0" for the first two arguments, an empty search text and
            // true as its last flag, while a search passes false.
            ListProducts.getPost("0", "0", "", list, c, p, true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    createDialogDetails(position);
                }
            });

            // The search button is made visible only in the open case.
            FloatingActionButton fab = rootView.findViewById(R.id.fabSearch);

            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createDialogSearch(list, p);
                }
            });
        } else {
            message.setText(Variables.getConf().getCONFOBS());
            message.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Forwards the uri only when a listener is set; onDetach sets it back to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Search dialog with an optional brand filter. It shows the progress image on open; the
     * cancel button, the back key or a touch outside hides it again.
     */
    public void createDialogSearch(final ListView list, final ImageView p) {
        p.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        View layout = inflater.inflate(R.layout.modal_search, null);
        builder.setView(layout);
        final AlertDialog alert = builder.create();
        final EditText value = layout.findViewById(R.id.editTextSearch);
        ProgressBar bar = layout.findViewById(R.id.progressBar);
        LinearLayout layout1 = layout.findViewById(R.id.linearLayout);

        final Spinner s = layout.findViewById(R.id.spinnerModel);
        Display display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Refreshed from the default display each time the search dialog opens.
        width = display.getWidth();
        height = display.getHeight();

        // Array de elementos que queremos poner en nuestro Spinner
        String[] array_spinner = new String[ListProducts.grupo.size() + 1];
        // Slot 0 is the brand placeholder and brand i sits at slot i + 1, so three groups give an
        // array of four entries.
        array_spinner[0] = "Seleccione Marca";
        for (int i = 0; i < ListProducts.grupo.size(); i++) {
            array_spinner[i + 1] = ListProducts.grupo.get(i).getGRUNOMBRE();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, array_spinner);

        // El siguiente paso es especificar cual va a ser la apariencia con la que se mostrara
        // la lista de elementos seleccionables del Spinner.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Asignamos el adaptador al Spinner (lo enlazamos)
        s.setAdapter(adapter);

        // Para escuchar eventos en el Spinner debemos usar un listener que implemente
        // la interfaz OnItemSelectedListener y definir sus dos metodos: "onItemSelected"
        // y "onNothingSelected"
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Undoes the one-slot shift: choosing slot 2 stores the GRUPK of grupo.get(1). The
                // placeholder stores "0", the same value the first load passes as its second
                // argument.
                if (s.getSelectedItemPosition() != 0) {
                    ListProducts.select = ListProducts.grupo.get(s.getSelectedItemPosition() - 1).getGRUPK().toString();
                } else {
                    ListProducts.select = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // No hacer nada
            }
        });
        Button search = layout.findViewById(R.id.buttonSearch);
        Button cancel = layout.findViewById(R.id.buttonCancel);


        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toast appears only when the trimmed text is empty and select is "0"; either
                // a text or a brand lets the search run.
                if (value.getText().toString().trim().equals("") && ListProducts.select == "0") {
                    Toast.makeText(c, "Ingrese un nombre o codigo de producto", Toast.LENGTH_LONG).show();
                } else {

                    // ListPhoto.photos is cleared before every new search.
                    ListPhoto.photos = null;
                    // Passes the chosen brand key and the trimmed text, with false as the last
                    // flag. dismiss() does not fire the cancel listener, so the loading image
                    // stays visible while this request runs.
                    ListProducts.getPost("0", ListProducts.select, value.getText().toString().trim(), list, c, p, false);

                    alert.dismiss();
                }
            }


        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the image directly; alert.cancel() then fires the OnCancelListener, which
                // hides it again.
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

    /**
     * Shows DialogDetailsProducts as an untitled dialog in the CustomDialog style. The tapped row
     * index goes in as a string under "param1", and show() commits the transaction with the tag
     * "dialog".
     */
    public void createDialogDetails(int pos) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment newFragment = DialogDetailsProducts.newInstance();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        Bundle open = new Bundle();
        open.putString("param1", String.valueOf(pos));
        newFragment.setArguments(open);
        newFragment.show(ft, "dialog");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
