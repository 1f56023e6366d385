package com.dranotec.sportsclublite.principal;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.Formats;
import global.GlobalFunctions;

import java.util.Date;

/*
  Esta es la lista de posiciones de jugadores y de niveles que se pueden asignar a los jugadores.
  Si se cierra, informo sobre el resultado al motivo que lo llamo.
 */

public class DialogoListaCategorias  extends ListActivity {

	/**
	 * These constants serve at once as menu ids, handler message codes and activity request codes,
	 * so every value must stay distinct across all three uses.
	 */
	static final int MENU_NUEVA = 33;
	static final int MENU_SALIR = 31;
	private static final int MENU_CONTEXTUAL_DELETE = 51;
	private static final int MENU_CONTEXTUAL_EDIT = 52;
	
	private static final int intCancelDelete = 32;
	static final int intEditCategory = 34;
	static final int intDeleteCategory = 35;
	static final int intAvisoTablaVacia = 36;
	static final int intPoblarPosiciones = 37;
	static final int intPoblarNiveles = 38;
	static final int intCancelarTablaVacia = 39;
	
	int[] codes;
	String[] names;
	String[] descriptions;
	int[] personCounts;
	int[] priorities;
	int categoryCount;
	private String title;
	private String newItemLabel;
	String databaseName;
	String tableName;

	private TextView headerView;
	private Button newButton;
	private Button exitButton;
	private Button secondNewButton;

	AdapterView.AdapterContextMenuInfo selectedMenuInfo = null;

	/**
	 * Menu choices, dialog answers and empty-table prompts all go through this handler as message
	 * codes.
	 */
	Handler handler = new DialogoCategoriasHandler(DialogoListaCategorias.this);

	/**
	 * Called when the activity is first created.
	 * @param savedInstanceState If the activity is being re-initialized after 
	 * previously being shut down then this Bundle contains the data it most 
	 * recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is 
	 * null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			loadCategories();
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this, "OnCreate", e.getMessage());
			// If loading fails, the caller receives RESULT_CANCELED and this activity closes.
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}
	}


	/** 
	 * Crea la lista con los datos que se pasan.
	 */
	final void loadCategories() {
		SQLiteDatabase oDatabase = null;
		Cursor oDbQuery  = null;
		Cursor oDbQuery2 = null;

		//Preparar los datos
		try {
			//Chequear si se pasaron los parametros
			Bundle extras = getIntent().getExtras();
			// Without extras there is no database or table to read, so the handler is asked to
			// close the dialog.
			if(extras == null) {
				handler.sendEmptyMessage(MENU_SALIR);
			} else {
				databaseName = extras.getString("BD");
				tableName    = extras.getString("TABLA");

				// Any table name other than "posiciones" gets the level labels.
				title = getString(R.string.act_CategoryList_label_custom) + " " + 
						(tableName.equals("posiciones") ? getString(R.string.word_playerPositions) : getString(R.string.word_abilityLevels));
				newItemLabel = (tableName.equals("posiciones") ? getString(R.string.button_createNewPosition) : getString(R.string.button_createNewLevel));

				oDatabase = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
				oDbQuery = oDatabase.rawQuery("select * from " + tableName + " order by prioridad asc", null);
				int row;
				// When the cursor is empty, categoryCount is 0 and the loop does not run, leaving
				// zero-length arrays.
				oDbQuery.moveToFirst();
				categoryCount = oDbQuery.getCount();
				codes  = new int    [categoryCount];
				priorities = new int[categoryCount];
				names = new String   [categoryCount];
				descriptions   = new String[categoryCount];
				personCounts   = new int    [categoryCount];
				for(row=0; row < categoryCount; row++) {
					// codigo and prioridad are read as strings and parsed, so a non-numeric value
					// throws and ends the load in the catch below.
					int intCatId = Integer.parseInt(oDbQuery.getString(oDbQuery.getColumnIndex("codigo")));
					codes[row] = intCatId;
					priorities[row] = Integer.parseInt(oDbQuery.getString(oDbQuery.getColumnIndex("prioridad")));
					names[row] = oDbQuery.getString(oDbQuery.getColumnIndex("nombre"));
					descriptions  [row] = oDbQuery.getString(oDbQuery.getColumnIndex("descripcion"));
					// Only "niveles" counts people by nivel; any other table name counts by
					// posicion.
					if(tableName.equals("niveles")) {
						oDbQuery2 = oDatabase.rawQuery("select * from personas where nivel=" + intCatId, null);
					} else {
						oDbQuery2 = oDatabase.rawQuery("select * from personas where posicion=" + intCatId, null);
					}
					// Only the row count is used; the cursor is closed right away so one cursor
					// per category is not left open.
					personCounts[row] = oDbQuery2.getCount();
					oDbQuery2.close();
					oDbQuery.moveToNext();
				}
				oDbQuery.close();
				oDatabase.close();
			}
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this, "CreaLista_PrepararDatos", e.getMessage());
		} finally {
			// Releases whatever the try block had open when an exception cut it short.
			if(oDbQuery2!=null) {oDbQuery2.close();}
			if(oDbQuery!=null)  {oDbQuery.close();}
			if(oDatabase!=null) {oDatabase.close();}
		}

