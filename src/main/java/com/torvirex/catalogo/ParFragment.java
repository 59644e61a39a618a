/*
 * Shows a list that GetPar.getAll fills, with an animated logo in place of the list while loading,
 * and a floating action menu with search and add actions. Search opens an AlertDialog with a text
 * field and two date fields, and their trimmed values go back into GetPar.getAll for the same list
 * and progress views. Add opens SendPaymentFragment as an empty form. Tapping a row opens it with
 * that row's position, which it uses as an index into GetPar.par. A background view is shown only
 * while the menu is expanded.
 */
package com.torvirex.catalogo;

import Connection.GetPar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.Calendar;

public class ParFragment extends Fragment {
    /**
     * onCreateView fills rootView, context and inflater, so the dialog helpers below work only
     * after onCreateView has run.
     */
    View rootView;
    private LayoutInflater inflater;
    Context context;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_par, container, false);

        context = getActivity();
        // Keeps an inflater bound to the activity context so createDialogSearch can inflate its
        // layout later, outside onCreateView.
        this.inflater = LayoutInflater.from(context);

        final ListView list = rootView.findViewById(R.id.listViewProducts);
        final ImageView progress = rootView.findViewById(R.id.progressBar);

        // Glide plays the animated logo inside the ImageView, which serves as the loading
        // indicator.
        Glide.with(this).load(R.drawable.logo_animado).into(progress);

        // The list is hidden and the logo shown before the first load. Both views go to
        // GetPar.getAll with three empty filters, in the same argument order the search dialog
        // uses: text, id, fd.
        list.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        GetPar.getAll("","","",context,list,progress);

        final FloatingActionsMenu floatingActionsMenu = rootView.findViewById(R.id.menu_fab);

        FloatingActionButton search = rootView.findViewById(R.id.accion_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing first also hides the background view through the update listener,
                // before the dialog appears.
                floatingActionsMenu.collapse();
                createDialogSearch(list,progress);
            }
        });

        FloatingActionButton add = rootView.findViewById(R.id.accion_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatingActionsMenu.collapse();
                createDialogSendPayment();
            }
        });

        // Shown only while the menu is expanded; a tap on it collapses the menu, which hides it
        // again.
        final View backgroundOpac = rootView.findViewById(R.id.floating_menu_background);

        backgroundOpac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatingActionsMenu.collapse();
            }
        });

        floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                backgroundOpac.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                backgroundOpac.setVisibility(View.GONE);
            }
        });

        list.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,  int position, long id) {
                // The tapped position goes to the one-argument overload, so SendPaymentFragment
                // opens for that entry.
                createDialogSendPayment(position);
            }
        });

        return rootView;
    }

    /**
     * No arguments are set here, so SendPaymentFragment keeps its default position of -1 and opens
     * in create mode. The no-title style with CustomDialog drops the system title bar.
     */
    public void createDialogSendPayment(){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        SendPaymentFragment newFragment = SendPaymentFragment.newInstance();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        newFragment.show(ft, "dialog");
    }

    public void createDialogSendPayment(int pos){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        SendPaymentFragment newFragment = SendPaymentFragment.newInstance();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        Bundle open = new Bundle();
        // The key must match the one SendPaymentFragment parses in onCreate. The position travels
        // as text, so row 3 is sent as "3" and read back as 3.
        open.putString( "param1", String.valueOf(pos));
        newFragment.setArguments(open);
        newFragment.show(ft, "dialog");
    }

    public void createDialogSearch(final ListView list, final ImageView progress){
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        View layout = inflater.inflate( R.layout.modal_search_orders, null );
        builder.setView(layout);
        // The dialog is created before the buttons are wired, so the close and search handlers
        // dismiss this same instance.
        final AlertDialog alert = builder.create();

        final TextView title = layout.findViewById(R.id.textViewTitle);
        final EditText id = layout.findViewById(R.id.editTextID);
        final EditText fd = layout.findViewById(R.id.editTextFD);
        final EditText value = layout.findViewById(R.id.editTextSearch);

        title.setText(R.string.search_accounts_payable);

        // Tapping either date field opens a date picker, and the picked text replaces whatever the
        // field held.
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
                // Runs the load again with the trimmed search text, id and fd values, then closes
                // the dialog.
                GetPar.getAll(value.getText().toString().trim(),id.getText().toString().trim(),fd.getText().toString().trim(),context,list,progress);
                alert.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Opens the picker on the current day and writes the choice as day-month-year with no zero
     * padding. Calendar months start at zero, so dayOfMonth 5 with monthOfYear 2 gives text
     * starting "5-3-".
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setDate(final EditText date){
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        date.setText(dayOfMonth + "-"+ ((monthOfYear+1)) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
