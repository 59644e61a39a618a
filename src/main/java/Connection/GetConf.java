/*
 * Requests configuration records through the Retrofit service from Factory.getIntance(). All calls
 * are queued and return at once, and their callbacks run later. The getPost variants store the
 * result in Variables. The login variant also sends a Firebase token when none is stored, then
 * moves the activity on. getPostConf and setPostConf store the result in the static conf field,
 * clearing it on any failure, and then always call ConfigurationsFragment.show so that screen
 * redraws from conf. Errors appear as long toasts.
 */
package Connection;

import Model.CONF;
import Model.Variables;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torvirex.catalogo.ConfigurationsFragment;
import com.torvirex.catalogo.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetConf {
    /**
     * Holds the last result of getPostConf or setPostConf. It is set to null after an HTTP error
     * or a transport failure.
     */
    public static CONF conf;
    /**
     * Only updates Variables on success. The caller is not told when or whether the call finished.
     */
    public static void getPost(final Context context) {
        Factory.getIntance().getStatus().enqueue(new Callback<CONF>() {

            @Override
            public void onResponse(Call<CONF> call, Response<CONF> response) {
                if (response.isSuccessful()) {
                    try {
                        Variables.setConf(response.body());
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CONF> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Used by the login screen, which moves on only if the configuration arrives and nothing in
     * the try block throws.
     */
    public static void getPost(final Context context, final LoginActivity activity) {
        Factory.getIntance().getStatus().enqueue(new Callback<CONF>() {

            @Override
            public void onResponse(Call<CONF> call, Response<CONF> response) {
                if (response.isSuccessful()) {
                    try {
                        Variables.setConf(response.body());
                        // The token is fetched and sent only when the stored one is blank. A null
                        // stored token would throw here, get caught below and leave the user on
                        // the login screen.
                        if (Variables.getTokenFB().trim().isEmpty()) {
                            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                            Login.setTokenFirebase(Variables.getToken(), refreshedToken, context);
                        }
                        // goMain runs after setConf and the optional token step, so any exception
                        // in either skips it and only a toast is shown.
                        activity.goMain();


                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CONF> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Uses the validating status endpoint and hands the result to ConfigurationsFragment through
     * conf.
     */
    public static void getPostConf(final Context context) {
        Factory.getIntance().getStatusValidate().enqueue(new Callback<CONF>() {
            @Override
            public void onResponse(Call<CONF> call, Response<CONF> response) {
                if (response.isSuccessful()) {
                    try {
                        conf=response.body();
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                    conf=null;
                }
                // show runs on both the success and the HTTP-error path, so the fragment always
                // redraws, with conf null after an error.
                ConfigurationsFragment.show();
            }

            @Override
            public void onFailure(Call<CONF> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                conf=null;
                ConfigurationsFragment.show();
            }
        });
    }
    /**
     * Sends the four values as strings. The configuration the server returns replaces conf before
     * the fragment redraws.
     */
    public static void setPostConf(final Context context,String obs,String open,String date,String promo) {
        Factory.getIntance().setConf(obs,open,date,promo).enqueue(new Callback<CONF>() {
            @Override
            public void onResponse(Call<CONF> call, Response<CONF> response) {
                if (response.isSuccessful()) {
                    try {
                        conf=response.body();
                    } catch (Exception x) {
                        Toast.makeText(context,"Error de conexion"+x.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                    conf=null;
                }
                ConfigurationsFragment.show();
            }

            @Override
            public void onFailure(Call<CONF> call, Throwable t) {
                Toast.makeText(context,"Error de conexion",Toast.LENGTH_LONG).show();
                conf=null;
                ConfigurationsFragment.show();
            }
        });
    }

}
