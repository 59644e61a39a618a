/*
 * A dialog for one catalogue product. onCreate reads the product's index, and onCreateView takes
 * that entry from the static ListProducts.listProduct and fills the text fields. It then asks
 * ListPhoto.getGet for the photos, passing this fragment along, and hides the photo list behind an
 * animated logo until slider shows ListPhoto.photos. The send button passes the typed quantity and
 * the product key to SetPedDetails.setP01, together with the list and logo views.
 */
package com.torvirex.catalogo;

import Adapters.ImageAdapter;

import Connection.ListPhoto;
import Connection.ListProducts;
import Connection.SetPedDetails;

import Model.INV;
import Model.Variables;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * Shows one product of ListProducts.listProduct, chosen by the index in argument "param1", with its
 * photos, and adds a quantity of it to the open order.
 */
public class DialogDetailsProducts extends DialogFragment {
    /**
     * Filled by ListPhoto.getGet: "Imagen N" gives the address of the product's photo N.
     */
    public static HashMap<String, String> Hash_file_maps = new HashMap<String, String>();
    /**
     * Set in onCreateView along with list and progress. slider uses all three, so it only works
     * once the view has been created.
     */
    Context c;
    ListView list;
    ImageView progress;
    /**
     * Index into ListProducts.listProduct. It stays 0 when the dialog is created without
     * arguments.
     */
    private int pos;

    static DialogDetailsProducts newInstance() {
        return new DialogDetailsProducts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The index travels as a string. A value that isn't a number makes parseInt throw.
            pos = Integer.parseInt(getArguments().getString("param1"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.modal_details_products, container, false);
        c = getActivity();
        // The static list must still hold this index when the view is built, because nothing here
        // checks its size.
        final INV item = ListProducts.listProduct.get(pos);

        TextView title = layout.findViewById(R.id.textViewTitle);
        TextView code = layout.findViewById(R.id.textViewCode);
        TextView group = layout.findViewById(R.id.textViewGroup);
        TextView price = layout.findViewById(R.id.textViewPrice);
        final EditText value = layout.findViewById(R.id.editTextCount);
        Button send = layout.findViewById(R.id.buttonSend);
        ImageButton close = layout.findViewById(R.id.imageButtonClose);
        list = layout.findViewById(R.id.listViewPhotos);
        progress = layout.findViewById(R.id.progressBar);
        // Glide plays the animated logo inside the ImageView that serves as the loading indicator.
        Glide.with(this).load(R.drawable.logo_animado).into(progress);

        title.setText(item.getINVNOMBRE());
        code.setText(item.getINVCODIGO());
        group.setText(item.getGRUNOMBRE());
        price.setText(Variables.getFormateador().format(item.getPRECIO())+" Bs.");

        // The photos stay hidden behind the logo until slider runs. The static map is emptied
        // first so that no photo addresses from a previously shown product remain.
        list.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        Hash_file_maps.clear();
        ListPhoto.getGet(item.getINVPK().toString(), c, this);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity of only spaces counts as blank, and the trimmed text is what gets
                // sent. Before the call the photos are hidden behind the logo again, and both
                // views are handed to setP01.
                if (!value.getText().toString().trim().equals("")) {
                    list.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    SetPedDetails.setP01(value.getText().toString().trim(), item.getINVPK().toString(), c, list, progress);
                } else {
                    Toast.makeText(c, "Ingrese la cantidad", Toast.LENGTH_LONG).show();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Shows the photos that ListPhoto.getGet loaded into ListPhoto.photos.
     */
    public void slider() {
        // Runs after onCreateView, because list, progress and c are only assigned there.
        list.setAdapter(new ImageAdapter(c, ListPhoto.photos));
        list.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }
}
