/*
 * Declares the REST endpoints the app calls, for Retrofit to turn into a working client. Every
 * path is relative and starts with ApiRestful/, so the base URL given to Retrofit must end with a
 * slash for these paths to resolve under it. Methods marked FormUrlEncoded send each Field
 * argument as a form field in the request body, and Path arguments replace the matching braces in
 * the URL. Each method returns a Call that sends nothing until it is executed or enqueued, and a
 * Call runs only once, so a repeat needs a clone. JSON replies decode into this package's classes,
 * while ResponseBody replies stay raw.
 */
package Model;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIService {

    /**
     * Posts email and password to loginMovil as form fields in the body, not in the URL, and
     * decodes the reply into a User.
     */
    @FormUrlEncoded
    @POST("ApiRestful/loginMovil")
    Call<User> savePost( @Field("email") String email,
                         @Field("password") String password);

    @GET("ApiRestful/gru")
    Call<List<GRU>> getGru();

    @GET("ApiRestful/status")
    Call<CONF> getStatus();

    /**
     * Same path as getStatus but with POST, so only the verb decides which server handler runs.
     * All four values go as Strings, so a caller holding a CONF must turn its Integer fields into
     * text first, e.g. 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("ApiRestful/status")
    Call<CONF> setConf( @Field("CONF_OBS") String CONF_OBS,
                        @Field("CONF_OPEN") String CONF_OPEN,
                        @Field("CONF_DATE") String CONF_DATE,
                        @Field("CONF_PROMO") String CONF_PROMO );

    @GET("ApiRestful/statusValidate")
    Call<CONF> getStatusValidate();

    /**
     * status becomes part of the URL and the four fields go in the form body, so a status of "2"
     * gives ApiRestful/ped/2. Path values are URL-encoded, so a slash inside status is escaped and
     * does not add a segment.
     */
    @FormUrlEncoded
    @POST("ApiRestful/ped/{status}")
    Call<List<PED>> getPed(
            @Path("status") String status,
            @Field("ID") String ID,
            @Field("FD") String FD,
            @Field("VALUE") String VALUE,
            @Field("PK") String PK
    );

    /**
     * The int is written as its decimal text in the path, so 15 gives ApiRestful/pedDetails/15.
     */
    @GET("ApiRestful/pedDetails/{id}")
    Call<List<P01>> getP01(
            @Path("id") int id);

    /**
     * getInv and getInvPromo have the same parameters and reply type and differ only in the path
     * prefix. Both put mar and gru in the URL and the search text in the form body.
     */
    @FormUrlEncoded
    @POST("ApiRestful/inv/{mar}/{gru}")
    Call<INV_GRU> getInv(
            @Path("mar") String mar,
            @Path("gru") String gru,
            @Field("buscar") String buscar);

    @FormUrlEncoded
    @POST("ApiRestful/promo/{mar}/{gru}")
    Call<INV_GRU> getInvPromo(
            @Path("mar") String mar,
            @Path("gru") String gru,
            @Field("buscar") String buscar);

    /**
     * The reply is read as a raw ResponseBody rather than JSON, so the caller must read it and
     * close it.
     */
    @FormUrlEncoded
    @POST("ApiRestful/setPed")
    Call<ResponseBody> setP01( @Field("P01_QUANTITY") String P01_QUANTITY,
                               @Field("P01_INVFK") String P01_INVFK );

    /**
     * A POST with no form fields, so the id in the URL is the only data the request carries.
     */
    @POST("ApiRestful/deleteDetails/{id}")
    Call<ResponseBody> deleteP01(
            @Path("id") String id
    );

    @FormUrlEncoded
    @POST("ApiRestful/setPedObs")
    Call<ResponseBody> setPedObs(	@Field("PED_PK") String PED_PK,
                             @Field("PED_OBS") String PED_OBS);

    /**
     * getCxc and getPar send the same three form fields. The dates are plain strings, so their
     * format is whatever the server parses.
     */
    @FormUrlEncoded
    @POST("ApiRestful/cxc")
    Call<CXCALL> getCxc( @Field("SEARCH") String SEARCH,
                       @Field("INITIAL_DATE") String INITIAL_DATE,
                       @Field("FINAL_DATE") String FINAL_DATE );

    @FormUrlEncoded
    @POST("ApiRestful/getPar")
    Call<PARALL> getPar( @Field("SEARCH") String SEARCH,
                         @Field("INITIAL_DATE") String INITIAL_DATE,
                         @Field("FINAL_DATE") String FINAL_DATE );

    /**
     * The Java parameter is named pedido but is bound to the id placeholder, because only the Path
     * annotation value decides the binding.
     */
    @GET("ApiRestful/photo/{id}")
    Call<List<Photo>> getPhoto(
            @Path("id") String pedido
    );

    @GET("ApiRestful/parGetCreate")
    Call<PARCREATE> parGetCreate();

    @FormUrlEncoded
    @POST("ApiRestful/createPar")
    Call<ResponseBody> createPar(@Field("PAR_DATE") String PAR_DATE,
                                 @Field("PAR_REF") String PAR_REF,
                                 @Field("PAR_AMOUNT") String PAR_AMOUNT,
                                 @Field("PAR_DETAIL") String PAR_DETAIL,
                                 @Field("PAR_TYPE") String PAR_TYPE,
                                 @Field("PAR_IMAGE") String PAR_IMAGE);

    /**
     * Sends the same six fields as createPar plus PAR_PK, which is the only difference between the
     * two requests.
     */
    @FormUrlEncoded
    @POST("ApiRestful/editPar")
    Call<ResponseBody> editPar(@Field("PAR_DATE") String PAR_DATE,
                               @Field("PAR_REF") String PAR_REF,
                               @Field("PAR_AMOUNT") String PAR_AMOUNT,
                               @Field("PAR_DETAIL") String PAR_DETAIL,
                               @Field("PAR_TYPE") String PAR_TYPE,
                               @Field("PAR_IMAGE") String PAR_IMAGE,
                               @Field("PAR_PK") String PAR_PK);

    @FormUrlEncoded
    @POST("ApiRestful/setTokenFirebase")
    Call<ResponseBody> setFirebase(@Field("confirm_token") String confirm_token,
                               @Field("token_firebase") String token_firebase);

    /**
     * Fills three path segments in the fixed order id, status, envio. The route text setStausPed
     * must match the server route exactly as spelled.
     */
    @POST("ApiRestful/setStausPed/{id}/{status}/{envio}")
    Call<ResponseBody> setStausPed(
            @Path("id") String id,
            @Path("status") String status,
            @Path("envio") String envio
    );

}
