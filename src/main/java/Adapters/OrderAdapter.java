/*
 * Lists PED orders in rows inflated from list_orders, each with a ViewHolder kept as the row's tag
 * so recycled rows reuse their looked-up views. getView alternates two grey backgrounds by
 * position. It fills each row with the order key, name, the value from getPEDRIF, the update time
 * and a total formatted through the shared Variables formatter with " Bs." added. Sizes and items
 * are read straight from the list passed to the constructor.
 */
package Adapters;

import Model.PED;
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

public class OrderAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<PED> items;

    public OrderAdapter(Context context,List<PED> objects) {
        super(context, 0, objects);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = objects;
    }
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        Log.i("Posicion",position+" - ");
        return items.get(position);
    }

    /**
     * The position is also the id, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is inflated only when convertView is null. Otherwise the holder saved in its tag is
     * reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.list_orders, parent, false);
            // The list_orders root must be a LinearLayout for this cast to succeed.
            vh = ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        PED item = items.get(position);
        // Position 0 gets 224 grey and position 1 gets 192, and the pattern repeats so the rows
        // read as stripes.
        if(position%2==0){
            vh.tableRowDetails.setBackgroundColor(Color.rgb(224, 224, 224));
        }else{
            vh.tableRowDetails.setBackgroundColor(Color.rgb(192, 192, 192));
        }
        // The key is turned into text and trimmed, so a null key throws NullPointerException.
        vh.textViewNumber.setText(item.getPEDPK().toString().trim());
        vh.textViewName.setText(item.getPEDNAME());
        // Unlike the detail adapter, the total goes to the formatter with no string parsing.
        vh.textViewTotal.setText(Variables.getFormateador().format(item.getPEDTOTAL())+" Bs.");
        vh.textViewRif.setText(item.getPEDRIF());
        // The update time is shown exactly as it comes back from getUpdatedAt, with no date
        // formatting.
        vh.textViewDate.setText(item.getUpdatedAt());
        return vh.rootView;
    }
    static class ViewHolder {
        public final TextView textViewNumber;
        public final TextView textViewName;
        public final TextView textViewRif;
        public final TextView textViewTotal;
        public final TextView textViewDate;
        public final TableRow tableRowHeader;
        public final LinearLayout rootView;
        public final TableRow tableRowDetails;
        /**
         * The argument order (number, name, rif, date, total, root, header, details) differs from
         * the field order, and create passes its values in this order.
         */
        private ViewHolder(TextView textViewNumber, TextView textViewName,TextView textViewRif, TextView textViewDate,TextView textViewTotal,LinearLayout rootView,TableRow tableRowHeader,TableRow tableRowDetails) {
            this.textViewNumber = textViewNumber;
            this.textViewName = textViewName;
            this.textViewTotal = textViewTotal;
            this.textViewDate=textViewDate;
            this.textViewRif=textViewRif;
            this.rootView = rootView;
            this.tableRowHeader=tableRowHeader;
            this.tableRowDetails=tableRowDetails;
        }
        public static ViewHolder create(LinearLayout rootView) {
            TextView textViewNumber = rootView.findViewById(R.id.textViewNumber);
            TextView textViewName = rootView.findViewById(R.id.textViewTitle);
            TextView textViewRif = rootView.findViewById(R.id.textViewRif);
            TextView textViewTotal = rootView.findViewById(R.id.textViewTotal);
            TextView textViewDate = rootView.findViewById(R.id.textViewDate);
            TableRow tableRowHeader=rootView.findViewById(R.id.header);
            TableRow tableRowDetails=rootView.findViewById(R.id.tableRowDetails);
            return new ViewHolder(textViewNumber, textViewName,textViewRif, textViewDate,textViewTotal,rootView,tableRowHeader,tableRowDetails);
        }
    }
}
