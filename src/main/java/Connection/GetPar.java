/*
 * Calls the PAR payment endpoints through Factory.getIntance(), and each call is queued so it
 * returns at once. getAll stores the records and status labels in static fields, and ParAdapter
 * reads the labels from there. parGetCreate fills a new-payment form with the amount and details
 * the server suggests. createPar and editPar submit a payment with an image string, show the
 * server's reply text and then reload and close the payment fragment. Every callback ends by
 * showing the content view and hiding the progress image.
 */
package Connection;

import Adapters.ParAdapter;

import Model.PAR;
import Model.PARALL;
import Model.PARCREATE;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.torvirex.catalogo.SendPaymentFragment;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPar {
    /**
     * Holds the last list fetched by getAll. It is shared static state, replaced on each
     * successful call.
     */
    public static List<PAR> par;
    /**
     * Status labels indexed by each record's numeric status in ParAdapter. They must stay in step
     * with par.
     */
    public static List<String> status;

    public static void getAll(String SEARCH, String INITIAL_DATE, String FINAL_DATE, Context context,ListView list,ImageView p){
        Factory.getIntance().getPar(SEARCH,INITIAL_DATE,FINAL_DATE).enqueue(new Callback<PARALL>() {
            @Override
            public void onResponse(Call<PARALL> call, Response<PARALL> response) {
                if (response.isSuccessful()) {
                    try {
                        GetPar.par=response.body().getPAR();
                        // The labels are stored before the adapter is set, so the rows can look
                        // them up when they are first drawn.
                        GetPar.status=response.body().getSTATUS();
                        // A null list leaves any earlier adapter in place rather than clearing the
                        // view.
                        if (par != null)
                            list.setAdapter(new ParAdapter(context, GetPar.par));
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                }
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<PARALL> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the amount and details fields of a new payment form from the server's defaults.
     */
    public static void parGetCreate(Context context, final ScrollView list, ImageView p, final EditText amount, final EditText details){
        Factory.getIntance().parGetCreate().enqueue(new Callback<PARCREATE>() {
            @Override
            public void onResponse(Call<PARCREATE> call, Response<PARCREATE> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null amount throws NullPointerException, which is caught and shown as
                        // a toast, and the details are then left unset.
                        amount.setText(response.body().getAMOUNT().toString());
                        details.setText(response.body().getDETAILS());
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                }
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<PARCREATE> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
        });
    }

    /**
     * All payment fields go to the server as strings, along with the image string.
     */
    public static void createPar(String date, String ref, String amount, String details, String type, final String image, final Context context, final ScrollView list, final ImageView p, final SendPaymentFragment sendPaymentFragment, final ListView ll, final ImageView pp){
        Factory.getIntance().createPar(date,ref,amount,details,type,image).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as text and shown as the server's message. A
                        // failed read falls through to the error toast.
                        Toast.makeText(context,response.body().string(),Toast.LENGTH_LONG).show();
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                    // Reload and dismiss sit outside the try block, so they run on any HTTP
                    // success even if reading the body failed.
                    SendPaymentFragment.reload();
                    sendPaymentFragment.dismiss();
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                }
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
        });
    }

    /**
     * pk goes last to the service call, after the image, which differs from this method's
     * parameter order.
     */
    public static void editPar(String pk, String date, String ref, String amount, String details, String type, final String image, final Context context, final ScrollView list, final ImageView p, final SendPaymentFragment sendPaymentFragment, final ListView ll, final ImageView pp){
        Factory.getIntance().editPar(date,ref,amount,details,type,image,pk).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        Toast.makeText(context,response.body().string(),Toast.LENGTH_LONG).show();
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                    SendPaymentFragment.reload();
                    sendPaymentFragment.dismiss();
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                }
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                list.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
        });
    }


}
