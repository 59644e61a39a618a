/*
 * Lists accounts through GetCxc.getAll, which receives the list view, the total label, the content
 * layout and the loading image so it can fill and toggle them. On creation the content is hidden,
 * an animated logo shows as the loading indicator, and getAll runs with three empty filters. The
 * floating button opens a search dialog whose date fields open a date picker. Its search button
 * calls getAll again with the entered filters.
 */
package com.torvirex.catalogo;

import Connection.GetCxc;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Calendar;

public class CxcFragment extends Fragment {

    static View rootView;
    Context c;
    /**
     * Kept because the search dialog inflates its layout later, outside onCreateView, from an
     * inflater built on the activity context.
     */
    private LayoutInflater inflater;

    public CxcFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cxc, container, false);
        c = getActivity();
        this.inflater = LayoutInflater.from(c);
        final LinearLayout l = rootView.findViewById(R.id.linearLayoutAll);
        final ImageView p = rootView.findViewById(R.id.progressBar);
        final ListView list = rootView.findViewById(R.id.listViewCxc);
        final TextView total = rootView.findViewById(R.id.textViewTotalCXC);
        Glide.with(this).load(R.drawable.logo_animado).into(p);
        l.setVisibility(View.GONE);
        p.setVisibility(View.VISIBLE);
        GetCxc.getAll("", "", "", c, list, total, l, p);

        FloatingActionButton search = rootView.findViewById(R.id.floatingActionButton);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialogSearch(list, total, l, p);
            }
        });
        return rootView;
    }

    public void createDialogSearch(final ListView list, final TextView total,
                                   final LinearLayout l, final ImageView p) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        // The dialog reuses the order search layout and only changes its title. The layout gets no
        // parent here because the dialog supplies the container when it is shown.
        View layout = inflater.inflate(R.layout.modal_search_orders, null);
        builder.setView(layout);
        final AlertDialog alert = builder.create();
        final TextView title = layout.findViewById(R.id.textViewTitle);
        final EditText id = layout.findViewById(R.id.editTextID);
        final EditText fd = layout.findViewById(R.id.editTextFD);
        final EditText value = layout.findViewById(R.id.editTextSearch);
        title.setText(R.string.search_accounts_payable);
        // Tapping either date field opens a picker instead of taking typed input; the picker
        // writes its result back into that same field.
        id.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                setDate(id);
            }
        });
        fd.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                setDate(fd);
            }
        });
        Button search = layout.findViewById(R.id.buttonSearch);
        ImageButton close = layout.findViewById(R.id.imageButtonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order search text, then the fd field, then the id field,
                // each trimmed, so a field holding only spaces is sent as an empty string, as in
                // the initial load.
                GetCxc.getAll(value.getText().toString().trim(), fd.getText().toString().trim(), id.getText().toString().trim(),
                        c, list, total, l, p);
                alert.dismiss();
            }
        });
        alert.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setDate(final EditText date) {
        // This local Calendar hides the Context field c inside this method, which is why the
        // picker uses getActivity instead.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, hence the plus one, and parts are not zero
                        // padded: day 5 with monthOfYear 2 gives text starting 5-3-, followed by
                        // the year.
                        date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
