/*
 * Sends changes for order line items and orders to the remote service and refreshes the matching
 * screens. The static methods add or delete a line item. In the order-details variants they then
 * reload that order's items through ListPed.getP01, which reads ListPed.ped at the given position.
 * The instance methods chain an observation update into a status update and then reload
 * DialogOrderDetails. Every request is asynchronous, and every error path shows a toast and hands
 * the controls back to the user.
 */
package Connection;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvirex.catalogo.DialogOrderDetails;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SetPedDetails extends AppCompatActivity {

    /**
     * Adds a line item with the given quantity for the given inventory key and shows the server's
     * reply text as a toast. It reloads no list; the list view is made visible and the progress
     * image hidden on every outcome.
     */
    public static void setP01(String P01_QUANTITY, String P01_INVFK, final Context context, final ListView listView, final ImageView progress){
        Call<ResponseBody> call = Factory.getIntance().setP01(P01_QUANTITY, P01_INVFK);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        // string() reads the whole body and can be called only once per response;
                        // an I/O error while reading lands in the catch.
                        Toast.makeText(context,response.body().string(),Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(context, "Error de conexion", Toast.LENGTH_LONG).show();
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The Throwable message is both toasted and logged under the tag "Error"; nothing
                // is retried.
                Toast.makeText(context, "Error de conexion "+ t.getMessage(), Toast.LENGTH_LONG).show();
                Log.i("Error","Error de conexion "+ t.getMessage());
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same request as setP01, but on success the item list of order pos is reloaded with getP01
     * instead of the views being restored here. getP01 then handles the list, progress, empty
     * label and totals. ListPed.ped must still hold the order at pos; otherwise the lookup throws
     * and the catch restores the views.
     */
    public static void setP01DetailsOrder(String P01_QUANTITY, String P01_INVFK, final Context context, final ListView listView, final ImageView progress, final int pos, final TextView withoutResults, final TextView total, final TextView subtotal, final TextView iva){
        Call<ResponseBody> call = Factory.getIntance().setP01(P01_QUANTITY, P01_INVFK);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        Toast.makeText(context,response.body().string(),Toast.LENGTH_LONG).show();
                        // getPEDPK of the entry at pos gives the order id passed to getP01, which
                        // also writes the recalculated totals back into that same entry.
                        ListPed.getP01(ListPed.ped.get(pos).getPEDPK(), context, listView, progress, withoutResults, pos, total, subtotal, iva);
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(context, "Error de conexion", Toast.LENGTH_LONG).show();
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Error de conexion "+ t.getMessage(), Toast.LENGTH_LONG).show();
                Log.i("Error","Error de conexion "+ t.getMessage());
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Deletes the line item with the given id, then refreshes exactly as setP01DetailsOrder does,
     * with the same reliance on ListPed.ped and pos.
     */
    public static void deleteP01(String id, final Context context, final ListView listView, final ImageView progress, final int pos, final TextView withoutResults, final TextView total, final TextView subtotal, final TextView iva){
        Call<ResponseBody> call = Factory.getIntance().deleteP01(id);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        Toast.makeText(context,response.body().string(),Toast.LENGTH_LONG).show();
                        ListPed.getP01(ListPed.ped.get(pos).getPEDPK(), context, listView, progress, withoutResults, pos, total, subtotal, iva);
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(context, "Error de conexion", Toast.LENGTH_LONG).show();
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Error de conexion "+ t.getMessage(), Toast.LENGTH_LONG).show();
                Log.i("Error","Error de conexion "+ t.getMessage());
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts the two-step finish of an order: the observation is saved first, and only a body of
     * exactly "true" lets the status change follow. While the request runs, the progress bar is
     * shown and linearLayoutProgressBar is hidden; every failure path swaps them back so the user
     * can retry.
     */
    public void sendObs(final String id, String obs, final String status, final String envio, final Context context, final ProgressBar progress, final LinearLayout linearLayoutProgressBar, final AlertDialog alert){
        progress.setVisibility(View.VISIBLE);
        linearLayoutProgressBar.setVisibility(View.GONE);

        Call<ResponseBody> call = Factory.getIntance().setPedObs(id, obs);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        // Any other body is treated as an error, including "false" or text with
                        // surrounding whitespace such as a trailing newline.
                        if(response.body().string().equals("true")){
                            // The same progress views and dialog are passed on, so the second
                            // request can either finish or restore the UI.
                            setStausPed(id,status,envio,context, progress, linearLayoutProgressBar, alert);
                        }else{
                            Toast.makeText(context, "Error de conexion", Toast.LENGTH_LONG).show();
                            progress.setVisibility(View.GONE);
                            linearLayoutProgressBar.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        progress.setVisibility(View.GONE);
                        linearLayoutProgressBar.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toast.makeText(context, "Error de conexion", Toast.LENGTH_LONG).show();
                    progress.setVisibility(View.GONE);
                    linearLayoutProgressBar.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Error de conexion "+ t.getMessage(), Toast.LENGTH_LONG).show();
                Log.i("Error","Error de conexion "+ t.getMessage());
                progress.setVisibility(View.GONE);
                linearLayoutProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Updates the status and shipping value of order id. On success it shows the server's reply,
     * reloads the order details screen through the static DialogOrderDetails.reload and dismisses
     * the dialog, leaving the progress views as they are. On any failure the dialog stays open and
     * the controls are restored.
     */
    public void setStausPed(String id, String status, String envio, final Context context, final ProgressBar progress, final LinearLayout linearLayoutProgressBar, final AlertDialog alert){
        Call<ResponseBody> call = Factory.getIntance().setStausPed(id, status, envio);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        Toast.makeText(context, response.body().string(), Toast.LENGTH_LONG).show();
                        // reload runs before dismiss, so an exception from reload skips the
                        // dismiss and the catch restores the controls instead.
                        DialogOrderDetails.reload();
                        alert.dismiss();
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                        progress.setVisibility(View.GONE);
                        linearLayoutProgressBar.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toast.makeText(context, "Error de conexion", Toast.LENGTH_LONG).show();
                    progress.setVisibility(View.GONE);
                    linearLayoutProgressBar.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Error de conexion "+ t.getMessage(), Toast.LENGTH_LONG).show();
                Log.i("Error","Error de conexion "+ t.getMessage());
                progress.setVisibility(View.GONE);
                linearLayoutProgressBar.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Variant without a dialog or button layout: success shows the reply and calls
     * DialogOrderDetails.reload, while only the failure paths hide the progress image.
     */
    public void setStausPed(String id, String status, String envio, final Context context, final ImageView progress) {
        Call<ResponseBody> call = Factory.getIntance().setStausPed(id, status, envio);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    Toast.makeText(context, response.body().string(), Toast.LENGTH_LONG).show();
                    DialogOrderDetails.reload();
                } catch (Exception x) {
                    Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                    progress.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(context, "Error de conexion", Toast.LENGTH_LONG).show();
                progress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure (Call < ResponseBody > call, Throwable t){
            Toast.makeText(context, "Error de conexion " + t.getMessage(), Toast.LENGTH_LONG).show();
            Log.i("Error", "Error de conexion " + t.getMessage());
            progress.setVisibility(View.GONE);
        }

    });
}
}
