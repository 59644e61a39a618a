/*
 * Shows PAR payment records in list_products rows, each with a ViewHolder kept as the row's tag.
 * The status text is looked up in GetPar.status by the record's numeric status, so GetPar.getAll
 * must fill that list before rows are drawn. Each row also gets a formatted amount in " Bs.", a
 * date and an image that Picasso loads with caching turned off.
 */
package Adapters;

import Connection.GetPar;

import Model.PAR;
import Model.Variables;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvirex.catalogo.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ParAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<PAR> items;

    public ParAdapter(Context context,List<PAR> objects) {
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

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // The list_products root must be a RelativeLayout, matching the cast to
            // ViewHolder.create.
            View view = mInflater.inflate(R.layout.list_products, parent, false);
            vh = ViewHolder.create((RelativeLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PAR item = items.get(position);
        vh.textViewName.setText(item.getName());
        // PARSTATUS is an index into the status labels, so status 2 shows the third label. A value
        // outside the list throws IndexOutOfBoundsException, and a null status throws
        // NullPointerException.
        vh.textViewCode.setText("Ref. "+item.getPARREF()+" Estado: "+GetPar.status.get(item.getPARSTATUS().intValue()));
        vh.textViewGroup.setText(item.getPARDATE());
        // The amount is turned into a string and parsed back to a double so the shared formatter
        // can render it, for example 250.0 is shown as the formatter's text for 250 followed by "
        // Bs.".
        vh.textViewPrice.setText(Variables.getFormateador().format(Double.parseDouble(item.getPARAMOUNT().toString())) +" Bs.");

        // The URL climbs three levels up from the photo base address into the par image folder,
        // then adds the image name and a width of 250.
        String image = Variables.getDireccion_fotos()+"../../../catalog/public/image/par/"+item.getPARIMAGE()+"&width=250";
        // With no network or memory cache, each bind downloads the image again, so an image
        // replaced on the server under the same name shows the new version.
        Picasso.with(context).load(image).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(vh.image);
        return vh.rootView;
    }
    static class ViewHolder {
        public final TextView textViewName;
        public final TextView textViewCode;
        public final TextView textViewPrice;
        public final TextView textViewGroup;
        public final RelativeLayout rootView;
        public final ImageView image;
        private ViewHolder(TextView textViewName, TextView textViewCode, TextView textViewPrice, TextView textViewGroup,RelativeLayout rootView,ImageView image) {
            this.textViewName = textViewName;
            this.textViewCode = textViewCode;
            this.textViewPrice = textViewPrice;
            this.textViewGroup=textViewGroup;
            this.rootView = rootView;
            this.image=image;
        }
        public static ViewHolder create(RelativeLayout rootView) {
            TextView textViewName = rootView.findViewById(R.id.textViewTitle);
            TextView textViewCode = rootView.findViewById(R.id.textViewCode);
            TextView textViewPrice = rootView.findViewById(R.id.textViewPrice);
            TextView textViewGroup = rootView.findViewById(R.id.textViewGroup);
            ImageView image=rootView.findViewById(R.id.imageViewPhoto);
            return new ViewHolder(textViewName, textViewCode, textViewPrice,textViewGroup, rootView,image);
        }
    }
}
