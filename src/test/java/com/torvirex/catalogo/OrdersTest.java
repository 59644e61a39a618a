/*
 * Tests of the customer's orders. OrdersFragment holds a FragmentTabHost whose tabs, tagged "tab1"
 * onward, are OrderStausFragment lists of one status each, and tapping an order opens
 * DialogOrderDetails under the tag "dialog". The tests cover each tab's listing, the date-range
 * search, a notification opening its tab, and a dialog's header, lines and totals. They also cover
 * editing or deleting a line, finishing and cancelling, each checked against the backend's PED and
 * P01 tables. Most start from details(0), open order 5.
 */
package com.torvirex.catalogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Model.PED;
import Model.Variables;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AgainstBackend {

    private static void idle() {
        // Runs only what is already queued on the main looper, without waiting for the network. It
        // suits local steps such as a tab switch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView orderList(Fragment tab) {
        return tab.getView().findViewById(R.id.listViewOrder);
    }

    private static int number(ListView list, int row) {
        // Reads the order key from the adapter's item rather than the drawn row, so no row needs
        // inflating.
        return ((PED) list.getAdapter().getItem(row)).getPEDPK();
    }

    /** Shows tab i, as tapping it does (Robolectric's TabHost draws no tab views), once it has listed. */
    private static OrderStausFragment tab(OrdersFragment orders, int i) {
        ((FragmentTabHost) orders.getView().findViewById(R.id.tabhost)).setCurrentTab(i);
        // setCurrentTab creates the tab's fragment, idle lets the transaction attach it, and the
        // wait covers the list request.
        idle();
        OrderStausFragment tab = (OrderStausFragment) orders.getChildFragmentManager().findFragmentByTag("tab" + (i + 1));
        waitFor(() -> rows(orderList(tab)) >= 0);
        return tab;
    }

    /** Taps the only order of tab i and gives its details once the lines have loaded. */
    private DialogOrderDetails details(int i) {
        // Each call signs in anew and opens the orders, so every test that uses it gets its own
        // MainActivity.
        OrderStausFragment tab = tab(open(signedIn(CUSTOMER), R.id.nav_orders), i);
        orderList(tab).performItemClick(null, 0, 0);
        idle();
        // The dialog is shown through the manager that holds the tab, so it is looked up there
        // rather than in the activity's.
        DialogOrderDetails d = (DialogOrderDetails) tab.getFragmentManager().findFragmentByTag("dialog");
        // rows >= 0 means the lines' adapter is set, whether or not any line came back.
        waitFor(() -> rows(d.getView().findViewById(R.id.listDetailsOrder)) >= 0);
        return d;
    }

    private static Dialog tapLine(DialogOrderDetails d, int line) {
        ((ListView) d.getView().findViewById(R.id.listDetailsOrder)).performItemClick(null, line, line);
        // When a line can't be edited no new dialog opens, and the latest dialog stays the details
        // dialog itself.
        return ShadowDialog.getLatestDialog();
    }

    private String order5(String key) {
        // Reads order 5 straight from the backend, so assertions see what the app sent rather than
        // what it shows.
        return where("PED", "PED_PK", 5).get(0).get(key).getAsString();
    }

    @Test
    public void eachTabListsTheCustomersOrdersOfItsStatus() {
        OrdersFragment orders = open(signedIn(CUSTOMER), R.id.nav_orders);
        ListView open = orderList(tab(orders, 0));
        View row = open.getAdapter().getView(0, null, open);
        // Tab 0 lists open order 5 with its total of 277,2 and the Bs. suffix.
        assertEquals("5", text(row, R.id.textViewNumber));
        assertEquals("Comercial Lara", text(row, R.id.textViewTitle));
        assertEquals("277,2 Bs.", text(row, R.id.textViewTotal));
        // Tabs 1 to 4 must each list exactly one order, whose key equals the tab index.
        for (int status = 1; status <= 4; status++) {
            ListView list = orderList(tab(orders, status));
            assertEquals(1, rows(list));
            assertEquals(status, number(list, 0));
        }
    }

    @Test
    public void aTabTheBackendRefusesStopsLoadingAndShowsItsNotice() {
        MainActivity main = signedIn(CUSTOMER);
        // A token changed after sign-in makes the backend refuse the tab's request.
        Variables.setToken("tok-olvidado");
        OrdersFragment orders = open(main, R.id.nav_orders);
        idle();
        // The tab is found by tag right after idle, before its request returns.
        View open = orders.getChildFragmentManager().findFragmentByTag("tab1").getView();
        // On failure the tab shows its no-results text and hides the loading indicator.
        waitFor(() -> open.findViewById(R.id.textViewWithoutResults).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, open.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void searchNarrowsATabByDateRangeAndText() {
        OrderStausFragment tab = tab(open(signedIn(CUSTOMER), R.id.nav_orders), 0);
        // Months are zero-based as DatePickerDialog takes them, so month 4 is May and month 5 is
        // June. Order 5 is found in May with "lara", but not in June, and not with "zzz", so both
        // the dates and the text filter.
        assertEquals(1, search(tab, 2026, 4, 1, 2026, 4, 31, "lara"));
        assertEquals(0, search(tab, 2026, 5, 1, 2026, 5, 30, ""));
        assertEquals(0, search(tab, 2026, 4, 1, 2026, 4, 31, "zzz"));
    }

    /** Searches through the FAB's dialog, picking both dates; gives the rows listed after. */
    private static int search(OrderStausFragment tab, int y1, int m1, int d1, int y2, int m2, int d2, String value) {
        tab.getView().findViewById(R.id.floatingActionButtonSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.editTextID), y1, m1, d1);
        pick(dialog.findViewById(R.id.editTextFD), y2, m2, d2);
        // The start field shows day-month-year, unpadded, with the month made one-based again as
        // m1 + 1.
        assertEquals(d1 + "-" + (m1 + 1) + "-" + y1, text(dialog.getWindow().getDecorView(), R.id.editTextID));
        ((EditText) dialog.findViewById(R.id.editTextSearch)).setText(value);
        dialog.findViewById(R.id.buttonSearch).performClick();
        // The rows are read only once the dialog has closed after its search.
        waitFor(() -> !dialog.isShowing());
        return rows(orderList(tab));
    }

    private static void pick(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker, and its positive button fires the OnDateSetListener that
        // writes the field.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aNotificationOpensItsStatusTabOnItsOrderOnly() {
        // These are the extras a notification brings. Window "orders" sends MainActivity to the
        // orders, status "1" selects tab index 1, and nro "6" is the only order that tab is then
        // expected to list.
        Intent push = new Intent().putExtra("window", "orders").putExtra("status", "1").putExtra("nro", "6");
        // The form path, not a saved session, is what reaches goMain here.
        LoginActivity login = signIn(push, "admin@catalogo.test", "admin123");
        waitFor(login::isFinishing);

        // The recorded intent is replayed into a MainActivity, whose onCreate still sees the
        // window value "orders" that login stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> Variables.getConf() != null);
        OrdersFragment orders = (OrdersFragment) main.getSupportFragmentManager().findFragmentById(R.id.frament);
        assertEquals(1, ((FragmentTabHost) orders.getView().findViewById(R.id.tabhost)).getCurrentTab());
        Fragment pending = orders.getChildFragmentManager().findFragmentByTag("tab2");
        waitFor(() -> rows(orderList(pending)) >= 0);
        assertEquals(1, rows(orderList(pending)));
        assertEquals(6, number(orderList(pending), 0));
    }

    @Test
    public void anOpenOrderShowsItsHeaderLinesAndTotals() {
        DialogOrderDetails d = details(0);
        View v = d.getView();
        assertEquals("Pedido Nro. 5", text(v, R.id.textViewTitle));
        assertEquals("Comercial Lara", text(v, R.id.textViewName));
        assertEquals("Pedido Abierto", text(v, R.id.textViewStatus));
        ListView lines = v.findViewById(R.id.listDetailsOrder);
        assertEquals(2, rows(lines));
        assertEquals("HER-001", text(lines.getAdapter().getView(0, null, lines), R.id.textViewCode));
        // The subtotal 247,5 plus 12 percent tax of 29,7 gives 277,2. These totals show without
        // the Bs. suffix, and the total is read from the dialog's own total field.
        assertEquals("247,5", text(v, R.id.textViewSubTotal));
        assertEquals("29,7", text(v, R.id.textViewIva));
        assertEquals("277,2", d.total.getText().toString());
        // An open order hides freight and insurance.
        assertEquals(View.GONE, v.findViewById(R.id.linearLayoutFreight).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.linearLayoutInsurance).getVisibility());
    }

    @Test
    public void aProcessedOrderShowsFreightAndInsuranceAndCannotBeChanged() {
        // Tab 2's order is processed. Freight and insurance appear, and the finish and cancel
        // buttons are hidden.
        DialogOrderDetails d = details(2);
        View v = d.getView();
        assertEquals("Pedido Procesado", text(v, R.id.textViewStatus));
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearLayoutFreight).getVisibility());
        assertEquals("15,5", text(v, R.id.textViewFreight));
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearLayoutInsurance).getVisibility());
        assertEquals("3,25", text(v, R.id.textViewInsurance));
        assertEquals(View.GONE, v.findViewById(R.id.buttonFinish).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.buttonCancel).getVisibility());
        // Tapping a line opens no edit dialog, so the latest dialog is still the details dialog.
        assertEquals(d.getDialog(), tapLine(d, 0));
    }

    @Test
    public void aLineOfAnOpenOrderCanBeChangedOrDeleted() {
        DialogOrderDetails d = details(0);
        View v = d.getView();
        ListView lines = v.findViewById(R.id.listDetailsOrder);
        Dialog edit = tapLine(d, 0);
        ((EditText) edit.findViewById(R.id.editTextCount)).setText(" 1 ");
        edit.findViewById(R.id.buttonSend).performClick();
        // The list coming back into view marks the end of the update.
        waitFor(() -> lines.getVisibility() == View.VISIBLE);
        assertEquals("1", where("P01", "P01_PK", 6).get(0).get("P01_QUANTITY").getAsString());
        assertEquals("162", text(v, R.id.textViewSubTotal));
        assertEquals("19,44", text(v, R.id.textViewIva));
        assertEquals("181,44", d.total.getText().toString());

        tapLine(d, 1).findViewById(R.id.buttonDelete).performClick();
        waitFor(() -> lines.getVisibility() == View.VISIBLE);
        assertTrue(where("P01", "P01_PK", 7).isEmpty());
        assertEquals(1, rows(lines));
        assertEquals("85,5", text(v, R.id.textViewSubTotal));
        assertEquals("95,76", d.total.getText().toString());
    }

    @Test
    public void aBlankQuantityIsNotSent() {
        DialogOrderDetails d = details(0);
        Dialog edit = tapLine(d, 0);
        ((EditText) edit.findViewById(R.id.editTextCount)).setText("  ");
        edit.findViewById(R.id.buttonSend).performClick();
        // A blank quantity raises a toast and keeps the edit dialog open. The lines are never
        // hidden, and the backend still holds quantity 2.
        assertTrue(ShadowToast.getLatestToast() != null);
        assertTrue(edit.isShowing());
        assertEquals(View.VISIBLE, d.getView().findViewById(R.id.listDetailsOrder).getVisibility());
        assertEquals("2", where("P01", "P01_PK", 6).get(0).get("P01_QUANTITY").getAsString());
    }

    private static Dialog finish(DialogOrderDetails d) {
        d.getView().findViewById(R.id.buttonFinish).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog finish, int checkIn, int shipping) {
        ((Spinner) finish.findViewById(R.id.spinnerCheckIn)).setSelection(checkIn);
        ((Spinner) finish.findViewById(R.id.spinnerShipping)).setSelection(shipping);
        // Entry 0 of each spinner is its prompt, and send is pressed right after choosing.
        finish.findViewById(R.id.buttonSend).performClick();
    }

    @Test
    public void finishingAnOrderSendsTheChoicesAndMakesItPending() {
        DialogOrderDetails d = details(0);
        MainActivity main = (MainActivity) d.getActivity();
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.frament);
        Dialog finish = finish(d);
        String policies = text(finish.getWindow().getDecorView(), R.id.textViewPolicies);
        // The policies must include their 48-hour sentence and no "<", so no tag from the source
        // text reaches the screen.
        assertTrue(policies, policies.contains("en 48 horas.") && !policies.contains("<"));
        finish.findViewById(R.id.buttonIagree).performClick();
        // Agreeing to the policies reveals the finish form.
        assertEquals(View.VISIBLE, finish.findViewById(R.id.linearLayoutFinish).getVisibility());

        ((EditText) finish.findViewById(R.id.editTextObservations)).setText("Llamar antes");
        ((CheckBox) finish.findViewById(R.id.checkBoxPrepaid)).setChecked(true);
        // Check-in entry 2 and shipping entry 1 become shipping code CH. The observation and the
        // choices are joined into PED_OBS with " - ", and the status becomes 1.
        choose(finish, 2, 1);
        waitFor(() -> order5("PED_STATUS").equals("1"));
        assertEquals("CH", order5("PED_SHIPPING"));
        assertEquals("Llamar antes - Factura - CH Express - Flete pagado", order5("PED_OBS"));
        // A new OrdersFragment replaces the screen, so the tabs load again.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frament) != before);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frament) instanceof OrdersFragment);
        assertFalse(finish.isShowing());
    }

    @Test
    public void aFinishChoiceLeftOnItsPromptIsNotSent() {
        Dialog finish = finish(details(0));
        finish.findViewById(R.id.buttonIagree).performClick();
        // Each spinner left on its prompt gets its own toast, and nothing reaches the backend, so
        // the status stays 0 and PED_OBS stays empty.
        choose(finish, 0, 1);
        assertEquals("Seleccione si desea nota o factura", ShadowToast.getTextOfLatestToast());
        choose(finish, 1, 0);
        assertEquals("Seleccione forma de envío", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, finish.findViewById(R.id.progressBar).getVisibility());
        assertEquals("0", order5("PED_STATUS"));
        assertEquals("", order5("PED_OBS"));
    }

    @Test
    public void aFinishTheBackendRefusesGivesTheButtonsBack() throws InterruptedException {
        Dialog finish = finish(details(0));
        finish.findViewById(R.id.buttonIagree).performClick();
        View buttons = finish.findViewById(R.id.linearLayoutProgressBar);
        JsonObject order = where("PED", "PED_PK", 5).get(0);
        // With order 5 taken out of the table, the backend refuses the finish.
        synchronized (backend) { backend.table("PED").remove(order); }
        choose(finish, 2, 1);
        // Once the failure arrives, the button row comes back and the loading indicator hides.
        waitFor(() -> buttons.getVisibility() == View.VISIBLE);
        assertEquals("Error de conexion", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, finish.findViewById(R.id.progressBar).getVisibility());

        // The observation is saved, and the order goes before its status is set: the loop waits on
        // the backend without running the main looper, so the app's reply waits until the order is gone.
        synchronized (backend) { backend.table("PED").add(order); }
        choose(finish, 2, 1);
        for (long end = System.currentTimeMillis() + 15000; order5("PED_OBS").isEmpty() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        // Now the observation has been saved but the status update fails.
        synchronized (backend) { backend.table("PED").remove(order); }
        waitFor(() -> buttons.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, finish.findViewById(R.id.progressBar).getVisibility());
        // After this half-done finish, the dialog stays open with its buttons back.
        assertTrue(finish.isShowing());
    }

    @Test
    public void cancellingAnOrderMakesItCancelledAndReloadsTheOrders() {
        DialogOrderDetails d = details(0);
        MainActivity main = (MainActivity) d.getActivity();
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.frament);
        d.getView().findViewById(R.id.buttonCancel).performClick();
        // Cancelling sets status 4 and leaves PED_SHIPPING empty. MainActivity then shows a fresh
        // OrdersFragment.
        waitFor(() -> order5("PED_STATUS").equals("4"));
        assertEquals("", order5("PED_SHIPPING"));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frament) != before);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frament) instanceof OrdersFragment);
    }
}
