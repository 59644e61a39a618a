/*
 * Shows the details of one order from the static ListPed.ped list, picked by an index that arrives
 * as a string argument and is parsed in onCreate. onCreateView fills the header, status and totals
 * from that order and calls ListPed.getP01 with the order key and the line list, loading image,
 * empty-result text and total views. It then chooses the buttons by the status code. Only status 0
 * lets a tapped line open the edit dialog, which passes a new quantity or a delete to
 * SetPedDetails. The finish button opens a policy-then-form dialog whose send button posts
 * observations with status "1". onCreateView also stores the inflater, context and activity that
 * the dialogs and the static reload() use later, so it must run first.
 */
package com.torvirex.catalogo;

import Connection.ListPed;
import Connection.SetPedDetails;

import Model.Variables;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import org.jsoup.Jsoup;

public class DialogOrderDetails extends DialogFragment {
    /**
     * Static, assigned in onCreateView from the activity context; both dialog builders inflate
     * through it, so they only work after a view has been created.
     */
    static LayoutInflater inflater;
    Context c;
    /**
     * Holds the last instance built by the three-argument newInstance; each call overwrites it.
     */
    static DialogOrderDetails fragment;
    ListView list;
    ImageView pm;
    View rootView;
    /**
     * Index into ListPed.ped; it stays 0 when no arguments are set.
     */
    private int pos;
    TextView total,subTotal,iva,withoutResults;


    /**
     * Creates the dialog without arguments, so onCreate skips parsing and pos keeps its default 0.
     */
    static DialogOrderDetails newInstance() {
        return new DialogOrderDetails();
    }

    /**
     * Only param1 is read back, in onCreate, and it must be a decimal integer string: "3" makes
     * the dialog show ListPed.ped.get(3).
     */
    public static DialogOrderDetails newInstance(String param1, String param2, String param3) {
        fragment = new DialogOrderDetails();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric param1.
            pos = Integer.parseInt(getArguments().getString(ARG_PARAM1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is not the returned view; its animated image p is the one the cancel button
        // later hands to SetPedDetails.
        rootView = inflater.inflate(R.layout.fragment_order_status, container, false);
        ListView view = rootView.findViewById(R.id.listViewProducts);
        ImageView p=rootView.findViewById(R.id.progressBar);
        Glide.with(this)
                .load(R.drawable.logo_animado)
                .into(p);
        // This layout is the view actually returned and shown, and every widget below is looked up
        // in it.
        View layout = inflater.inflate(R.layout.modal_details_order, container, false);
        c = getActivity();
        // Stored in the static f so that reload() can reach this activity's fragment manager
        // without an instance.
        f=getActivity();
        DialogOrderDetails.inflater = LayoutInflater.from(c);
        pm=layout.findViewById(R.id.progressBar);
        Glide.with(this)
                .load(R.drawable.logo_animado)
                .into(pm);
        // Local copy captured by the anonymous listeners; it shadows the field c and holds the
        // same activity.
        final Context c=getActivity();


        Button finish=layout.findViewById(R.id.buttonFinish);
        Button cancel=layout.findViewById(R.id.buttonCancel);
        ImageButton close=layout.findViewById(R.id.imageButtonClose);

        TextView title=layout.findViewById(R.id.textViewTitle);
        TextView name=layout.findViewById(R.id.textViewName);
        TextView rif=layout.findViewById(R.id.textViewRif);
        TextView status=layout.findViewById(R.id.textViewStatus);
        TextView address=layout.findViewById(R.id.textViewAddress);
        TextView textViewFreight=layout.findViewById(R.id.textViewFreight);
        TextView textViewInsurance=layout.findViewById(R.id.textViewInsurance);
        subTotal=layout.findViewById(R.id.textViewSubTotal);
        iva=layout.findViewById(R.id.textViewIva);
        total=layout.findViewById(R.id.textViewTotal);
        withoutResults=layout.findViewById(R.id.textViewWithoutResults);


        // ListPed.ped must already hold the orders and pos must be within its size, or get throws
        // IndexOutOfBoundsException.
        title.setText("Pedido Nro. "+ListPed.ped.get(pos).getPEDPK());

        list=layout.findViewById(R.id.listDetailsOrder);

        // Receives the order key plus the line list, loading image, empty-result text, pos and the
        // three total views, the same views that the edit and delete actions later pass to
        // SetPedDetails.
        ListPed.getP01(ListPed.ped.get(pos).getPEDPK(), c, list, pm,withoutResults,pos,total,subTotal,iva);

        name.setText(ListPed.ped.get(pos).getPEDNAME());
        rif.setText(ListPed.ped.get(pos).getPEDRIF());
        // Status codes map to labels: 0 open, 1 pending, 2 processed, 3 closed, 4 cancelled. Only
        // 0 keeps finish and cancel visible and makes lines editable. Any other value leaves the
        // layout's default status text and both buttons visible, with no line editing.
        if(ListPed.ped.get(pos).getPEDSTATUS().equals(0)){
            status.setText("Pedido Abierto");

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    createDialogEditDetails(position);
                }
            });
        }else if (ListPed.ped.get(pos).getPEDSTATUS().equals(1)) {
            status.setText("Pedido Pendiente");
            cancel.setVisibility(View.GONE);
            finish.setVisibility(View.GONE);
        }else if(ListPed.ped.get(pos).getPEDSTATUS().equals(2)){
            status.setText("Pedido Procesado");
            cancel.setVisibility(View.GONE);
            finish.setVisibility(View.GONE);
        }else if(ListPed.ped.get(pos).getPEDSTATUS().equals(3)){
            status.setText("Pedido Cerrado");
            cancel.setVisibility(View.GONE);
            finish.setVisibility(View.GONE);
        }
        else if(ListPed.ped.get(pos).getPEDSTATUS().equals(4)){
            status.setText("Pedido Cancelado");
            cancel.setVisibility(View.GONE);
            finish.setVisibility(View.GONE);
        }
        address.setText(ListPed.ped.get(pos).getPEDADDRESS());

