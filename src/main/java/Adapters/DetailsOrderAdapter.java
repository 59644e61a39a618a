/*
 * Shows a list of P01 order-detail rows, each inflated from list_details_order and given a
 * ViewHolder that is stored as the row's tag. getView recycles rows through that tag. It shades
 * rows in two greys by position parity and fills code, description, quantity and a formatted total
 * ending in " Bs.". The adapter keeps the list it was given and reads the size and items straight
 * from it.
 */
package Adapters;

import Model.P01;
import Model.Variables;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvirex.catalogo.R;

import java.util.List;

public class DetailsOrderAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<P01> items;

    public DetailsOrderAdapter(Context context,List<P01> objects) {
        super(context, 0, objects);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = objects;
    }
    /**
     * The size comes from the kept list, so an empty list shows no rows.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        Log.i("Posicion",position+" - ");
        return items.get(position);
    }

    /**
     * The position is also the id, so ids shift when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated only when there is no convertView to recycle, and its holder is tagged
     * on it so later calls skip the findViewById lookups.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.list_details_order, parent, false);
            // The root of list_details_order must be a LinearLayout, or this cast throws
            // ClassCastException.
            vh = ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        P01 item = items.get(position);
        // Even positions get the lighter grey (224) and odd ones the darker (192), so position 3
        // gets 192.
        if(position%2==0){
            vh.tableRowDetails.setBackgroundColor(Color.rgb(224, 224, 224));
        }else{
            vh.tableRowDetails.setBackgroundColor(Color.rgb(192, 192, 192));
        }
        vh.textViewCode.setText(item.getP01CODE().toString().trim());
        vh.textViewName.setText(item.getP01DESCRIP());
        // The total string is parsed as a double before formatting, so a non-numeric value throws
        // NumberFormatException here. For example, "1500.5" is shown as the formatter's rendering
        // of 1500.5 followed by " Bs.".
        vh.textViewTotal.setText(Variables.getFormateador().format(Double.parseDouble(item.getP01TOTAL()))+" Bs.");
        vh.textViewQuantity.setText(item.getP01QUANTITY());
        return vh.rootView;
    }
    private static class ViewHolder {
        public final TextView textViewCode;
        public final TextView textViewName;
        public final TextView textViewQuantity;
        public final TextView textViewTotal;
        public final TextView textViewSubTotal;
        public final LinearLayout rootView;
        public final TableRow tableRowDetails;
        /**
         * The parameters run subtotal before quantity, which is not the field order, and create
         * passes its values in this same order.
         */
        private ViewHolder(TextView textViewCode, TextView textViewName,TextView textViewSubTotal, TextView textViewQuantity, TextView textViewTotal,LinearLayout rootView,TableRow tableRowDetails) {
            this.textViewCode = textViewCode;
            this.textViewName = textViewName;
            this.textViewQuantity = textViewQuantity;
            this.textViewTotal = textViewTotal;
            this.rootView = rootView;
            this.tableRowDetails=tableRowDetails;
            this.textViewSubTotal=textViewSubTotal;
        }
        public static ViewHolder create(LinearLayout rootView) {
            TextView textViewCode = rootView.findViewById(R.id.textViewCode);
            TextView textViewName = rootView.findViewById(R.id.textViewTitle);
            TextView textViewQuantity = rootView.findViewById(R.id.textViewQuantity);
            TextView textViewTotal = rootView.findViewById(R.id.textViewTotal);
            TextView textViewSubTotal = rootView.findViewById(R.id.textViewSubTotal);
            TableRow tableRowDetails=rootView.findViewById(R.id.tableRowDetails);
            return new ViewHolder(textViewCode,textViewName,textViewSubTotal, textViewQuantity,textViewTotal,rootView,tableRowDetails);
        }
    }
}
