package Adapters;

import Model.INV;
import Model.Variables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvirex.catalogo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds each INV to a list_products row: name, code, group name, formatted price and its photo.
 */
public class ListProductsAdapater extends ArrayAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<INV> items;

    public ListProductsAdapater(Context context, List<INV> objects) {
        super(context, 0, objects);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.list_products, parent, false);
            vh = ViewHolder.create((RelativeLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        INV item = items.get(position);
        vh.textViewName.setText(item.getINVNOMBRE());
        vh.textViewCode.setText(item.getINVCODIGO());
        vh.textViewGroup.setText(item.getGRUNOMBRE());
        vh.textViewPrice.setText(Variables.getFormateador().format(item.getPRECIO())+" Bs.");
        Picasso.with(context).load(Variables.getDireccion_fotos()+item.getINVFOTO()+"&width=250").into(vh.image);
        return vh.rootView;
    }
    private static class ViewHolder {
        public final TextView textViewName;
        public final TextView textViewCode;
        public final TextView textViewPrice;
        public final TextView textViewGroup;
        public final RelativeLayout rootView;
        public final ImageView image;
        private ViewHolder(TextView textViewName, TextView textViewCode, TextView textViewPrice, TextView textViewGroup, RelativeLayout rootView, ImageView image) {
            this.textViewName = textViewName;
            this.textViewCode = textViewCode;
            this.textViewPrice = textViewPrice;
            this.textViewGroup = textViewGroup;
            this.rootView = rootView;
            this.image = image;
        }
        public static ViewHolder create(RelativeLayout rootView) {
            TextView textViewName = (TextView) rootView.findViewById(R.id.textViewTitle);
            TextView textViewCode = (TextView) rootView.findViewById(R.id.textViewCode);
            TextView textViewPrice = (TextView) rootView.findViewById(R.id.textViewPrice);
            TextView textViewGroup = (TextView) rootView.findViewById(R.id.textViewGroup);
            ImageView image = (ImageView) rootView.findViewById(R.id.imageViewPhoto);
            return new ViewHolder(textViewName, textViewCode, textViewPrice, textViewGroup, rootView, image);
        }
    }
}
