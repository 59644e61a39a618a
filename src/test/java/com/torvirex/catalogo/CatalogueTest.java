/*
 * Tests of the catalogue and promotions screens, each signed in as the customer. They check what a
 * screen lists against the backend's INV table, how the search dialog filters, and what a refused
 * request or a closed shop shows. They also check that a tapped product's details dialog adds a
 * line to the open order.
 */
package com.torvirex.catalogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Model.Variables;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatalogueTest extends AgainstBackend {

    /** The screen's product list, once loaded. */
    private static ListView loaded(Fragment screen) {
        ListView list = screen.getView().findViewById(R.id.listViewProducts);
        // Both conditions are needed. The list becomes visible when loading ends, and an adapter,
        // once set, gives rows >= 0, so an empty result still counts as loaded.
        waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) >= 0);
        return list;
    }

    /** The product codes the list's rows show. */
    private static List<String> codes(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is built by getView with a null convertView, so it is inflated fresh rather
        // than read from the screen.
        for (int i = 0; i < rows(list); i++) out.add(text(list.getAdapter().getView(i, null, list), R.id.textViewCode));
        return out;
    }

    /** Opens the search dialog, picks the spinner entry and text, and presses Buscar. */
    private static Dialog search(Fragment screen, int entry, String words) {
        screen.getView().findViewById(R.id.fabSearch).performClick();
        // The latest dialog is the one the search button just opened, since nothing else is shown
        // in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner groups = dialog.findViewById(R.id.spinnerModel);
        groups.setSelection(entry);
        shadowOf(Looper.getMainLooper()).idle(); // the spinner reports the choice once laid out
        ((EditText) dialog.findViewById(R.id.editTextSearch)).setText(words);
        dialog.findViewById(R.id.buttonSearch).performClick();
        return dialog;
    }

    /** Taps a row and gives the view of the details dialog it opens. */
    private static View tap(MainActivity main, ListView list, int row) {
        // The view argument is null; only the position and id reach the click listener.
        list.performItemClick(null, row, row);
        // The details come up as a DialogFragment tagged "dialog" and added asynchronously, so the
        // test waits for that tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        return main.getSupportFragmentManager().findFragmentByTag("dialog").getView();
    }

    private void assertNotice(Fragment screen) {
        View root = screen.getView();
        // The notice must be the backend's CONF_OBS text shown on its own, with the list, the
        // search button and the loading indicator all gone.
        assertEquals(conf().get("CONF_OBS").getAsString(), text(root, R.id.textViewMessage));
        assertEquals(View.VISIBLE, root.findViewById(R.id.textViewMessage).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.listViewProducts).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.fabSearch).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void theCatalogueListsEveryProductWithItsPrice() {
        ListView list = loaded(open(signedIn(CUSTOMER), R.id.nav_products));

        List<String> all = new ArrayList<>();
        // The expected order is the INV table's own order, so the list must neither sort nor drop
        // products.
        for (JsonElement e : backend.table("INV")) all.add(e.getAsJsonObject().get("INV_CODIGO").getAsString());
        assertEquals(all, codes(list));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Taladro percutor 500W", text(first, R.id.textViewTitle));
        assertEquals("Herramientas", text(first, R.id.textViewGroup));
        // Prices use a comma decimal separator and drop trailing zeros, giving 85,5 rather than
        // 85,50.
        assertEquals("85,5 Bs.", text(first, R.id.textViewPrice));
    }

    @Test
    public void searchFiltersByGroupAndText() {
        Fragment screen = open(signedIn(CUSTOMER), R.id.nav_products);
        ListView list = loaded(screen);

        // Spaces with the first spinner entry are refused with a toast, and the dialog stays open.
        Dialog blank = search(screen, 0, "  ");
        assertEquals("Ingrese un nombre o codigo de producto", ShadowToast.getTextOfLatestToast());
        assertTrue(blank.isShowing());
        blank.findViewById(R.id.buttonCancel).performClick();

        // Entry 1 plus "de" narrows the list to one product, and a search that runs closes the
        // dialog.
        Dialog dialog = search(screen, 1, "de");
        waitFor(() -> rows(list) == 1);
        assertEquals(Arrays.asList("HER-002"), codes(list));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCatalogueTheBackendRefusesStopsLoading() {
        MainActivity main = signedIn(CUSTOMER);
        // A token changed after sign-in makes the backend refuse the product request.
        Variables.setToken("tok-olvidado");
        View screen = open(main, R.id.nav_products).getView();
        waitFor(() -> screen.findViewById(R.id.listViewProducts).getVisibility() == View.VISIBLE);
        // The toast text ends in a space. Even on failure the list is made visible again and the
        // loading indicator hidden.
        assertEquals("Error de conexion ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aClosedShopShowsItsNoticeInsteadOfProducts() {
        // CONF is edited before sign-in, so the configuration the app loads already says the shop
        // is closed.
        conf().addProperty("CONF_OPEN", 0);
        assertNotice(open(signedIn(CUSTOMER), R.id.nav_products));
    }

    @Test
    public void promotionsListOnlyPromoProductsAtPromoPriceAndSearchWithin() {
        MainActivity main = signedIn(CUSTOMER);
        Fragment screen = open(main, R.id.nav_promo);
        ListView list = loaded(screen);

        // Only three products are on promotion, in this order. The first, 85,5 in the catalogue,
        // shows 76,95 here, which is 85,5 less ten percent.
        assertEquals(Arrays.asList("HER-001", "PIN-001", "HER-003"), codes(list));
        assertEquals("76,95 Bs.", text(list.getAdapter().getView(0, null, list), R.id.textViewPrice));

        // An empty search with entry 0 is refused, just like the blank one in the catalogue.
        search(screen, 0, "");
        assertEquals("Ingrese un nombre o codigo de producto", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        // Entry 1 with no text is accepted, so the group alone narrows the promotions to two. Row
        // 1 of that narrowed list must then open the tape measure at its promo price, so the index
        // the dialog receives has to point into the list as shown.
        search(screen, 1, "");
        waitFor(() -> rows(list) == 2);
        assertEquals(Arrays.asList("HER-001", "HER-003"), codes(list));
        View details = tap(main, list, 1);
        assertEquals("Cinta métrica 5 m", text(details, R.id.textViewTitle));
        assertEquals("5,9 Bs.", text(details, R.id.textViewPrice));
    }

    @Test
    public void promotionsOffShowTheNoticeInstead() {
        // Turning promotions off in CONF puts the same notice in place of the promo screen's list.
        conf().addProperty("CONF_PROMO", 0);
        assertNotice(open(signedIn(CUSTOMER), R.id.nav_promo));
    }

    @Test
    public void aTappedProductShowsItsDetailsAndPhotosAndGoesIntoTheOpenOrder() {
        MainActivity main = signedIn(CUSTOMER);
        ListView list = loaded(open(main, R.id.nav_products));
        View details = tap(main, list, 0);

        assertEquals("Taladro percutor 500W", text(details, R.id.textViewTitle));
        assertEquals("HER-001", text(details, R.id.textViewCode));
        assertEquals("Herramientas", text(details, R.id.textViewGroup));
        assertEquals("85,5 Bs.", text(details, R.id.textViewPrice));
        ListView photos = details.findViewById(R.id.listViewPhotos);
        // Waits until the photo list has as many rows as the backend's PHOTO table holds for
        // product key 1.
        waitFor(() -> rows(photos) == where("PHOTO", "PHOTO_INVFK", 1).size());

        details.findViewById(R.id.buttonSend).performClick();
        // An empty quantity is caught before any request is made.
        assertEquals("Ingrese la cantidad", ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.editTextCount)).setText("7");
        details.findViewById(R.id.buttonSend).performClick();
        // The order line is written from a callback, so the test waits for the success toast
        // before reading P01.
        waitFor(() -> "Producto agregado al pedido".equals(ShadowToast.getTextOfLatestToast()));
        List<String> quantities = new ArrayList<>();
        // Exactly one line of order 5 for product 1 may exist, holding quantity 7, so a second
        // line or a summed quantity fails the test.
        for (JsonObject line : where("P01", "P01_PEDFK", 5))
            if (line.get("P01_INVFK").getAsInt() == 1) quantities.add(line.get("P01_QUANTITY").getAsString());
        assertEquals(Arrays.asList("7"), quantities);
    }
}
