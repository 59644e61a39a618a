/*
 * Drives a signed-in customer's payment-report screen through Robolectric, then checks the stored
 * rows with where. payments opens the screen and keeps the activity and its list in main and
 * reports, which form, newReport and the tests read later, so every test calls it, directly or
 * through newReport, before anything else. newReport fills and submits the form. Tests that send
 * then choose an item in the alert dialog that follows: 0 starts the camera, 1 the gallery, 2
 * sends without a photo. Camera tests register MediaStoreProvider under the media store authority
 * before the form opens, and answer the camera through receiveResult.
 */
package com.torvirex.catalogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class PaymentsTest extends AgainstBackend {
    /**
     * Set by payments; form and the tests reach the fragment manager and the started activities
     * through it.
     */
    MainActivity main;
    /**
     * The screen's list, kept by payments so tests can count its rows or click one.
     */
    ListView reports;

    /**
     * Waiting for exactly one row makes every test start from the customer's single existing
     * report, so later counts are measured from it: two after a new report, none after a search.
     */
    private View payments() {
        main = signedIn(CUSTOMER);
        View screen = open(main, R.id.nav_par).getView();
        reports = screen.findViewById(R.id.listViewProducts);
        waitFor(() -> rows(reports) == 1);
        return screen;
    }

    /** The SendPaymentFragment's form once it is shown. */
    private View form() {
        // The wait comes first so that the lookup on the next line never calls getView on a
        // missing fragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View form = main.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        // Returns only once the scroll view is visible, so callers never fill or read the form
        // while it is still hidden.
        waitFor(() -> form.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return form;
    }

    /**
     * Opens a blank form and sets the date, reference and type before pressing send; the amount
     * and details are left as the form prefilled them, and the photo choice is left to the caller.
     */
    private View newReport(String reference) {
        payments().findViewById(R.id.accion_add).performClick();
        View form = form();
        form.findViewById(R.id.imageButtonSelectDate).performClick();
        // The date button opens a DatePickerDialog, read back as the latest dialog Robolectric has
        // recorded.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the expected text below has
        // month 3; neither day nor month gets a leading zero.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the text ensures the picker's callback has written the field before the form
        // is sent.
        waitFor(() -> text(form, R.id.editTextDate).equals("5-3-2026"));
        ((EditText) form.findViewById(R.id.editTextReference)).setText(reference);
        ((Spinner) form.findViewById(R.id.spinnerCheckIn)).setSelection(2);
        // Sending does not save at once: it opens the alert dialog whose items the tests click
        // next.
        form.findViewById(R.id.buttonSend).performClick();
        return form;
    }

    @Test
    public void reportsShowTheirStatusAndAreSearched() {
        View screen = payments();
        // Builds the first row directly from the adapter, so its text can be read without the list
        // laying out its children.
        View row = reports.getAdapter().getView(0, null, reports);
        // The row shows the reference with its leading zeros kept, followed by the status label,
        // in one text view.
        assertEquals("Ref. 000123456 Estado: Pendiente", text(row, R.id.textViewCode));

        screen.findViewById(R.id.accion_search).performClick();
        // The search action opens a plain Dialog, which is also read back as the latest one shown.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("999");
        search.findViewById(R.id.buttonSearch).performClick();
        // With the query 999 the list has to reload down to zero rows, so this waits for the
        // reload instead of asserting at once.
        waitFor(() -> rows(reports) == 0);
    }

    @Test
    public void aNewReportIsPrefilledAndSentWithoutAPhoto() {
        View form = newReport("R-77");
        // The form prefills 530.42, the same sum the receivables screen totals as 530,42 Bs. but
        // written with a point, and the details name invoices F-1001 to F-1003.
        assertEquals("530.42", text(form, R.id.editTextAmount));
        assertEquals("Pago de facturas: F-1001, F-1002, F-1003", text(form, R.id.editTextDetails));

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> where("PAR", "PAR_REF", "R-77").size() == 1
                && main.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        JsonObject report = where("PAR", "PAR_REF", "R-77").get(0);
        // The picker's 5-3 text is stored as an ISO date, with the year first and the month and
        // day zero-padded.
        assertEquals("2026-03-05", report.get("PAR_DATE").getAsString());
        // newReport chose spinner position 2, yet the report is stored with type 1, so the saved
        // value is not the spinner index.
        assertEquals(1, report.get("PAR_TYPE").getAsInt());
        // The 0.001 tolerance absorbs the double conversion of 530.42.
        assertEquals(530.42, report.get("PAR_AMOUNT").getAsDouble(), 0.001);
        // An empty PAR_IMAGE marks a report sent without a photo; the camera tests expect it to be
        // non-empty.
        assertEquals("", report.get("PAR_IMAGE").getAsString());
        // The list is looked up again from the activity; with the one report from payments plus
        // this new one, it must reach 2 rows.
        ListView reloaded = main.findViewById(R.id.listViewProducts);
        waitFor(() -> rows(reloaded) == 2);
    }

    @Test
    public void emptyFieldsAndNoTypeAreRefused() {
        payments().findViewById(R.id.accion_add).performClick();
        View form = form();
        ((EditText) form.findViewById(R.id.editTextAmount)).setText("");
        // Only the amount has to be cleared, because the form prefills it; date and reference
        // start empty and no type is chosen, and the type's error shows on the details field.
        form.findViewById(R.id.buttonSend).performClick();

        assertEquals("Seleccione una fecha", ((EditText) form.findViewById(R.id.editTextDate)).getError());
        assertEquals("Ingrese numero de referencia", ((EditText) form.findViewById(R.id.editTextReference)).getError());
        assertEquals("Ingrese monto", ((EditText) form.findViewById(R.id.editTextAmount)).getError());
        assertEquals("Seleccione Nota o Factura", ((EditText) form.findViewById(R.id.editTextDetails)).getError());
        // No alert dialog means the photo chooser never opened, so invalid input stops the send
        // before that step.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The device's media store, which scans the camera's output file before the camera is started. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * call ignores its method name and extras and returns the string argument, read as a path,
         * as a file Uri under Intent.EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The remaining operations do nothing: onCreate reports success, queries get no cursor,
         * and insert, delete and update change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks the camera in the send dialog and leaves a photo at the file the camera is to write. */
    private Intent camera() throws Exception {
        // The intent is returned so that receiveResult can match the result to this request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written to the path the app placed in EXTRA_OUTPUT, which is the file the
        // camera is meant to fill.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Parent folders are created first, because FileOutputStream cannot create a missing
        // directory.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x30 bitmap compressed to JPEG at quality 90 leaves a real image file for the app
            // to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return camera;
    }

    @Test
    public void aPhotoFromTheCameraGoesWithTheReport() throws Exception {
        // Registered before the form opens, so calls to the media store authority reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        newReport("R-78");
        // RESULT_OK with null data: the only photo is the file that camera() wrote.
        shadowOf(main).receiveResult(camera(), Activity.RESULT_OK, null);

        waitFor(() -> where("PAR", "PAR_REF", "R-78").size() == 1);
        assertFalse(where("PAR", "PAR_REF", "R-78").get(0).get("PAR_IMAGE").getAsString().isEmpty());
    }

    @Test
    public void aCancelledCameraSendsNothingAndAThumbnailGoesWithTheReport() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        View form = newReport("R-79");
        // A cancelled capture leaves the form on screen and stores no report.
        shadowOf(main).receiveResult(camera(), Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.scrollView).getVisibility());

        // Pressing send again reopens the chooser, which camera() then uses for a second capture.
        form.findViewById(R.id.buttonSend).performClick();
        // "data" is the extra in which ACTION_IMAGE_CAPTURE returns its small bitmap thumbnail.
        Intent thumbnail = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(camera(), Activity.RESULT_OK, thumbnail);
        waitFor(() -> where("PAR", "PAR_REF", "R-79").size() == 1);
        assertFalse(where("PAR", "PAR_REF", "R-79").get(0).get("PAR_IMAGE").getAsString().isEmpty());
    }

    @Test
    public void theGalleryOffersTheUsersOwnPhotos() {
        newReport("R-80");
        // The gallery choice is an ACTION_PICK on the external images URI, that is, the photos in
        // the device's shared storage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
    }

    @Test
    public void aReportOpensPrefilledAndIsEdited() {
        payments();
        // Clicking row 0 opens the same form fragment, this time filled from the existing report.
        reports.performItemClick(null, 0, 0);
        View form = form();
        // Dates of a stored report are shown zero-padded, unlike the unpadded 5-3 text the picker
        // writes.
        assertEquals("05-03-2026", text(form, R.id.editTextDate));
        assertEquals("000123456", text(form, R.id.editTextReference));
        assertEquals(1, ((Spinner) form.findViewById(R.id.spinnerCheckIn)).getSelectedItemPosition());

        ((EditText) form.findViewById(R.id.editTextReference)).setText("000654321");
        // Editing goes through the same chooser, and item 2 saves the change without a photo.
        form.findViewById(R.id.buttonSend).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> where("PAR", "PAR_REF", "000654321").size() == 1);
        // PAR_PK 1 now carries the new reference, so the edit changed the existing row instead of
        // adding a new one.
        assertNotNull(where("PAR", "PAR_PK", 1).get(0));
        assertEquals("000654321", where("PAR", "PAR_PK", 1).get(0).get("PAR_REF").getAsString());
    }
}
