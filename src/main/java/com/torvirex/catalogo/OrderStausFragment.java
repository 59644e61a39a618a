/*
 * Lists the orders of one status, whose code "0" to "4" arrives as "param1", through
 * ListPed.getPed, using an animated logo as the loading indicator and a text view for empty
 * results. A pending order number in Variables narrows the first load and is then cleared. A
 * floating button opens a search dialog with two date fields filled from a date picker and a free
 * text field, all sent to getPed together with the dialog itself. Tapping a row opens
 * DialogOrderDetails with the row index.
 */
package com.torvirex.catalogo;

import Connection.ListPed;

import Model.Variables;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Calendar;

public class OrderStausFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    Context c;
    View rootView;
    static LayoutInflater inflater;

    public OrderStausFragment() {
    }

    /**
     * Sets both arguments, whereas the tabs in OrdersFragment supply only "param1", leaving
     * mParam2 null there.
     */
    public static OrderStausFragment newInstance(String param1, String param2) {
        OrderStausFragment fragment = new OrderStausFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without "param1", mParam1 stays null: onCreateView then loads nothing, and
        // createDialogSearch, which calls mParam1.equals, cannot run.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_status, container, false);
        c = getActivity();
        // The static inflater is shared by all instances and used later by createDialogSearch.
        this.inflater = LayoutInflater.from(c);

        final ListView list     = rootView.findViewById(R.id.listViewOrder);
        final ImageView p       = rootView.findViewById(R.id.progressBar);
        Glide.with(this).load(R.drawable.logo_animado).into(p);
        final TextView withoutResults= rootView.findViewById(R.id.textViewWithoutResults);

        if(mParam1!=null){
            // The order number is used once: it is cleared right after the request, so a later
            // recreation of this tab loads the plain status list.
            if(Variables.getNro()!=null && !Variables.getNro().trim().equals("")){
                // Passes "3" in the second position and the trimmed number in the fifth, where the
                // plain load passes empty strings.
                ListPed.getPed(mParam1,"3","" ,"",Variables.getNro().trim(), c, list, p, withoutResults);
                Variables.setNro("");
            }else{
                ListPed.getPed(mParam1,"" ,"" ,"","", c, list, p, withoutResults);
            }
        }

        // The row position goes straight to createDialogDetails, which forwards it as a string.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                createDialogDetails (position);
            }
        });

        FloatingActionButton search = rootView.findViewById(R.id.floatingActionButtonSearch);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialogSearch(list, p, withoutResults);
            }
        });
        return rootView;
    }

    public void createDialogDetails(int pos){
        // A no-title DialogOrderDetails is shown under the tag "dialog", with the position as the
        // string "param1".
        FragmentTransaction ft  = getFragmentManager().beginTransaction();
        DialogFragment newFragment = DialogOrderDetails.newInstance();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.CustomDialog);
        Bundle open=new Bundle();
        open.putString("param1",String.valueOf(pos));
        newFragment.setArguments(open);
        newFragment.show(ft, "dialog");
    }

    public void createDialogSearch(final ListView list, final ImageView p, final TextView withoutResults){
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        View layout=inflater.inflate(R.layout.modal_search_orders, null);
        builder.setView(layout);
        final AlertDialog alert =builder.create();

        final TextView title        = layout.findViewById(R.id.textViewTitle);
        final EditText id           = layout.findViewById(R.id.editTextID);
        final EditText fd           = layout.findViewById(R.id.editTextFD);
        final EditText value        = layout.findViewById(R.id.editTextSearch);
        final Button search         = layout.findViewById(R.id.buttonSearch);
        ImageButton close       = layout.findViewById(R.id.imageButtonClose);

        // Each date field opens a picker on click that writes the chosen date back into that same
        // field.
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

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any field may be empty; all three are sent trimmed, and the dialog is passed to
                // getPed instead of being dismissed here.
                ListPed.getPed(mParam1,id.getText().toString().trim(), fd.getText().toString().trim(), value.getText().toString().trim(),"", c, list, p, withoutResults, alert);
                }
            });

        // The title follows the status code: "0" open, "1" pending, "2" processed, "3" close, "4"
        // cancel, the same order as the tabs; any other code keeps the layout's own title.
        if(mParam1.equals("0")){
            title.setText("Buscar en pedido "+getResources().getString(R.string.open));
        }
        if(mParam1.equals("1")){
            title.setText("Buscar en pedido "+getResources().getString(R.string.pending));
        }
        if(mParam1.equals("2")){
            title.setText("Buscar en pedido "+getResources().getString(R.string.processed));
        }
        if(mParam1.equals("3")){
            title.setText("Buscar en pedido "+getResources().getString(R.string.close));
        }
        if(mParam1.equals("4")){
            title.setText("Buscar en pedido "+getResources().getString(R.string.cancel));
        }
        alert.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setDate(final EditText date){
        // This local Calendar shadows the Context field c for the rest of the method.
        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);         // current year
        final int mMonth = c.get(Calendar.MONTH);       // current month
        final int mDay = c.get(Calendar.DAY_OF_MONTH);   // current day

        DatePickerDialog datePickerDialog;
        // The picker always opens on today's date, not on the date already in the field.
        datePickerDialog = new DatePickerDialog(getActivity(),

            new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1, and nothing is zero-padded: day 5 with
                // monthOfYear 2 gives "5-3-" followed by the year.
                date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
}
