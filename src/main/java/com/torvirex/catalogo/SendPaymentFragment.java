/*
 * A dialog with a form for a payment: date, reference, amount, details and a type spinner. With no
 * position it runs in create mode and hands the form views to GetPar.parGetCreate; with a position
 * it fills the form from GetPar.par at that index. Send validates every field and then offers
 * photo, gallery or no photo. The no-photo choice calls GetPar.createPar or GetPar.editPar at
 * once. The photo choices go through startActivityForResult, and onActivityResult Base64-encodes
 * the picture before the same calls. A static activity reference lets the static reload put a
 * fresh ParFragment into the container.
 */
package com.torvirex.catalogo;

import Connection.GetPar;

import Model.BitmapRe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class SendPaymentFragment extends DialogFragment {
    View rootView;
    private static final String ARG_PARAM1 = "param1";
    /**
     * A second copy of fragment_par, inflated but never returned as this dialog's view. Its
     * listViewProducts and progressBar are the list and progress handed to createPar and editPar.
     */
    View view;
    ImageView progress;
    Context context;

    /**
     * Set on every onCreateView and reload's only route to a fragment manager, so reload needs an
     * instance to have been created first.
     */
    static FragmentActivity activity;

    /**
     * -1 means create mode; any other value is an index into GetPar.par.
     */
    int pos = -1;
    EditText date;
    EditText reference;
    EditText amount;
    EditText details;

    Spinner type;

    ScrollView scrollView;

    /**
     * This factory sets no arguments, so onCreate skips parsing and pos stays -1.
     */
    static SendPaymentFragment newInstance() {
        return new SendPaymentFragment();
    }

    public static SendPaymentFragment newInstance(String param1) {
        SendPaymentFragment fragment = new SendPaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument must be numeric text such as "3"; any other text makes parseInt throw
            // NumberFormatException.
            pos = Integer.parseInt(getArguments().getString(ARG_PARAM1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_par, container, false);
        rootView = inflater.inflate(R.layout.fragment_send_payment, container, false);

        context = getActivity();
        // Also stored in the static field that reload reads.
        activity = getActivity();

        scrollView = rootView.findViewById(R.id.scrollView);

        progress = rootView.findViewById(R.id.progressBar);

        Glide.with(this).load(R.drawable.logo_animado).into(progress);

        amount = rootView.findViewById(R.id.editTextAmount);
        reference = rootView.findViewById(R.id.editTextReference);
        details = rootView.findViewById(R.id.editTextDetails);

        type = rootView.findViewById(R.id.spinnerCheckIn);
        date = rootView.findViewById(R.id.editTextDate);

        TextView title = rootView.findViewById(R.id.textViewTitle);

        title.setText(R.string.registrar_pay);

        // In create mode the form stays hidden behind the progress logo while GetPar.parGetCreate
        // receives the scroll view, progress, amount and details views.
        if(pos == -1){
            scrollView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            GetPar.parGetCreate(context,scrollView,progress,amount,details);
        }else{
            scrollView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            // The stored date is split on "-" and its three parts are written in reverse, so
            // "a-b-c" shows as "c-b-a". This matches the day-first text setDate writes. Fewer than
            // three parts makes the indexing throw.
            String[] dateFinal = GetPar.par.get(pos).getPARDATE().split("-");
            date.setText(dateFinal[2] + "-" + dateFinal[1] + "-" + dateFinal[0]);
            amount.setText(GetPar.par.get(pos).getPARAMOUNT().toString());
            reference.setText(GetPar.par.get(pos).getPARREF());
            details.setText(GetPar.par.get(pos).getPARDETAIL());
            // sendPayment treats spinner position 0 as nothing selected, so stored type 0 is shown
            // at position 1, type 1 at position 2, and so on.
            type.setSelection(GetPar.par.get(pos).getPARTYPE() + 1);
        }


        ImageButton close = rootView.findViewById(R.id.imageButtonClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageButton selectDate = rootView.findViewById(R.id.imageButtonSelectDate);

        // The date field accepts no typing; only the picker button beside it sets its text.
        date.setEnabled(false);

        selectDate.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                setDate(date);
            }
        });

        Button send = rootView.findViewById(R.id.buttonSend);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPayment();
            }
        });

        return rootView;
    }

    /**
     * Opens the picker on the current day and writes day-month-year without zero padding, with the
     * zero-based month raised by one.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setDate(final EditText date){
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        date.setText(dayOfMonth + "-"+ ((monthOfYear+1)) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void sendPayment(){
        // cancel stays true only when every check passes, and true leads on to the photo chooser.
        boolean cancel = true;
        View focusView = null;

        // Checks run in the order date, reference, amount, details, type. Each failure sets an
        // error and overwrites focusView, so focus ends on the last field that failed.
        if(date.getText().toString().trim().equals("")){
            cancel = false;
            date.setError("Seleccione una fecha");
            focusView = date;
            date.requestFocus();
        }

        if(reference.getText().toString().trim().equals("")){
            cancel = false;
            reference.setError("Ingrese numero de referencia");
            focusView = reference;
            reference.requestFocus();
        }

        if(amount.getText().toString().trim().equals("")){
            cancel = false;
            amount.setError("Ingrese monto");
            focusView = amount;
            amount.requestFocus();
        }

        if(details.getText().toString().trim().equals("")){
            cancel = false;
            details.setError("Ingrese detalle de pago");
            focusView = details;
            details.requestFocus();
        }

        // A type failure is reported on the details field; the spinner itself shows no error text.
        if(type.getSelectedItemPosition() == 0){
            cancel = false;
            details.setError("Seleccione Nota o Factura");
            focusView = details;
            details.requestFocus();
        }

        if(cancel){
            // One-element arrays let the anonymous listener replace the intent and request code,
            // because captured locals must be effectively final. They start as a camera capture
            // with TAKE_PICTURE.
            final Intent[] intent = {new Intent(MediaStore.ACTION_IMAGE_CAPTURE)};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final  CharSequence[] option = {"Tomar Foto", "Seleccionar Foto de Galeria","Enviar sin Foto"};
            builder.setTitle("Enviar foto de pago");
            final int[] code = {TAKE_PICTURE};
            builder.setItems(option, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // The camera writes to test.jpg at the external storage root, and name
                            // keeps that path for onActivityResult.
                            name = Environment.getExternalStorageDirectory() + "/test.jpg";
                            Uri output = Uri.fromFile(new File(name));
                            intent[0].putExtra( MediaStore.EXTRA_OUTPUT, output);
                            startActivityForResult(intent[0],code[0]);
                            break;
                        case 1:
                            // The gallery pick uses SELECT_PICTURE so onActivityResult can tell
                            // its result from the camera's.
                            intent[0] = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            code[0] = SELECT_PICTURE;
                            startActivityForResult(intent[0],code[0]);
                            break;
                        case 2:
                            // Sends at once with an empty image string. From here, progress means
                            // the one inside the detached view, not the dialog's own field.
                            final ListView list = view.findViewById(R.id.listViewProducts);
                            final ImageView progress = view.findViewById(R.id.progressBar);
                            Glide.with(getActivity()).load(R.drawable.logo_animado).into(progress);
                            // pos -1 creates a new record. Otherwise editPar gets the primary key
                            // of the entry at pos, followed by the same fields.
                            if(pos == -1){
                                GetPar.createPar(date.getText().toString().trim(),reference.getText().toString().trim(),amount.getText().toString().trim(),details.getText().toString().trim(),type.getSelectedItem().toString().trim(),"",context,scrollView,progress,SendPaymentFragment.this,list,progress);
                            }else{
                                GetPar.editPar(GetPar.par.get(pos).getPARPK().toString(),date.getText().toString().trim(),reference.getText().toString().trim(),amount.getText().toString().trim(),details.getText().toString().trim(),type.getSelectedItem().toString().trim(),"",context,scrollView,progress,SendPaymentFragment.this,list,progress);
                            }
                            break;
                    }
                }
            });
            builder.show();
        }else{
            focusView.requestFocus();
        }
    }

    /**
     * Distinct request codes, matched against requestCode in onActivityResult.
     */
    private static int TAKE_PICTURE = 1;
    private static int SELECT_PICTURE = 2;
    /**
     * Path of the camera output file, set when the camera option is chosen and read back in
     * onActivityResult.
     */
    private String name = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null when no usable picture comes back, and then nothing is uploaded.
        Bitmap bitmap = null;
        // If the camera result carries a "data" extra, that bitmap is used. Otherwise the file at
        // name is scanned into the media store and decoded through BitmapRe.decodeFile with 800
        // and 600. A cancelled camera sends nothing.
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("data")) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        try (InputStream image_stream = getActivity().getContentResolver().openInputStream(selectedImage)) {
                            BitmapFactory.decodeStream(new BufferedInputStream(image_stream));
                        } catch (IOException e) {

                        }
                    }
                    bitmap = data.getParcelableExtra("data");
                }
            } else {
                // The client connects to the media scanner on creation and scans the captured file
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    private MediaScannerConnection msc = null;
                    {
                        msc = new MediaScannerConnection(context, this);
                        msc.connect();
                    }
                    public void onMediaScannerConnected() {
                        // A null MIME type lets the scanner infer the type from the file
                        // extension.
                        msc.scanFile(name, null);
                    }
                    public void onScanCompleted(String path, Uri uri) {
                        msc.disconnect();
                    }
                };
                // The scan runs asynchronously once connected, so the file is decoded here without
                // waiting for it to finish.
                File file = new File(name);

                bitmap = BitmapRe.decodeFile(file, 800, 600);
            }
        }
        else if (requestCode == SELECT_PICTURE && data != null) {
            Uri selectedImage = data.getData();
            try (InputStream image_stream = getActivity().getContentResolver().openInputStream(selectedImage)) {
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(image_stream));
            } catch (IOException e) {
                Toast.makeText(context, "Error al abrir la foto " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compressed as JPEG at quality 100. Base64.DEFAULT inserts line breaks into the
            // encoded text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            // These two lines use the dialog's own progress field. The local progress declared
            // just below takes over that name from then on.
            scrollView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            final ListView list = view.findViewById(R.id.listViewProducts);
            final ImageView progress = view.findViewById(R.id.progressBar);
            Glide.with(getActivity()).load(R.drawable.logo_animado).into(progress);
            // The same create-or-edit choice as sending without a photo, now with the encoded
            // image.
            if(pos == -1){
                GetPar.createPar(date.getText().toString().trim(),reference.getText().toString().trim(),amount.getText().toString().trim(),details.getText().toString().trim(),type.getSelectedItem().toString().trim(),encodedImage,context,scrollView,progress,SendPaymentFragment.this,list,progress);
            }else{
                GetPar.editPar(GetPar.par.get(pos).getPARPK().toString(),date.getText().toString().trim(),reference.getText().toString().trim(),amount.getText().toString().trim(),details.getText().toString().trim(),type.getSelectedItem().toString().trim(),encodedImage,context,scrollView,progress,SendPaymentFragment.this,list,progress);
            }
        }
    }

    /**
     * Replaces the content of R.id.frament with a new ParFragment and adds the swap to the back
     * stack. activity must already be set by an onCreateView, or this throws NullPointerException.
     */
    public static void reload(){
        Fragment fragment = new ParFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frament, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
