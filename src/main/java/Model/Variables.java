/*
 * Keeps app-wide settings in static fields of an Application subclass, so every screen reads and
 * writes the same values for the whole process, whatever instance the framework creates. The
 * server addresses are rebuilt from url and puerto on each getter call, so a later setUrl or
 * setPuerto takes effect at the next call.
 */
package Model;

import android.app.Application;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public  class Variables  extends Application {

    private static String direccion;
    private static String direccion_fotos;
    private static String url = "catalog.example";
    private static String puerto = "";
    private static String token = "";
    private static String tokenFB = "";
    private static CONF conf;
    private static DecimalFormat formateador;
    private static DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    private static String window ="";
    private static String nro ="";
    private static String status ="";


    public static String getDireccion() {
        return direccion = "https://"+ getUrl() + getPuerto() + "/catalog/public/";
    }

    public static void setDireccion(){
        Variables.direccion = direccion;
    }

    public static String getDireccion_fotos() {
        return direccion_fotos = "https://" + getUrl() + getPuerto() + "/image.php?image=";
    }

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        Variables.url = url;
    }

    public static String getPuerto() {
        return puerto;
    }

    public static void setPuerto(String puerto) {
        Variables.puerto = puerto;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Variables.token = token;
    }

    public static CONF getConf() {
        return Variables.conf;
    }

    public static void setConf(CONF conf) {
       Variables.conf = conf;
    }

    /**
     * Returns a new formatter on each call with a comma as decimal separator and a dot for
     * grouping, at most two fraction digits and no trailing zeros: 1234567.891 becomes
     * 1.234.567,89 and 12.5 becomes 12,5. Any formatter given to setFormateador is replaced on the
     * next call here.
     */
    public static DecimalFormat getFormateador() {
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        return Variables.formateador = new DecimalFormat("###,###.##",symbols);
    }

    public static void setFormateador(DecimalFormat formateador) {
        Variables.formateador = formateador;
    }

    public static String getWindow() {
        return window;
    }

    public static void setWindow(String window) {
        Variables.window = window;
    }

    public static String getTokenFB() {
        return tokenFB;
    }

    public static void setTokenFB(String tokenFB) {
        Variables.tokenFB = tokenFB;
    }

    public static String getNro() {
        return nro;
    }

    public static void setNro(String nro) {
        Variables.nro = nro;
    }

    public static String getStatus() {
        return status;
    }

    public static void setStatus(String status) {
        Variables.status = status;
    }
}