        // Subtotal, IVA and total are shown through toString(), unlike freight and insurance
        // below, which go through the shared formatter.
        subTotal.setText(ListPed.ped.get(pos).getPEDSUBTOTAL().toString());
        iva.setText(ListPed.ped.get(pos).getPEDIVA().toString());
        total.setText(ListPed.ped.get(pos).getPEDTOTAL().toString());
        LinearLayout linearLayoutFreight=layout.findViewById(R.id.linearLayoutFreight);
        LinearLayout linearLayoutInsurance=layout.findViewById(R.id.linearLayoutInsurance);
        // A freight of exactly 0.0 hides both the freight and the insurance rows, whatever the
        // insurance amount is; any other freight shows both rows, formatted.
        if (ListPed.ped.get(pos).getpEDFREIGHT().equals(0.0)) {
            linearLayoutFreight.setVisibility((View.GONE));
            linearLayoutInsurance.setVisibility((View.GONE));

        } else {
            linearLayoutFreight.setVisibility((View.VISIBLE));
            linearLayoutInsurance.setVisibility((View.VISIBLE));
            textViewFreight.setText(Variables.getFormateador().format(ListPed.ped.get(pos).getpEDFREIGHT()));
            textViewInsurance.setText(Variables.getFormateador().format(ListPed.ped.get(pos).getpEDINSURANCE()));
        }
        finish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // createDialogFinishOrder reads the field pos, not this argument.
                createDialogFinishOrder(pos);
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPedDetails spd=new SetPedDetails();
                // Status "4" is the code labelled cancelled above; the call also gets an empty
                // third argument, the captured context and rootView's animated image.
                spd.setStausPed(ListPed.ped.get(pos).getPEDPK().toString(),"4","",c,p);
            }

        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        return layout;
    }

    /**
     * Edit dialog for one order line; position comes from the list click and indexes ListPed.p01,
     * so that list must match the rows shown.
     */
    private void createDialogEditDetails(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        View layout = inflater.inflate(R.layout.modal_edit_details_order, null);
        builder.setView(layout);
        final AlertDialog alert = builder.create();
        final EditText value = layout.findViewById(R.id.editTextCount);
        final TextView title = layout.findViewById(R.id.textViewTitle);
        final Button get = layout.findViewById(R.id.buttonSend);
        final Button delete = layout.findViewById(R.id.buttonDelete);
        ImageButton close = layout.findViewById(R.id.imageButtonClose);

        title.setText(ListPed.p01.get(position).getP01DESCRIP() + " - " + ListPed.p01.get(position).getP01CODE());
        get.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A blank or whitespace-only quantity only shows a toast and keeps the dialog
                // open. Otherwise the list is hidden and the loading image is shown before
                // SetPedDetails receives the trimmed text and the line's INVFK key.
                if (!value.getText().toString().trim().equals("")) {
                    pm.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    SetPedDetails.setP01DetailsOrder(value.getText().toString().trim(), ListPed.p01.get(position).getP01INVFK().toString().trim(), c, list, pm, pos,withoutResults,total,subTotal,iva);
                    // Closes right after starting the request, without waiting for its result.
                    alert.dismiss();
                } else {
                    Toast.makeText(c, "Ingrese un nombre o codigo de producto", Toast.LENGTH_LONG).show();
                }
            }

        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }

        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pm.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                // A delete is keyed by the line's P01PK, not the INVFK used for editing, and it
                // has no confirmation step.
                SetPedDetails.deleteP01(ListPed.p01.get(position).getP01PK().toString().trim(), c, list, pm, pos,withoutResults,total,subTotal,iva);
                alert.dismiss();
            }

        });
        alert.show();

    }

    /**
     * Two-step dialog: the policy text is shown first, and agreeing swaps it for the form whose
     * send button checks both spinners and posts the observations.
     */
    private void createDialogFinishOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        View layout = inflater.inflate(R.layout.modal_send_finish, null);
        builder.setView(layout);
        final AlertDialog alert = builder.create();

        final TextView textViewPolicies = layout.findViewById(R.id.textViewPolicies);
        TextView title = layout.findViewById(R.id.textViewTitle);
        TextView editTextObservations = layout.findViewById(R.id.editTextObservations);
        Button buttonIagree=layout.findViewById(R.id.buttonIagree);
        Button buttonIdoNotAccept= layout.findViewById(R.id.buttonIdoNotAccept);
        Button buttonSend= layout.findViewById(R.id.buttonSend);
        final   ScrollView linearlayoutPolice=layout.findViewById(R.id.linearlayoutPolice);
        final   LinearLayout linearLayoutFinish=layout.findViewById(R.id.linearLayoutFinish);
        final Spinner spinnerCheckIn = layout.findViewById(R.id.spinnerCheckIn);
        final Spinner spinnerShipping = layout.findViewById(R.id.spinnerShipping);
        final CheckBox checkBoxPrepaid=layout.findViewById(R.id.checkBoxPrepaid);
        final CheckBox checkBoxSendCheckIn=layout.findViewById(R.id.checkBoxSendCheckIn);
        final LinearLayout linearLayoutProgressBar=layout.findViewById(R.id.linearLayoutProgressBar);
        final ProgressBar progressBar=layout.findViewById(R.id.progressBar);
        ImageButton close=layout.findViewById(R.id.imageButtonClose);
        // Jsoup parses the configured policy HTML and body().text() keeps only its text, so no
        // markup tags reach the view.
        textViewPolicies.setText(Jsoup.parse(Variables.getConf().getCONFPOLITICS().trim()).body().text());
        title.setText("Pedido Nro. "+ListPed.ped.get(pos).getPEDPK());
        buttonIagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearlayoutPolice.setVisibility(View.GONE);
                linearLayoutFinish.setVisibility(View.VISIBLE);

            }

        });
        buttonIdoNotAccept.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }

        });
        close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }

        });
        buttonSend.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String shipping;
                String message="";
                String ci=spinnerCheckIn.getSelectedItem().toString();
                String s=spinnerShipping.getSelectedItem().toString();
                // Each spinner still on its placeholder adds that prompt to message. A non-empty
                // message means nothing is sent and the prompts appear together in one toast.
                if(ci.equals("Seleccione si desea nota o factura")){
                    message=message+spinnerCheckIn.getSelectedItem().toString()+" ";
                }if(s.equals("Seleccione forma de envío")){
                    message=message+"Seleccione forma de envío ";
                }

                if(!message.equals("")){
                    Toast.makeText(c, message.trim(), Toast.LENGTH_LONG).show();
                }else{
                    SetPedDetails spd=new SetPedDetails();
                    String p="";
                    String check="";
                    if(checkBoxPrepaid.isChecked()){
                        p=" - "+checkBoxPrepaid.getText().toString();
                    }if(checkBoxSendCheckIn.isChecked()){
                        check=" - "+checkBoxSendCheckIn.getText().toString();
                    }
                    // Joins the observations, the invoice choice and the shipping choice with " -
                    // ", then adds each checked box's label prefixed by " - ". For observations
                    // "abc", choices "X" and "Y" and no box checked, the result is "abc - X - Y".
                    message=editTextObservations.getText().toString().trim()+" - "+ci+" - "+s+p+check;
                    // The "CH Express" choice is sent as "CH"; any other shipping text is sent
                    // unchanged.
                    if(s.equals("CH Express")){
                        shipping="CH";
                    }else{
                        shipping=s;
                    }
                    // Status "1" is the code labelled pending above; the dialog's progress views
                    // and the alert itself are passed along with the request.
                    spd.sendObs(ListPed.ped.get(pos).getPEDPK().toString(),message,"1",shipping,c,progressBar,linearLayoutProgressBar,alert);
                }
            }

        });
        alert.show();
    }
    /**
     * Replaces the R.id.frament container with a new OrdersFragment and adds the change to the
     * back stack. f is set only in onCreateView, so calling this before any details view exists
     * throws NullPointerException.
     */
    public static void reload(){
        OrdersFragment fragment=new OrdersFragment();
        FragmentManager fragmentManager = f.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frament, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    static FragmentActivity f;

}
