/*
 * Loads a product list, either the regular or the promotional one, filtered by three string
 * arguments, and binds it to a list view through ListProductsAdapater. Both methods share the same
 * callback logic and write the same static fields, so whichever response arrives last decides
 * listProduct and grupo. Every outcome hides the progress image and makes the list visible. An
 * error status, a network failure or an exception while binding also shows a toast.
 */
package Connection;

import Adapters.ListProductsAdapater;

import Model.GRU;
import Model.INV;
import Model.INV_GRU;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListProducts {

    /**
     * Both lists come from one INV_GRU response body and are replaced together on success.
     */
    public static List<INV> listProduct;
    public static List<GRU> grupo;
    public static String select = "0";
    /**
     * mar, gru and search are forwarded unchanged, in that order; the call is asynchronous, so the
     * views change only when the callback fires.
     */
    public static void getPost(String mar, String gru, String search, final ListView listView, final Context context, final ImageView progress, final boolean first){
        Call<INV_GRU> call = Factory.getIntance().getInv(mar,gru,search);
        call.enqueue(new Callback<INV_GRU>() {
            @Override
            public void onResponse(Call<INV_GRU> call, Response<INV_GRU> response) {
                if(response.isSuccessful()){
                    try {
                        // A null body makes getINV throw, which the catch reports as a toast; the
                        // list is then shown with whatever adapter it already had.
                        listProduct = response.body().getINV();
                        grupo = response.body().getGRU();
                        listView.setAdapter(new ListProductsAdapater(context,listProduct));
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }catch (Exception x){
                        Toast.makeText(context, "Error de usuario y/o contraseña " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                }else{
                    // Unlike ListPed, an error status here is reported to the user rather than
                    // only showing a label.
                    Toast.makeText(context, "Error de conexion ", Toast.LENGTH_LONG).show();
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<INV_GRU> call, Throwable t) {
                Toast.makeText(context, "Error de conexion ", Toast.LENGTH_LONG).show();
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Identical to getPost except that the request goes to the promotional endpoint; changes to
     * the response handling must be made in both.
     */
    public static void getPostPromo(String mar,String gru, String search, final ListView listView, final Context context, final ImageView progress, final boolean first){
        Call<INV_GRU> call = Factory.getIntance().getInvPromo(mar,gru,search);
        call.enqueue(new Callback<INV_GRU>() {
            @Override
            public void onResponse(Call<INV_GRU> call, Response<INV_GRU> response) {
                if(response.isSuccessful()){
                    try {
                        listProduct = response.body().getINV();
                        grupo = response.body().getGRU();
                        listView.setAdapter(new ListProductsAdapater(context,listProduct));
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }catch (Exception x){
                        Toast.makeText(context, "Error de usuario y/o contraseña " + x.getMessage(), Toast.LENGTH_LONG).show();
                        listView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(context, "Error de conexion ", Toast.LENGTH_LONG).show();
                    listView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<INV_GRU> call, Throwable t) {
                Toast.makeText(context, "Error de conexion ", Toast.LENGTH_LONG).show();
                listView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }
}
