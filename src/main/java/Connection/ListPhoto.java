/*
 * Fetches the photos of one inventory item and feeds their image addresses into the product
 * dialog's slider. The callback fills the static map DialogDetailsProducts.Hash_file_maps and only
 * then calls slider() on the given dialog, so the slider is built after the map holds the new
 * entries.
 */
package Connection;

import Model.Photo;
import Model.Variables;

import android.content.Context;
import android.widget.Toast;

import com.torvirex.catalogo.DialogDetailsProducts;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListPhoto {

    public static List<Photo> photos = null;
    public static String select = "0";
    public static void getGet(String inv_pk, final Context context, final DialogDetailsProducts dialogDetailsProducts){
        Call<List<Photo>> call = Factory.getIntance().getPhoto(inv_pk);
        call.enqueue(new Callback<List<Photo>>() {
            @Override
            public void onResponse(Call<List<Photo>> call, Response<List<Photo>> response) {
                // A non-2xx status does nothing: no toast and no slider call.
                if(response.isSuccessful()){
                    try {
                        photos = response.body();

                        // Keys are numbered from one, so two photos give "Imagen 1" and "Imagen
                        // 2"; put replaces entries with the same key, and nothing is removed here.
                        for (int i = 0; i < photos.size(); i++) {
                            DialogDetailsProducts.Hash_file_maps.put("Imagen "+String.valueOf(i+1),
                                    Variables.getDireccion_fotos() + photos.get(i).getPhoto() + "&width=250");
                        }
                        dialogDetailsProducts.slider();
                    }catch (Exception x){
                        Toast.makeText(context, "Error de conexion " + x.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<List<Photo>> call, Throwable t) {
                Toast.makeText(context, "Error de conexion ", Toast.LENGTH_LONG).show();
            }
        });
    }
}
