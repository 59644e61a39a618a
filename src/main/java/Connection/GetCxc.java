/*
 * Fetches the receivables for a search text, id and date, and fills the given ListView with a
 * CxcAdapter and the TextView with the formatted total. In every outcome the callback shows layout
 * l and hides progress view p, so the screen never stays stuck on the progress indicator. The
 * fetched list and raw total are also kept in static fields.
 */
package Connection;

import Adapters.CxcAdapter;

import Model.CXC;
import Model.CXCALL;
import Model.Variables;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCxc {
    static List<CXC> cxc;
    static String total;

    /**
     * The TextView parameter total hides the static field of the same name, so the field is
     * written as GetCxc.total. The service takes the arguments as search, id, fd, which is not
     * this method's order.
     */
    public static void getAll(String search, String fd, String id, Context context, ListView list, TextView total, LinearLayout l, ImageView p){
        Factory.getIntance().getCxc(search,id,fd).enqueue(new Callback<CXCALL>() {
            @Override
            public void onResponse(Call<CXCALL> call, Response<CXCALL> response) {
                if (response.isSuccessful()) {
                    try {
                        cxc=response.body().getCXC();
                        GetCxc.total=response.body().getTOTAL();
                        list.setAdapter(new CxcAdapter(context,cxc));
                        // The total string is parsed as a double. A non-numeric total throws after
                        // the list adapter is already set, so the rows still show alongside an
                        // error toast.
                        total.setText(Variables.getFormateador().format(Double.parseDouble(GetCxc.total))+" Bs.");
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                }
                l.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<CXCALL> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                l.setVisibility(View.VISIBLE);
                p.setVisibility(View.GONE);
            }
        });
    }

}
