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
import android.widget.TableRow;
import android.widget.TextView;

import com.torvirex.catalogo.R;

import java.util.List;

/**
 * Binds each CXC to a list_orders row showing number, name, RIF, date and formatted total, with
 * rows alternating in shade.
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
        ViewHolder vh;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.list_orders, parent, false);
            vh = ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CXC item = items.get(position);
        if(position%2==0){
            vh.tableRowDetails.setBackgroundColor(Color.rgb(224, 224, 224));
        }else{
            vh.tableRowDetails.setBackgroundColor(Color.rgb(192, 192, 192));
        }
        vh.textViewNumber.setText(item.getCXCNUMERO());
        vh.textViewName.setText(item.getCXCNOMBRE());
        vh.textViewRif.setText(item.getCXCRIF());
        vh.textViewDate.setText(item.getCXCFECHA());
        vh.textViewTotal.setText(Variables.getFormateador().format(Double.parseDouble(item.getCXCTOTAL()))+" Bs.");
        return vh.rootView;
    }
    private static class ViewHolder {
        public final TextView textViewNumber;
        public final TextView textViewName;
        public final TextView textViewRif;
        public final TextView textViewDate;
        public final TextView textViewTotal;
        public final LinearLayout rootView;
        public final TableRow tableRowDetails;
        private ViewHolder(TextView textViewNumber, TextView textViewName, TextView textViewRif, TextView textViewDate, TextView textViewTotal, LinearLayout rootView, TableRow tableRowDetails) {
            this.textViewNumber = textViewNumber;
            this.textViewName = textViewName;
            this.textViewRif = textViewRif;
            this.textViewDate = textViewDate;
            this.textViewTotal = textViewTotal;
            this.rootView = rootView;
            this.tableRowDetails = tableRowDetails;
        }
        public static ViewHolder create(LinearLayout rootView) {
            TextView textViewNumber = (TextView) rootView.findViewById(R.id.textViewNumber);
            TextView textViewName = (TextView) rootView.findViewById(R.id.textViewTitle);
            TextView textViewRif = (TextView) rootView.findViewById(R.id.textViewRif);
            TextView textViewDate = (TextView) rootView.findViewById(R.id.textViewDate);
            TextView textViewTotal = (TextView) rootView.findViewById(R.id.textViewTotal);
            TableRow tableRowDetails = (TableRow) rootView.findViewById(R.id.tableRowDetails);
            return new ViewHolder(textViewNumber, textViewName, textViewRif, textViewDate, textViewTotal, rootView, tableRowDetails);
        }
    }
}
