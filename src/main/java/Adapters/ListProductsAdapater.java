/*
 * Fills the catalogue's ListView from a list of INV records, one list_products row per product.
 * getView reuses a recycled row's ParAdapter.ViewHolder from the view's tag, or inflates a fresh
 * row and tags it. It then writes the text fields and starts Picasso loading the product photo
 * into the row's image.
 */
package Adapters;

import Model.INV;
import Model.Variables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.torvirex.catalogo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds each INV to a list_products row, through ParAdapter.ViewHolder: name, code, group name,
 * formatted price and its photo.
 */
public class ListProductsAdapater extends ArrayAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<INV> items;

    public ListProductsAdapater(Context context, List<INV> objects) {
        super(context, 0, objects);
        // Kept only for Picasso.with in getView.
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ParAdapter.ViewHolder vh;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.list_products, parent, false);
            vh = ParAdapter.ViewHolder.create((RelativeLayout) view);
            view.setTag(vh);
        } else {
            vh = (ParAdapter.ViewHolder) convertView.getTag();
        }
        INV item = items.get(position);
        vh.textViewName.setText(item.getINVNOMBRE());
        vh.textViewCode.setText(item.getINVCODIGO());
        vh.textViewGroup.setText(item.getGRUNOMBRE());
        vh.textViewPrice.setText(Variables.getFormateador().format(item.getPRECIO())+" Bs.");
        // The photo address is the photo base from Variables, then the product's file name, then a
        // width parameter of 250. Picasso puts the result into the holder's ImageView, which may
        // belong to a recycled row.
        Picasso.with(context).load(Variables.getDireccion_fotos()+item.getINVFOTO()+"&width=250").into(vh.image);
        return vh.rootView;
    }
}
