/*
 * Builds a fresh ImageView for each Photo and lets Picasso fill it in the background from the
 * photo base address in Variables, the photo's name and a width of 250.
 */
package Adapters;

import Model.Photo;
import Model.Variables;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private List<Photo> mImageIds;
    private Context mContext;
    public ImageAdapter(Context c, List<Photo> mImageIds) {
        this.mImageIds=mImageIds;
        mContext = c;
    }
    public int getCount() {
        return mImageIds.size();
    }
    public Object getItem(int pos) {
        return mImageIds.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call makes a new ImageView instead of recycling one.
        ImageView i = new ImageView(mContext);
        Photo item=mImageIds.get(position);
        Picasso.with(mContext).load(Variables.getDireccion_fotos()+item.getPhoto()+"&width=250").into(i);
        return i;
    }
}
