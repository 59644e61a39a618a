/*
 * Opens the home, receivables, configuration and contact screens for a signed-in user through
 * Robolectric. Each test checks what its screen shows, the backend rows a save changes, or the
 * intents a tap starts. Every test signs in on its own, as CUSTOMER or ADMIN, and opens its screen
 * with open.
 */
package com.torvirex.catalogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Model.Variables;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AgainstBackend {

    @Test
    public void homeLoadsTheConfiguration() {
        MainActivity main = signedIn(CUSTOMER);

        // Signing in leaves HomeFragment in the frament container, and the configuration it loads
        // is kept in Variables.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frament) instanceof HomeFragment);
        assertEquals(conf().get("CONF_POLITICS").getAsString(), Variables.getConf().getCONFPOLITICS());
    }

    @Test
    public void receivablesListWithTheirTotalAndAreSearchedByDate() {
        View screen = open(signedIn(CUSTOMER), R.id.nav_cxc).getView();
        ListView list = screen.findViewById(R.id.listViewCxc);
        // There are three receivables in all, and their total is written with a decimal comma and
        // the Bs. suffix.
        waitFor(() -> rows(list) == 3);
        assertEquals("530,42 Bs.", text(screen, R.id.textViewTotalCXC));
        View first = list.getAdapter().getView(0, null, list);
        // The first row, F-1003 at 120,5 Bs., shows that amounts are written without a trailing
        // zero.
        assertEquals("F-1003", text(first, R.id.textViewNumber));
        assertEquals("120,5 Bs.", text(first, R.id.textViewTotal));

        screen.findViewById(R.id.floatingActionButton).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.editTextID)).setText("1-4-2026");
        ((EditText) search.findViewById(R.id.editTextFD)).setText("31-5-2026");
        // Bounds are typed as d-M-yyyy. The search keeps two receivables and the total drops from
        // 530,42 to 216,26, so the invoice left out is worth 314,16.
        search.findViewById(R.id.buttonSearch).performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals("216,26 Bs.", text(screen, R.id.textViewTotalCXC));
    }

    @Test
    public void anAdministratorChangesTheShop() {
        View screen = open(signedIn(ADMIN), R.id.nav_conf).getView();
        View form = screen.findViewById(R.id.relativeLayoutConf);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        Switch shop = screen.findViewById(R.id.switchShop);
        assertTrue(shop.isChecked());
        assertEquals("Tienda cerrada por inventario", text(screen, R.id.editTextObs));

        shop.setChecked(false);
        ((EditText) screen.findViewById(R.id.editTextObs)).setText("Cerrado por vacaciones");
        // Saving sends the unchecked switch as CONF_OPEN 0, together with the new note.
        screen.findViewById(R.id.floatingActionButtonSave).performClick();
        waitFor(() -> conf().get("CONF_OPEN").getAsInt() == 0 && form.getVisibility() == View.VISIBLE);
        assertEquals("Cerrado por vacaciones", conf().get("CONF_OBS").getAsString());
        // CONF_PROMO stays 1, so the save keeps the promotion setting that was not touched.
        assertEquals(1, conf().get("CONF_PROMO").getAsInt());
    }

    @Test
    public void aCustomerIsToldTheConfigurationIsNotTheirs() {
        View screen = open(signedIn(CUSTOMER), R.id.nav_conf).getView();
        // A customer gets the no-permission text instead of the form, which stays GONE.
        waitFor(() -> screen.findViewById(R.id.textViewWithoutPermits).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, screen.findViewById(R.id.relativeLayoutConf).getVisibility());
    }

    @Test
    public void aPhoneIsCalledAndAnAddressWritten() {
        MainActivity main = signedIn(CUSTOMER);
        View screen = open(main, R.id.nav_contact).getView();

        screen.findViewById(R.id.textViewAT).performClick();
        // Each tap starts one activity, and getNextStartedActivity returns them in order: the call
        // first, then the mail.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is exactly the text shown, prefixed with tel:, just as mailto:
        // prefixes the address below.
        assertEquals("tel:" + text(screen, R.id.textViewAT), call.getDataString());

        screen.findViewById(R.id.textViewEG).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + text(screen, R.id.textViewEG), mail.getDataString());
    }
}
