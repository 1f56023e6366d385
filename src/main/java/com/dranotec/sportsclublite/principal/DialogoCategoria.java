/*
 * Builds and shows the add or edit dialog for a category of DialogoEntradaCategoria, either a
 * level ("nivel") or a position. In modo 1 it fills in the name, description and priority from the
 * owner's lists, found by the index of codigo in codes. In modo 0 the fields start empty. The
 * watchers check the text as it is typed, the accept and cancel listeners take the buttons, and
 * saving runs through manejador.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

public final class DialogoCategoria extends Dialog
{
  final DialogoEntradaCategoria padre;
  /**
   * Created when the field is initialised, so the handler exists before any listener built in the
   * constructor can post to it.
   */
  Handler manejador = new DialogoCategoriaHandler(this);
  private final Context contexto;
  private int maximo;
  int modo;
  String tipo;
  int codigo;
  EditText campoNombre;
  EditText campoDescripcion;
  private Button botonAceptar;
  private Button botonCancelar;
  Spinner spinnerPrioridad;

  public DialogoCategoria(DialogoEntradaCategoria owner, Context context, int maxPrioridad, int modoOperacion, String tipoCategoria, int codigoElemento)
  {
    super(context);
    this.padre = owner;
    this.contexto = context;
    try {
      this.maximo = maxPrioridad;
      this.modo = modoOperacion;
      this.tipo = tipoCategoria;
      this.codigo = codigoElemento;
      String titulo = "";
      // Any tipo other than "nivel" gets the position title. A null tipo throws here and is
      // logged, and the dialog is not shown.
      if (this.tipo.equals("nivel")) {
        titulo = owner.getString(R.string.word_level);
      }
      else {
        titulo = owner.getString(R.string.word_position);
      }
      setContentView(R.layout.dialogo_entrada_categoria);
      if (this.modo == 0) {
        setTitle(owner.getString(R.string.word_Add) + " " + titulo);
      }
      else {
        setTitle(owner.getString(R.string.word_Edit) + " " + titulo);
      }

      this.campoNombre = ((EditText)findViewById(R.id.editTextNombreCat));
      if (this.modo == 1) {
        // codigo must be in owner.codes. If it is not, indexOf gives -1, get throws, and the catch
        // logs the error without showing the dialog.
        this.campoNombre.setText((CharSequence)owner.names.get(owner.codes.indexOf(this.codigo)));
      }
      this.campoNombre.addTextChangedListener(new NombreCategoriaWatcher(this, owner));
      this.campoDescripcion = ((EditText)findViewById(R.id.editTextDescripcionCat));

      if (this.modo == 1) {
        this.campoDescripcion.setText((CharSequence)owner.descriptions.get(owner.codes.indexOf(this.codigo)));
      }
      this.campoDescripcion.addTextChangedListener(new DescripcionCategoriaWatcher(this, owner));
      this.botonAceptar = ((Button)findViewById(R.id.botonAceptarNC));
      this.botonAceptar.setOnClickListener(new CategoryAcceptClickListener(this, owner));
      this.botonCancelar = ((Button)findViewById(R.id.botonCancelarNC));
      this.botonCancelar.setOnClickListener(new CategoryCancelClickListener(this, owner));

      this.spinnerPrioridad = ((Spinner)findViewById(R.id.spinnerPrioridadCat));
      // Builds maximo labels numbered from 1. With maximo 3 there are three items, and
      // DialogoCategoriaHandler reads position p as priority p+1.
      String[] prioridad = new String[this.maximo];
      for (int i = 0; i < this.maximo; i++) {
        prioridad[i] = owner.getString(R.string.word_number) + " " + (i + 1);
      }

      ArrayAdapter adapter = new ArrayAdapter(this.contexto, android.R.layout.simple_spinner_item, prioridad);

      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.spinnerPrioridad.setAdapter(adapter);
      if (this.modo == 1) {
        // The preselected row is the category's index in codes, which the handler then reads back
        // as priority index+1.
        this.spinnerPrioridad.setSelection(owner.codes.indexOf(this.codigo));
      }
      // Building the dialog also displays it, so callers do not call show.
      show();
    }
    catch (Exception e) {
      GlobalFunctions.logError(owner, "Creaci\ufffdnDialogo", e.getMessage());
    }
  }

  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Posts 34 so the owner closes as cancelled, and default back handling still runs
      // afterwards.
      this.padre.handler.sendEmptyMessage(34);
    }
    return super.onKeyDown(keyCode, event);
  }
}
