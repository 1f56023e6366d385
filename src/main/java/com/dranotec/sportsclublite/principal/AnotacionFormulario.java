/*
 * Builds the annotation entry dialog. The constructor reads the non-deleted people and the control
 * row from the owner's database and fills three pairs of name and code lists. It then wires the
 * spinners, fee box, amount field and buttons to listeners that read this dialog's package-visible
 * fields, and shows itself. handler holds an AnnotationSaveHandler, which on message 91 reads the
 * same fields to store the entry. Cancel and the back key both send message 32 to the owner's
 * handler, and any exception during construction is logged with the dialog left unshown.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.FilePaths;
import global.GlobalFunctions;

import java.text.DecimalFormat;

/**
 * Formulario de entrada de anotaciones (ingresos,gastos,deudas)
 */
public final class AnotacionFormulario extends Dialog {
    /**
     * Dialogo al que pertenece el formulario
     */
    final DialogoEntradaAnotacionCompleta owner;

    /**
     * Manejador del formulario
     */
    Handler handler;

    /**
     * Activity subyaciente
     */
    Activity activity;

    /**
     * Nombres de todos los miembros del club ( y club )
     */
    String[] allNames;

    /**
     * Codigos de todos los miembros del club ( y club )
     */
    int[] allCodes;

    /**
     * Nombres de los miembros del club
     */
    String[] memberNames;
    
    /**
     * Códigos de los miembros del club
     */
    int[] memberCodes;

    /**
     * Nombre del club
     */
    String[] clubNames;

    /**
     * Código del club
     */
    int[] clubCodes;

    /**
     * Cadena del formato de moneda
     */
    DecimalFormat currencyFormat;

    /**
     * Indica la cuota de los socios
     */
    float cuotaMiembro;

    /**
     * The save handler reads the amount text only when checkCuota is unchecked.
     */
    EditText cantidadEdit, editTextConcepto;
    Spinner spinnerTipo, spinnerAutor;
    /**
     * AuthorListSwitchListener swaps these into spinnerAutor. Each adapter's item order matches
     * its code array, so a spinner position indexes the right code.
     */
    ArrayAdapter allArrayAdapter, memberArrayAdapter, clubArrayAdapter;
    CheckBox checkCuota;
    private String moneda;
    private TextView mCantidadLabel;
    private Button BotonMas, BotonMenos, BotonAceptar, BotonCancelar;