		//Preparar el layout
		setupLayout();

		// An empty table starts the flow that offers to fill it. This message is sent only after
		// the layout exists, so the list is already on screen behind the prompt.
		if(categoryCount == 0) {
			if(tableName.equals("posiciones")) {
				handler.sendEmptyMessage(intPoblarPosiciones);
			} else {
				handler.sendEmptyMessage(intPoblarNiveles);
			}
		}
	}


	private void setupLayout() {
		try {
			setContentView(R.layout.categorias_list);
			
			TextView menuButton = (TextView)findViewById(R.id.textoEncabezado);
			menuButton.setOnClickListener(new BotonMenuCategoriasListener(DialogoListaCategorias.this));

			headerView = (TextView)findViewById(R.id.textoEncabezadoCat);
			headerView.setText(title);

			//Boton de adicionar nivel/posicion
			newButton = (Button) findViewById(R.id.botonNuevo);
			newButton.setText(newItemLabel);
			newButton.setOnClickListener(new BotonNuevaCategoriaListener(DialogoListaCategorias.this));
			secondNewButton = (Button) findViewById(R.id.BotonNueva2);
			secondNewButton.setText(newItemLabel);
			secondNewButton.setOnClickListener(new BotonNuevaCategoriaListener(DialogoListaCategorias.this));

			//Boton de Salir
			exitButton = (Button) findViewById(R.id.BotonSalir);
			exitButton.setOnClickListener(new BotonSalirCategoriasListener(DialogoListaCategorias.this));

			// Crear el adaptador que tendra las posiciones/niveles sacados de la base de datos
			setListAdapter(new AdaptadorCategorias(DialogoListaCategorias.this, DialogoListaCategorias.this)); 

			//Registrar el menu contextual para la lista
			registerForContextMenu(getListView());
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this, "CreaLista_PrepararLayout", e.getMessage());
		}
	}

	/**
	 * Called when the device configuration changes while the activity is running. Note that this will only be called if you have selected configurations you would like to handle with the configChanges attribute in your manifest. If any configuration change occurs that is not selected to be reported by that attribute, then instead of reporting it the system will stop and restart the activity (to have it launched with the new configuration).
	 * At the time that this function has been called, your Resources object will have been updated to return resource values matching the new configuration.
	 * @param newConfig The new device configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Rebuilds the views from the arrays already loaded. The database is not read again.
			setupLayout(); //Re-crearlo para que se ajuste bien
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this, "OnConfigurationChanged", e.getMessage());
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving with the back key always reports RESULT_OK to the caller.
			setResult(RESULT_OK, new Intent());
			finish();
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);  //Animacion de salida de ventana
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Called when an activity you launched exits, giving you the requestCode you started it with, the resultCode it returned, and any additional data from it. The resultCode will be RESULT_CANCELED if the activity explicitly returned that, didn't return any result, or crashed during its operation. You will receive this call immediately before onResume() when your activity is re-starting. This method is never invoked if your activity sets noHistory to true.
	 * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
	 * @param resultCode The integer result code returned by the child activity through its setResult().
	 * @param data An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		SQLiteDatabase oDatabase = null;
		try {
			super.onActivityResult(requestCode, resultCode, data);

			// A cancel from any of the empty-table flows is passed to the handler as
			// intCancelarTablaVacia. Other requests simply ignore a cancel.
			if(resultCode==RESULT_CANCELED) {
				switch (requestCode) {
				case intAvisoTablaVacia:
				case intPoblarPosiciones:
				case intPoblarNiveles:
					handler.sendEmptyMessage(intCancelarTablaVacia);
					break;
				}
				return;
			}
			if(resultCode!=RESULT_OK) {
				return;
			}

			// see which child activity is calling us back.
			switch (requestCode) {
			// After a category is created or edited, the arrays and list are rebuilt from the
			// database.
			case MENU_NUEVA:
			case intEditCategory:
				loadCategories();
				break;
			// Confirming the empty-table notice shows the fill-in choices again for the table
			// type currently shown.
			case intAvisoTablaVacia:
				if(tableName.equals("posiciones")) {
					handler.sendEmptyMessage(intPoblarPosiciones);
				} else {
					handler.sendEmptyMessage(intPoblarNiveles);
				}
				break;
			case intPoblarPosiciones: {
				// VALOR selects how to fill the empty table: 0 creates one blank item, 1 and 2
				// insert a predefined set. Any other value does nothing.
				Bundle extras = data.getExtras();
				int retorno = extras.getInt("VALOR");
				switch(retorno) {
				case 0: //Crear una posicion nueva vacia
					handler.sendEmptyMessage(MENU_NUEVA);
					break;
				case 1: //Posiciones de baloncesto
					oDatabase = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
					// Priorities 1 to 5 fix the display order, since the list is read ordered by
					// prioridad. codigo is left to the database.
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (1," + GlobalFunctions.sqlQuote(getString(R.string.basketposS_pivot)) + "," + GlobalFunctions.sqlQuote(getString(R.string.basketposL_pivot)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (2," + GlobalFunctions.sqlQuote(getString(R.string.basketposS_alapivot)) + "," + GlobalFunctions.sqlQuote(getString(R.string.basketposL_alapivot)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (3," + GlobalFunctions.sqlQuote(getString(R.string.basketposS_alero)) + "," + GlobalFunctions.sqlQuote(getString(R.string.basketposL_alero)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (4," + GlobalFunctions.sqlQuote(getString(R.string.basketposS_escolta)) + "," + GlobalFunctions.sqlQuote(getString(R.string.basketposL_escolta)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (5," + GlobalFunctions.sqlQuote(getString(R.string.basketposS_base)) + "," + GlobalFunctions.sqlQuote(getString(R.string.basketposL_base)) + ")");

					// This UPDATE has no WHERE clause, so it renames the five extra fields and
					// stamps the update time on every row of control.
					oDatabase.execSQL("UPDATE control SET nombreExtra1=" + GlobalFunctions.sqlQuote(getString(R.string.basketextra1)) +
							", nombreExtra2=" + GlobalFunctions.sqlQuote(getString(R.string.basketextra2)) +
							", nombreExtra3=" + GlobalFunctions.sqlQuote(getString(R.string.basketextra3)) +
							", nombreExtra4=" + GlobalFunctions.sqlQuote(getString(R.string.basketextra4)) +
							", nombreExtra5=" + GlobalFunctions.sqlQuote(getString(R.string.basketextra5)) +
							", fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");

					// Closed before loadCategories, which opens its own connection.
					oDatabase.close();
					loadCategories();
					break;
				case 2: //Crear las posiciones en el idioma del sistema
					oDatabase = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (1," + GlobalFunctions.sqlQuote(getString(R.string.soccerS_por)) + "," + GlobalFunctions.sqlQuote(getString(R.string.soccerL_por)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (2," + GlobalFunctions.sqlQuote(getString(R.string.soccerS_def)) + "," + GlobalFunctions.sqlQuote(getString(R.string.soccerL_def)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (3," + GlobalFunctions.sqlQuote(getString(R.string.soccerS_med)) + "," + GlobalFunctions.sqlQuote(getString(R.string.soccerL_med)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (4," + GlobalFunctions.sqlQuote(getString(R.string.soccerS_del)) + "," + GlobalFunctions.sqlQuote(getString(R.string.soccerL_del)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (5," + GlobalFunctions.sqlQuote(getString(R.string.soccerS_pol)) + "," + GlobalFunctions.sqlQuote(getString(R.string.soccerL_pol)) + ")");

					oDatabase.execSQL("UPDATE control SET nombreExtra1=" + GlobalFunctions.sqlQuote(getString(R.string.soccerextra1)) +
							", nombreExtra2=" + GlobalFunctions.sqlQuote(getString(R.string.soccerextra2)) +
							", nombreExtra3=" + GlobalFunctions.sqlQuote(getString(R.string.soccerextra3)) +
							", nombreExtra4=" + GlobalFunctions.sqlQuote(getString(R.string.soccerextra4)) +
							", nombreExtra5=" + GlobalFunctions.sqlQuote(getString(R.string.soccerextra5)) +
							", fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
					oDatabase.close();
					loadCategories();
					break;
				}
				break;
			}
			case intPoblarNiveles: {
				Bundle extras = data.getExtras();
				int retorno = extras.getInt("VALOR");
				switch(retorno) {
				case 0: //Crear un nivel nuevo vacio
					handler.sendEmptyMessage(MENU_NUEVA);
					break;
				case 1: //Tres niveles predefinidos
					oDatabase = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (1," + GlobalFunctions.sqlQuote(getString(R.string.level_VG_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_G_L)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (2," + GlobalFunctions.sqlQuote(getString(R.string.level_G_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_A_L)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (3," + GlobalFunctions.sqlQuote(getString(R.string.level_A_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_P_L)) + ")");

					// Level presets only refresh the update time; the extra field names in control
					// are left as they were.
					oDatabase.execSQL("UPDATE control SET fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
					oDatabase.close();
					loadCategories();
					break;
				case 2: //Cinco niveles predefinidos
					oDatabase = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (1," + GlobalFunctions.sqlQuote(getString(R.string.level_VG_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_VG_L)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (2," + GlobalFunctions.sqlQuote(getString(R.string.level_G_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_G_L)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (3," + GlobalFunctions.sqlQuote(getString(R.string.level_A_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_A_L)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (4," + GlobalFunctions.sqlQuote(getString(R.string.level_P_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_P_L)) + ")");
					oDatabase.execSQL("INSERT INTO " + tableName + " (prioridad, nombre, descripcion) VALUES (5," + GlobalFunctions.sqlQuote(getString(R.string.level_VP_S)) + "," + GlobalFunctions.sqlQuote(getString(R.string.level_VP_L)) + ")");

					oDatabase.execSQL("UPDATE control SET fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
					oDatabase.close();
					loadCategories();
					break;
				}
				break;
			}
			}
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this, "OnActivityResult", e.getMessage());
		} finally {
			if(oDatabase!=null) oDatabase.close();
		}
	}

	/** Creates the menu items */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = true;
		super.onCreateOptionsMenu(menu);
		try {
			// The label of the "new" entry follows the table: "niveles" gets the level text,
			// anything else the position text.
			menu.add(0, MENU_NUEVA, 0, tableName.equals("niveles")?getString(R.string.word_newAbilityLevel):getString(R.string.word_newPlayerPosition));//New Level
			menu.add(0, MENU_SALIR, 1, getString(R.string.button_exit)); //Exit
		} catch(Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this, "CrearMenuOpciones", e.getMessage());
			// Returning false keeps the options menu from being shown.
			result = false;
		}
		return result;
	}

	/**
	 *  Called when a menu item is selected.
	 *  @param featureId The panel that the menu is in.
	 *  @param item The menu item that was selected.
	 *  @return boolean Return false to allow normal menu processing to proceed, true to consume it here.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);	
		// Menu item ids are forwarded unchanged as handler message codes, so each menu id must
		// also be a code the handler understands. This method always consumes the selection.
		handler.sendEmptyMessage(item.getItemId());
		return true;
	}


	/**
	 * Crea el menu contextual (el de borrar o editar)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {		
		try {
			super.onCreateContextMenu(menu, view, menuInfo);
			//Obtener la informacion del item en el que hice el long-click
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
			// Kept because the position is needed after this menu closes. It is used as an index
			// into the category arrays, so those arrays must stay in the same order as the list
			// rows.
			selectedMenuInfo = info;
			TextView tvCatNombre = (TextView)info.targetView.findViewById(R.id.tvcatNombre);
			TextView tvCatDescripcion = (TextView)info.targetView.findViewById(R.id.tvcatDescripcion);
			//Crear un menu
			menu.setHeaderTitle(tvCatNombre.getText().toString() + " (" + tvCatDescripcion.getText().toString() + ")");
			menu.add(0, MENU_CONTEXTUAL_EDIT,0, getString(R.string.button_edit));//modify
			menu.add(0, MENU_CONTEXTUAL_DELETE,1, getString(R.string.button_delete));//delete
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this , "CreaciónMenuContexto", e.getMessage());
		}
	}



	/**
	 * Este metodo maneja lo que va a pasar cuando se escojan las opciones del menu
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		boolean result = false;
		try {
			int personCount=0;

			switch (item.getItemId()) {
			case MENU_CONTEXTUAL_DELETE:
				// The value read here is the number of people assigned to the selected category.
				// Deleting is offered only when that count is 0; otherwise the toast shows how many
				// people still use it.
				personCount = personCounts[selectedMenuInfo.position];
				if(personCount==0) {
					// The dialog reports the pressed button to the handler as intDeleteCategory or
					// intCancelDelete.
					GlobalFunctions.showTwoButtonDialog(DialogoListaCategorias.this, getString(R.string.question_deleteelement), getString(R.string.button_delete), getString(R.string.button_cancel), handler, intDeleteCategory, intCancelDelete);
				} else {
					GlobalFunctions.showCustomToast(DialogoListaCategorias.this, getString(R.string.frase_noeliminarcateg_begin) + " " + personCount + " " + getString(R.string.frase_noeliminarcateg_end), R.drawable.error);
				}
				result = true;
				break;
			case MENU_CONTEXTUAL_EDIT:
				// The handler takes the row to edit from selectedMenuInfo.
				handler.sendEmptyMessage(intEditCategory);
				result = true;
				break;
			}
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoListaCategorias.this, "ContextItemSelected", e.getMessage());
			result = false;
		}
		return result;
	}


	
}
