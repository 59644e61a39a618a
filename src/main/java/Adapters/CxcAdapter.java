/*
 * Turns a list of CXC records into ListView rows. getView reuses a recycled row by reading its
 * OrderAdapter.ViewHolder back from the view's tag. Otherwise it inflates list_orders and stores a
 * new holder in that tag. Both branches depend on the tag holding that holder type, or the cast
 * fails. Rows are read from the same list that was handed to ArrayAdapter.
 */
package Adapters;

import Model.CXC;
import Model.Variables;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.torvirex.catalogo.R;

import java.util.List;

/**
 * Binds each CXC to a list_orders row, through OrderAdapter.ViewHolder, showing number, name, RIF,
 * date and formatted total, with rows alternating in shade.
 */
public class CxcAdapter extends ArrayAdapter {
    private LayoutInflater mInflater;
    private List<CXC> items;

    public CxcAdapter(Context context, List<CXC> objects) {
        super(context, 0, objects);
        this.mInflater = LayoutInflater.from(context);
        this.items = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAdapter.ViewHolder vh;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.list_orders, parent, false);
            vh = OrderAdapter.ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (OrderAdapter.ViewHolder) convertView.getTag();
        }
        CXC item = items.get(position);
        // Even positions get the lighter grey (224) and odd ones the darker (192), so rows 0, 2
        // and 4 match. Both branches set a colour because a recycled row still carries the shade
        // of its old position.
        if(position%2==0){
            vh.tableRowDetails.setBackgroundColor(Color.rgb(224, 224, 224));
        }else{
            vh.tableRowDetails.setBackgroundColor(Color.rgb(192, 192, 192));
        }
        vh.textViewNumber.setText(item.getCXCNUMERO());
        vh.textViewName.setText(item.getCXCNOMBRE());
        vh.textViewRif.setText(item.getCXCRIF());
        vh.textViewDate.setText(item.getCXCFECHA());
        // The total arrives as a string and is parsed to a double before formatting. A total that
        // isn't a number makes parseDouble throw here, and the row is never returned.
        vh.textViewTotal.setText(Variables.getFormateador().format(Double.parseDouble(item.getCXCTOTAL()))+" Bs.");
        return vh.rootView;
    }
}
