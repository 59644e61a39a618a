/*
 * Fetches order lists, and the line items of one order, from the remote service and binds them to
 * list views, toggling a progress image and an empty-results label. Each call is asynchronous: the
 * method returns at once, and the callback later stores the result in the static fields. So ped
 * holds the most recently loaded order list and p01 the most recently loaded line items. getP01
 * reads ped by position and writes computed totals back into it, so getPed must have filled ped
 * before getP01 runs with a position inside it.
 */
package Connection;

import Adapters.DetailsOrderAdapter;
import Adapters.OrderAdapter;

import Model.P01;
import Model.PED;
import Model.Variables;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListPed {

    /**
     * Shared with SetPedDetails, which reads an entry by position to reload its line items;
     * replaced as a whole on each successful getPed.
     */
    public static List<PED> ped;
    public static List<P01> p01;

    /**
     * Requests orders filtered by the five string arguments, passed on in the same order, and
     * shows them through OrderAdapter. Every outcome hides the progress image and leaves the list
     * visible; the empty-results label is hidden only when the body was bound without an
     * exception.
     */
    public static void getPed(final String status, final String id, final String fd, final String value, final String pk, final Context context, final ListView listView, final ImageView progress, final TextView withoutResults){
        Call<List<PED>> call = Factory.getIntance().getPed(status,id,fd,value,pk);
        call.enqueue(new Callback<List<PED>>() {
            @Override
            public void onResponse(Call<List<PED>> call, Response<List<PED>> response) {
                if(response.isSuccessful()){
                    try {
                        ped = response.body();
                        listView.setAdapter(new OrderAdapter(context,ped));
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        withoutResults.setVisibility(View.GONE);
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        withoutResults.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A non-2xx status shows the empty-results label with no toast, the same as a
                    // network failure below.
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    withoutResults.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<PED>> call, Throwable t) {
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                withoutResults.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same request and view handling as the overload above, plus dismissing the given dialog,
     * which happens only after a successful bind; on an error status, a failure or an exception
     * the dialog stays open.
     */
    public static void getPed(final String status, final String id, final String fd, final String value, final String pk, final Context context, final ListView listView, final ImageView progress, final TextView withoutResults, final AlertDialog alert){
        Call<List<PED>> call = Factory.getIntance().getPed(status,id,fd,value,pk);
        call.enqueue(new Callback<List<PED>>() {
            @Override
            public void onResponse(Call<List<PED>> call, Response<List<PED>> response) {
                if(response.isSuccessful()){
                    try {
                        ped = response.body();
                        listView.setAdapter(new OrderAdapter(context,ped));
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        withoutResults.setVisibility(View.GONE);
                        alert.dismiss();
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        withoutResults.setVisibility(View.VISIBLE);
                    }
                }else{
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    withoutResults.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<PED>> call, Throwable t) {
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                withoutResults.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the line items of order id, binds them, and recomputes the subtotal, IVA and total for
     * the entry at index pos of ped, updating both that entry and the three text views. If ped is
     * null or pos is out of range, the exception is caught and shown as a toast after the adapter
     * has already been set.
     */
    public static void  getP01(final int id, final Context context, final ListView listView, final ImageView progress, final TextView withoutResults, final int pos, final TextView total, final TextView subtotal, final TextView iva){

        Call<List<P01>> call = Factory.getIntance().getP01(id);
        call.enqueue(new Callback<List<P01>>() {
            @Override
            public void onResponse(Call<List<P01>> call, Response<List<P01>> response) {
                if(response.isSuccessful()) {
                    try {
                        p01 = response.body();
                        listView.setAdapter(new DetailsOrderAdapter(context,p01));
                        double basetotal = 0;
                        // Each line total arrives as a string and is parsed; a non-numeric value
                        // throws into the catch, leaving the totals untouched. Example: totals
                        // "10.00" and "5.50" give a base of 15.5, IVA 1.86 and a total of 17.36.
                        for (P01 item : p01)
                            basetotal = basetotal + Double.parseDouble(item.getP01TOTAL());

                        // IVA is a flat 12% of the base total
                        ped.get(pos).setPEDTOTAL(  basetotal + (basetotal * 0.12));
                        ped.get(pos).setPEDSUBTOTAL(basetotal);
                        ped.get(pos).setPEDIVA(basetotal*0.12);

                        // The figures are recomputed here rather than read back from the entry, so
                        // the views and the entry agree only while both use the same expressions.
                        total.setText(Variables.getFormateador().format(basetotal + (basetotal * 0.12)));
                        subtotal.setText(Variables.getFormateador().format(basetotal));
                        iva.setText(Variables.getFormateador().format(basetotal*0.12));

                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);

                        // An empty item list sums to 0 and shows the empty-results label; so would
                        // items whose totals add up to exactly zero.
                        if(basetotal == 0){
                            withoutResults.setVisibility(View.VISIBLE);
                        }else{
                            withoutResults.setVisibility(View.GONE);
                        }
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        withoutResults.setVisibility(View.VISIBLE);
                    }
                }else{
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    withoutResults.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<P01>> call, Throwable t) {
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                withoutResults.setVisibility(View.VISIBLE);
            }
        });
    }
}