    public AnotacionFormulario(DialogoEntradaAnotacionCompleta owner, Activity activity) {
        super(activity);
        this.owner = owner;
        // Created before the try, so handler is set even when loading fails.
        handler = new AnnotationSaveHandler(this);
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            this.activity = activity;
            setContentView(R.layout.dialogo_numerico_anotacion_completa);
            setTitle(owner.title);
            db = activity.openOrCreateDatabase(owner.databaseName, Context.MODE_PRIVATE, null);
            // Sorting by nombre fixes the positions: the n-th person in this order lands at index
            // n of both name and code pairs, after the entry at 0.
            c = db.rawQuery("Select codigo, nombre from personas where borrado=0 order by nombre asc", null);
            c.moveToFirst();
            // One extra slot holds the -1 entry. For example, people with codes 7 and 3, in name
            // order, give allCodes {-1, 7, 3}.
            allNames = new String[c.getCount() + 1];
            allCodes = new int[c.getCount() + 1];
            allNames[0] = "CLUB";
            allCodes[0] = -1;
            // The expense list only ever holds the CLUB entry.
            clubNames = new String[1];
            clubCodes = new int[1];
            clubNames[0] = "CLUB";
            clubCodes[0] = -1;
            memberNames = new String[c.getCount() + 1];
            memberCodes = new int[c.getCount() + 1];
            // memberCodes repeats allCodes and only the label at 0 differs; the save handler reads
            // this -1 as every member rather than the club.
            memberNames[0] = "MIEMBROS";
            memberCodes[0] = -1;
            for (int i = 0; i < c.getCount(); i++) {
                allNames[i + 1] = c.getString(c.getColumnIndex("nombre"));
                memberNames[i + 1] = allNames[i + 1];
                allCodes[i + 1] = Integer.parseInt(c.getString(c.getColumnIndex("codigo")));
                memberCodes[i + 1] = allCodes[i + 1];
                c.moveToNext();
            }
            c.close();
            c = db.rawQuery("select cuotaMiembro, moneda from control", null);
            c.moveToFirst();
            // Only the first control row is read. With no row, getString throws, the rest of the
            // constructor is skipped and the dialog is never shown.
            cuotaMiembro = Float.parseFloat(c.getString(c.getColumnIndex("cuotaMiembro")));
            int codigoMoneda = Integer.parseInt(c.getString(c.getColumnIndex("moneda")));
            // The currency code picks both the number format and the symbol shown in the label.
            currencyFormat = FilePaths.getCurrencyFormat(codigoMoneda);
            moneda = FilePaths.getCurrencySymbol(codigoMoneda);
            c.close();
            // Closed before the views are built; the finally block also closes both on the error
            // path.
            db.close();

            //Instanciar etiqueta
            mCantidadLabel = (TextView) findViewById(R.id.etiquetaCantidad);
            mCantidadLabel.setText(owner.getString(R.string.word_Cantidad) + " (" + moneda + ")");

            //instanciando las listas
            allArrayAdapter = new ArrayAdapter(owner, android.R.layout.simple_spinner_item, allNames);
            allArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            clubArrayAdapter = new ArrayAdapter(owner, android.R.layout.simple_spinner_item, clubNames);
            clubArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            memberArrayAdapter = new ArrayAdapter(owner, android.R.layout.simple_spinner_item, memberNames);
            memberArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerAutor = (Spinner) findViewById(R.id.spinnerAutor);
            // Starts on the full list, matching income, the type spinner's first entry.
            spinnerAutor.setAdapter(allArrayAdapter);
            spinnerAutor.setOnItemSelectedListener(new AuthorCuotaCheckListener(this,owner));


            spinnerTipo = (Spinner) findViewById(R.id.spinnerTipo);
            // The order income, expense, debt must match cases 0, 1 and 2 in
            // AnnotationSaveHandler, AuthorListSwitchListener and AuthorCuotaCheckListener.
            String[] types = new String[]{owner.getString(R.string.word_Ingreso), owner.getString(R.string.word_Gasto), owner.getString(R.string.word_Deuda)};
            ArrayAdapter typeArrayAdapter = new ArrayAdapter(owner, android.R.layout.simple_spinner_item, types);
            typeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerTipo.setAdapter(typeArrayAdapter);
            // Each type change swaps the author adapter.
            spinnerTipo.setOnItemSelectedListener(new AuthorListSwitchListener(this,owner));
            
            checkCuota = (CheckBox) findViewById(R.id.checkCuota);
            checkCuota.setOnCheckedChangeListener(new CuotaCheckedChangeListener(this,owner));
            // A zero fee disables the fee box at start, but AuthorCuotaCheckListener can enable it
            // again when the author changes.
            if (cuotaMiembro==0) {
                checkCuota.setEnabled(false);
            }
            
            cantidadEdit = (EditText) findViewById(R.id.EditNum);
            // Checks each typed amount and keeps owner.lastText in step with the field.
            cantidadEdit.addTextChangedListener(new FormularioAmountTextWatcher(this,owner));
            
            editTextConcepto = (EditText) findViewById(R.id.editTextConcepto);

            editTextConcepto.addTextChangedListener(new FormularioConceptTextWatcher(this, owner));

            //instanciando los botones
            BotonMas = (Button) findViewById(R.id.BotonMas);
            // Plus and minus step the amount by 0.5 within the owner's limits.
            BotonMas.setOnClickListener(new PlusClickListener(this,owner));
            
            BotonMenos = (Button) findViewById(R.id.BotonMenos);
            BotonMenos.setOnClickListener(new MinusClickListener(this,owner));
            
            BotonAceptar = (Button) findViewById(R.id.BotonAceptar);
            BotonAceptar.setOnClickListener(new AceptarAnotacionListener(this,owner));
            
            BotonCancelar = (Button) findViewById(R.id.BotonCancelar);
            BotonCancelar.setOnClickListener(new CancelClickListener(this,owner));
            
            // Reached only when every step above succeeded.
            show();

        } catch (Exception ex) {
            GlobalFunctions.logError(owner, "Constructor", ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Detecta una pulsación de tecla
     * @param keyCode Código de la tecla
     * @param event Evento relacionado (Pulsación de tecla)
     * @return el resultado de la implementación base
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the same message 32 as the Cancel button, and the base implementation still
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.handler.sendEmptyMessage(32);
        }

        return super.onKeyDown(keyCode, event);
    }
}
