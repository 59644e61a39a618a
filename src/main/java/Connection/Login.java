/*
 * Signs a user in and keeps the push-notification token registered with the server. getPost sends
 * the credentials and stores the returned profile in the private "profile" preferences. It then
 * records the confirm token in Variables, moves to the main screen and, when the server's Firebase
 * token is empty or differs from the local one, calls setTokenFirebase. setTokenFirebase relies on
 * Variables.getToken() already holding the new confirm token, which is why it is called only after
 * setToken.
 */
package Connection;

import Model.User;
import Model.Variables;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.torvirex.catalogo.LoginActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login {
    public static void getPost(final String email, final String password, final Context context, final LoginActivity loginActivity) {
        // The User object only carries the two values; its getters feed savePost.
        User requestPost = new User(email, password);
        Call<User> call = Factory.getIntance().savePost(requestPost.getEmail(), requestPost.getPassword());
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    try {
                        final SharedPreferences sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
                        final SharedPreferences.Editor editor_s = sp.edit();
                        // String.valueOf turns a null field into the text "null", so a missing
                        // value is stored as that word rather than left out.
                        editor_s.putString("id", String.valueOf(response.body().getId()));
                        editor_s.putString("name", String.valueOf(response.body().getName()));
                        editor_s.putString("address", String.valueOf(response.body().getAddress()));
                        editor_s.putString("confirm_token", String.valueOf(response.body().getConfirmToken()));
                        editor_s.putString("profileFk", String.valueOf(response.body().getProfileFk()));
                        editor_s.putString("token_firebase", String.valueOf(response.body().getTokenFirebase()));
                        editor_s.putString("email", email);
                        // commit writes synchronously before goMain runs, so the next screen can
                        // read the stored profile.
                        editor_s.commit();
                        Variables.setToken(String.valueOf(response.body().getConfirmToken()));
                        loginActivity.goMain();
                        loginActivity.showProgress(false);
                        // Example: a server token of "" always triggers an update; a null server
                        // token becomes "null", which triggers one unless the local token also
                        // reads "null".
                        if (String.valueOf(response.body().getTokenFirebase()).equals("") || !String.valueOf(response.body().getTokenFirebase()).equals(Variables.getTokenFB())){
                            setTokenFirebase(Variables.getToken(), Variables.getTokenFB(), context);
                        }
                    } catch (Exception x) {
                        Toast.makeText(context, "Error de usuario y/o contraseña " + x.getMessage(), Toast.LENGTH_LONG).show();
                        loginActivity.showProgress(false);
                    }
                }else{
                    // A non-2xx status only hides the progress indicator, with no message.
                    loginActivity.showProgress(false);
                }
            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Toast.makeText(context, "Error de usuario y/o contraseña ", Toast.LENGTH_LONG).show();
                loginActivity.showProgress(false);
            }
        });
    }

    /**
     * On success the new token is saved under "TokenFB" and in Variables, so the next login's
     * comparison matches and skips the update; a failure is only logged.
     */
    public static void setTokenFirebase(String confirm_token, final String token, final Context context){
        Call<ResponseBody> call = Factory.getIntance().setFirebase(confirm_token, token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    SharedPreferences sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_s = sp.edit();
                    editor_s.putString("TokenFB", token);
                    editor_s.commit();
                    Log.i("Token actualizado",response.body().toString());
                    Variables.setTokenFB(token);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Token actualizado error", call.toString());
            }
        });
    }

}
