/*
 * Activity for editing the single row of the control table: club and database labels, membership
 * fee and currency, points per result, raffle type, assignment flags, and five extra and five team
 * names. onCreate builds the raffle type labels, then obtenerComponentesVisuales inflates the
 * layout and binds listeners, and populateForm loads the stored row. That order matters because
 * the spinner adapter needs raffleTypes and populateForm writes into the bound views. populateForm
 * also keeps each stored value in a private field, and hasChanges and hasScoringChanges compare
 * the form against those fields when the back key is pressed. The outcome is handed to
 * ControlEditHandler as message codes, either directly or through the two- and three-button
 * dialogs.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;
import global.FilePaths;
import global.GlobalFunctions;

public class DialogoEdicionControl extends Activity{

	EditText clubNameInput;
	EditText databaseNameInput;
	EditText membershipFeeInput;
	EditText winPointsInput;
	EditText drawPointsInput;
	EditText lossPointsInput;
	EditText[] extraNameInputs;
	EditText[] teamNameInputs;
	CheckBox considerIncompatibilitiesCheck;
	CheckBox shareNewcomersCheck;
	CheckBox shareSeatsCheck;
	CheckBox shareLevelsCheck;
	CheckBox ignoreExtrasCheck;
	Spinner raffleTypeSpinner;
	Spinner currencySpinner;
	
	/**
	 * Labels whose positions match the stored tipoSorteo index, so the order set in onCreate must
	 * follow the stored values.
	 */
	private String[] raffleTypes;
	/**
	 * Baseline values read by populateForm; hasChanges and hasScoringChanges compare the current
	 * inputs against them.
	 */
	private String clubName;
	private String databaseLabel;
	private String[] originalExtraNames;
	private String[] originalTeamNames;
	private int winPoints;
	private int drawPoints;
	private int lossPoints;
	private int raffleTypeIndex;
	private boolean incompatibilitiesConsidered;
	private boolean newcomersShared;
	private boolean seatsShared;
	private boolean levelsShared;
	private boolean extrasShared;
	private int currencyIndex;
	
	private Button restoreButton;
	private Button acceptButton;
	private Button cancelButton;
	
	float membershipFee;
	String databaseName;
	/**
	 * True when the personas table holds at least one recorded match; it selects which save code
	 * the back key sends.
	 */
	boolean hasResults = false;
	boolean alreadyMoveOn = false;
	/**
	 * Whether the rankings must be updated: set on save when matches exist and the points changed,
	 * and returned as ACTUALIZAR_CLASIFICACION.
	 */
	boolean updateRankings = false;

	Handler handler = new ControlEditHandler(this);
	
	/**
	 * Inflates the layout and binds every view field. Any later method that reads an input assumes
	 * this has run; a failure here is logged and leaves the remaining fields null.
	 */
	private void obtenerComponentesVisuales(){
		try{
			
			setContentView(R.layout.dialogo_edicion_control);
			
			//encabezado
			TextView textoAyuda = (TextView) findViewById(R.id.textoEncabezado);
			textoAyuda.setOnClickListener(new OptionsMenuClickListener(this));
				
			//nombre del club
			clubNameInput = (EditText) findViewById(R.id.inputNombreClub);
			clubNameInput.addTextChangedListener(new RequiredClubNameWatcher(this));
			
			//nombre de la base de datos
			databaseNameInput = (EditText) findViewById(R.id.inputNombreBD);
			databaseNameInput.addTextChangedListener(new RequiredDatabaseNameWatcher(this));

			//cuota del club
			membershipFeeInput = (EditText) findViewById(R.id.inputCuotaClub);
			membershipFeeInput.addTextChangedListener(new QuotaTextWatcher(this));
			
			//moneda de la cuota
			currencySpinner = (Spinner) findViewById(R.id.spinnerMoneda);
			// Currency spinner positions follow FilePaths.currencySymbols, and populateForm
			// selects one by the stored moneda index.
			ArrayAdapter<CharSequence> currencyAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, FilePaths.currencySymbols);
			currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			currencySpinner.setAdapter(currencyAdapter);
			
			//puntos por victoria
			winPointsInput = (EditText) findViewById(R.id.inputPuntosVictoria);
			winPointsInput.addTextChangedListener(new WinPointsWatcher(this));
			
			//puntos por empate
			drawPointsInput = (EditText) findViewById(R.id.inputPuntosEmpate);
			drawPointsInput.addTextChangedListener(new DrawPointsWatcher(this));
			
			//puntos por derrota
			lossPointsInput = (EditText) findViewById(R.id.inputPuntosDerrota);
			lossPointsInput.addTextChangedListener(new LossPointsWatcher(this));
			
			//tipo de sorteo
			raffleTypeSpinner = (Spinner) findViewById(R.id.spinnerTipoSorteo);
			ArrayAdapter<CharSequence> raffleTypesAdapter = new ArrayAdapter<CharSequence>(this, R.layout.mi_simple_spinner_item, raffleTypes);
			raffleTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			raffleTypeSpinner.setAdapter(raffleTypesAdapter);
			
			//extras
			extraNameInputs = new EditText[5];
			extraNameInputs[0] = (EditText) findViewById(R.id.inputExtra1);
			extraNameInputs[1] = (EditText) findViewById(R.id.inputExtra2);
			extraNameInputs[2] = (EditText) findViewById(R.id.inputExtra3);
			extraNameInputs[3] = (EditText) findViewById(R.id.inputExtra4);
			extraNameInputs[4] = (EditText) findViewById(R.id.inputExtra5);
			extraNameInputs[0].addTextChangedListener(new RequiredExtraName1Watcher(this));
			extraNameInputs[1].addTextChangedListener(new RequiredExtraName2Watcher(this));
			extraNameInputs[2].addTextChangedListener(new RequiredExtraName3Watcher(this));
			extraNameInputs[3].addTextChangedListener(new RequiredExtraName4Watcher(this));
			extraNameInputs[4].addTextChangedListener(new RequiredExtraName5Watcher(this));
			
			//equipos
			teamNameInputs = new EditText[5];
			teamNameInputs[0] = (EditText) findViewById(R.id.inputEquipo1);
			teamNameInputs[1] = (EditText) findViewById(R.id.inputEquipo2);
			teamNameInputs[2] = (EditText) findViewById(R.id.inputEquipo3);
			teamNameInputs[3] = (EditText) findViewById(R.id.inputEquipo4);
			teamNameInputs[4] = (EditText) findViewById(R.id.inputEquipo5);
			teamNameInputs[0].addTextChangedListener(new RequiredTeamName1Watcher(this));
			teamNameInputs[1].addTextChangedListener(new RequiredTeamName2Watcher(this));
			teamNameInputs[2].addTextChangedListener(new RequiredTeamName3Watcher(this));
			teamNameInputs[3].addTextChangedListener(new RequiredTeamName4Watcher(this));
			teamNameInputs[4].addTextChangedListener(new RequiredTeamName5Watcher(this));
			
			acceptButton = (Button) findViewById(R.id.BotonAceptar);
			acceptButton.setOnClickListener(new AcceptClickListener(this));
			
		    restoreButton = (Button) findViewById(R.id.BotonRestablecer);
			restoreButton.setOnClickListener(new RestoreClickListener(this));
			
			cancelButton = (Button) findViewById(R.id.BotonCancelar);
			cancelButton.setOnClickListener(new ConfirmExitClickListener(this));
			
			considerIncompatibilitiesCheck = (CheckBox) findViewById(R.id.checkboxConsiderarIncompatibilidades);
			shareNewcomersCheck = (CheckBox) findViewById(R.id.checkboxRepartirDebutantes);
			shareSeatsCheck = (CheckBox) findViewById(R.id.checkboxRepartirPosiciones);
			shareLevelsCheck = (CheckBox) findViewById(R.id.checkboxRepartirNiveles);
			ignoreExtrasCheck = (CheckBox) findViewById(R.id.checkboxIgnorarExtras);
		}catch (Exception e){GlobalFunctions.logError(this, "CreaListaDibujarLayout", e.getMessage());}
	}
	
	/**
	 * Reads only the first row of control; with no row, moveToFirst fails, the getString calls
	 * throw, and the error is logged with the form left partly filled.
	 */
	final void populateForm() {
		Cursor c = null;
		SQLiteDatabase db = null;
		try
		{
			db = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
			c = db.rawQuery("select * from control", null);
			c.moveToFirst();
			
			// Each value is stored as a baseline and then shown, so an unedited form compares
			// equal in hasChanges.
			clubName = c.getString(c.getColumnIndex("nombreClub"));
			clubNameInput.setText(clubName);
			
			databaseLabel = c.getString(c.getColumnIndex("nombreBD"));
			databaseNameInput.setText(databaseLabel);
			
			membershipFee = Float.parseFloat(c.getString(c.getColumnIndex("cuotaMiembro")));
			membershipFeeInput.setText(""+membershipFee);
			
			currencyIndex = Integer.parseInt(c.getString(c.getColumnIndex("moneda")));
			currencySpinner.setSelection(currencyIndex);
			
			winPoints = Integer.parseInt(c.getString(c.getColumnIndex("puntosVictoria")));
			winPointsInput.setText(""+winPoints);
			
			drawPoints = Integer.parseInt(c.getString(c.getColumnIndex("puntosEmpate")));
			drawPointsInput.setText(""+drawPoints);
			
			lossPoints = Integer.parseInt(c.getString(c.getColumnIndex("puntosDerrota")));
			lossPointsInput.setText(""+lossPoints);
			
			raffleTypeIndex = Integer.parseInt(c.getString(c.getColumnIndex("tipoSorteo")));
			raffleTypeSpinner.setSelection(raffleTypeIndex);
			
			// Flag columns count as true only when the stored text is exactly "1".
			incompatibilitiesConsidered = c.getString(c.getColumnIndex("considerarIncompatibilidades")).equals("1");
			considerIncompatibilitiesCheck.setChecked(incompatibilitiesConsidered);
			
			newcomersShared = c.getString(c.getColumnIndex("repartoDebutantes")).equals("1");
			shareNewcomersCheck.setChecked(newcomersShared);
			
			seatsShared = c.getString(c.getColumnIndex("repartoPosiciones")).equals("1");
			shareSeatsCheck.setChecked(seatsShared);
			
			levelsShared = c.getString(c.getColumnIndex("repartoNiveles")).equals("1");
			shareLevelsCheck.setChecked(levelsShared);
			
			extrasShared = c.getString(c.getColumnIndex("repartoExtras")).equals("1");
			// The ignoreExtras check box is loaded from the repartoExtras column, and hasChanges
			// compares it with the same field.
			ignoreExtrasCheck.setChecked(extrasShared);
			
			originalExtraNames = new String[5];
			for(int i = 0; i<5; i++){
				//poner los nombres de los extras
				originalExtraNames[i] = c.getString(c.getColumnIndex("nombreExtra"+(i+1)));
				extraNameInputs[i].setText(originalExtraNames[i]);
			}
			
			originalTeamNames = new String[5];
			for(int i = 0; i<5; i++){
				//poner los nombres de los equipos
				originalTeamNames[i] = c.getString(c.getColumnIndex("nombreEquipo"+(i+1)));
				teamNameInputs[i].setText(originalTeamNames[i]);
			}
			
			c.close();
			
			//mirar si hay partidos registrados
			c = db.rawQuery("select SUM(partidosGanados)+SUM(partidosEmpatados)+SUM(partidosPerdidos) from personas", null);

			c.moveToFirst();
			hasResults = c.getString(0) != null && Integer.parseInt(c.getString(0)) > 0;
			c.close();
			db.close();
			
		}catch (Exception e){GlobalFunctions.logError(this, "PoblarFormulario", e.getMessage());}
		finally{
			if(c != null) c.close();
			if(db != null) db.close();
		}
	}
   
	final boolean hasChanges(){
		// Reset inside the try; if any field fails to parse, for example an empty points input,
		// the catch turns the result into false.
		boolean anyChange = true;
		boolean changeExtraNames = false;
		boolean changeTeamNames = false;
		try{
			// The |= keeps one flag across all five slots, so a single edited name is enough. Text
			// is trimmed before comparing, so added spaces alone are not a change.
			for(int i=0; i<originalExtraNames.length;i++) changeExtraNames |= !originalExtraNames[i].equals(extraNameInputs[i].getText().toString().trim());
			for(int i=0; i<originalTeamNames.length;i++) changeTeamNames |= !originalTeamNames[i].equals(teamNameInputs[i].getText().toString().trim());
			
			anyChange = changeExtraNames || changeTeamNames
					|| !clubName.equals(clubNameInput.getText().toString().trim())
					|| !databaseLabel.equals(databaseNameInput.getText().toString().trim())
					|| membershipFee != Float.parseFloat(membershipFeeInput.getText().toString())
					|| winPoints != Integer.parseInt(winPointsInput.getText().toString())
					|| drawPoints != Integer.parseInt(drawPointsInput.getText().toString())
					|| lossPoints != Integer.parseInt(lossPointsInput.getText().toString())
					|| raffleTypeIndex != raffleTypeSpinner.getSelectedItemPosition()
					|| incompatibilitiesConsidered != considerIncompatibilitiesCheck.isChecked()
					|| newcomersShared != shareNewcomersCheck.isChecked()
					|| seatsShared != shareSeatsCheck.isChecked()
					|| levelsShared != shareLevelsCheck.isChecked()
					|| extrasShared != ignoreExtrasCheck.isChecked()
					|| currencyIndex != currencySpinner.getSelectedItemPosition();
			
		}catch (Exception e){GlobalFunctions.logError(this, "CompruebaCambios", e.getMessage()); anyChange = false;}
		return anyChange;
	}
	   
	/**
	 * Looks only at the three point fields; a parse failure is logged and counts as no change.
	 */
	final boolean hasScoringChanges(){
		boolean scoringChange = false;
		try{
			
			scoringChange = winPoints != Integer.parseInt(winPointsInput.getText().toString())
					|| drawPoints != Integer.parseInt(drawPointsInput.getText().toString())
					|| lossPoints != Integer.parseInt(lossPointsInput.getText().toString());
			
		}catch (Exception e){GlobalFunctions.logError(this, "CompruebaSistPuntuacion", e.getMessage());}
		return scoringChange;
	}
	   
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{
			super.onConfigurationChanged(newConfig);
			// Re-inflates the layout and reloads the stored row, so inputs are reset to the
			// database values after a configuration change.
			obtenerComponentesVisuales();
			populateForm();
		}catch (Exception e){GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		try{
			Cursor c = null;
	        super.onCreate(savedInstanceState);
	        
			//leer los parametros de entrada
	        try{
	            Bundle extras = getIntent().getExtras(); 
	            // Sends 31 but does not return; the next line then throws on the null bundle, the
	            // inner catch logs it, and raffleTypes stays null.
	            if(extras == null){handler.sendEmptyMessage(31);}
	            databaseName = extras.getString("BD");
	            
	            raffleTypes = new String[5];
	        	raffleTypes[0] = getString(R.string.raffletype_ratios);
	        	raffleTypes[1] = getString(R.string.raffletype_ranking);
	        	raffleTypes[2] = getString(R.string.raffletype_nostats);
	        	raffleTypes[3] = getString(R.string.raffletype_random);
	        	raffleTypes[4] = getString(R.string.raffletype_ASK);
	        	
	        }catch (Exception e){GlobalFunctions.logError(this,"CreaListaPrepararDatos",e.getMessage());}
			
			//crear la interfaz y rellenar el formulario
	        obtenerComponentesVisuales();
			// Must follow obtenerComponentesVisuales, because it writes into the views bound
			// there.
			populateForm();
			
			//revisar si es primera vez y mostrar ayuda
			SQLiteDatabase db = null;
			try{
				db = this.openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
				c = db.rawQuery("select introduccionEditaClub from control", null);
				c.moveToFirst();
				// On the first visit the flag is cleared before the help message is sent, so the
				// help appears only once per database.
				boolean first = c.getString(0).equals("1");
				c.close();
				if(first) db.execSQL("update control set introduccionEditaClub=0");
				db.close();
				// Code 34 is the same one the help menu item sends, so both paths share the
				// handler's help case.
				if(first) handler.sendEmptyMessage(34);
			}catch (Exception e){GlobalFunctions.logError(this, "chequearCondiciones", e.getMessage());}
			finally{
				if(c != null) c.close();
				if(db != null) db.close();}
			
	        
	        }catch (Exception e){GlobalFunctions.logError(this, "OnCreate", e.getMessage());}
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The item id 34 matches the handler code used in onMenuItemSelected.
        menu.add(0, 34, 0, getString(R.string.menu_help));

        return true;
    }
    
	//botones menu opciones
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		switch (item.getItemId())
		{
			case 34: handler.sendEmptyMessage(34); break;
		}
		return true;
    }
    
    //boton back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// If any listed field is blank, the user is asked to edit or discard (codes 32 and 31)
			// before any change check runs. This also keeps hasChanges from parsing empty number
			// fields.
			if(clubNameInput.getText().toString().trim().equals("") ||
				databaseNameInput.getText().toString().trim().equals("") ||
				membershipFeeInput.getText().toString().trim().equals("") ||
				winPointsInput.getText().toString().trim().equals("") ||
				drawPointsInput.getText().toString().trim().equals("") ||
				lossPointsInput.getText().toString().trim().equals("") ||
				extraNameInputs[0].getText().toString().trim().equals("") ||
				extraNameInputs[1].getText().toString().trim().equals("") ||
				extraNameInputs[2].getText().toString().trim().equals("") ||
				extraNameInputs[3].getText().toString().trim().equals("") ||
				teamNameInputs[0].getText().toString().trim().equals("") ||
				teamNameInputs[1].getText().toString().trim().equals("") ||
				teamNameInputs[2].getText().toString().trim().equals("") ||
				teamNameInputs[3].getText().toString().trim().equals("") ||
				teamNameInputs[4].getText().toString().trim().equals("")){
				
				GlobalFunctions.showTwoButtonDialog(this, getString(R.string.question_editOrDiscard), 
						getString(R.string.button_edit), 
						getString(R.string.button_discard), handler, 32, 31);
				return true;
			}
			
			if(hasChanges()){
				// With recorded results and changed points, save sends 36 instead of 33; exit (31)
				// and cancel (32) are the same in both dialogs.
				if(hasScoringChanges() && hasResults)
					//si hay resultados pero cambiaron las puntuaciones
					GlobalFunctions.showThreeButtonDialog(this, getString(R.string.question_wannasave), 
							getString(R.string.button_save), 
							getString(R.string.button_exit), 
							getString(R.string.button_cancel), 
							handler, 36, 31, 32);
					else GlobalFunctions.showThreeButtonDialog(this, getString(R.string.question_wannasave), 
							getString(R.string.button_save), 
							getString(R.string.button_exit), 
							getString(R.string.button_cancel), 
							handler, 33, 31, 32);}
			else handler.sendEmptyMessage(31);
			// Consumed: the question or message 31 decides whether the screen closes.
			return true;
		}
		// Keys other than back keep the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
