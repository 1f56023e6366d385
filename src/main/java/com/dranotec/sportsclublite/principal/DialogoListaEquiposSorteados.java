/*
 * Shows the teams drafted in the TeamDraft database named by the "BD" extra and lets the user
 * rearrange and use them. loadLists rebuilds all screen state: it restores and sorts the teams,
 * refills the player lists, and inflates a fresh layout with grids for the first two teams.
 * Long-pressing a player in a grid records him in selectedPlayer, and the chosen menu item moves
 * or discards him and then reloads. Options open result screens whose OK results reload the lists
 * and can set changesMade, or start a new draw on a thread. Leaving through back or the exit item
 * returns changesMade as "ACTUALIZADO".
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.club.JugadorEquipo;
import app.club.TeamDraft;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DialogoListaEquiposSorteados extends Activity
{
	private boolean showAllTeams = false;
	/**
	 * Chooses the fill criterion in loadLists (true gives 1, false gives 0) and which label
	 * options item 7 shows.
	 */
	private boolean normalView = true;
	/**
	 * Reported to the caller as "ACTUALIZADO"; request codes 2 and 5 always set it, and code 4
	 * sets it only when the result says "HAY_CAMBIOS".
	 */
	private boolean changesMade = false;
	
	int lightColor = Color.argb(160, 255, 255, 255);
	int darkColor = Color.argb(255, 0, 0, 0);
	
	/**
	 * Both formats are built from string resources on each loadLists; shortDateFormat dates the
	 * subject of the shared text.
	 */
	SimpleDateFormat dateTimeFormat;
	SimpleDateFormat shortDateFormat;

	ProgressDialog progressDialog = null;
	
	/**
	 * Empty when the intent has no extras; it is passed on to the result screens as "bd" or "BD".
	 */
	private String databaseName = "";
	TeamDraft teamDatabase = null;
	/**
	 * Each loadLists replaces these lists with new ones; the context menu indexes them by grid
	 * position, so they must match what the adapters show.
	 */
	private ArrayList grid1Players = null;
	private ArrayList grid2Players = null;
	private ArrayList grid3Players = null;
	private ArrayList grid4Players = null;
	private ArrayList grid5Players = null;
	/**
	 * Entries 0 and 1 supply the first two teams' header texts and, for the swap item, their team
	 * numbers.
	 */
	private ArrayList teamStats = null;
	/**
	 * Entries 0 and 1 supply the target names shown on the "send to" items 23 and 24.
	 */
	private ArrayList sendTargets = null;
	
	private GridView gridTeam1 = null;
	private GridView gridTeam2 = null;
	private GridView gridTeam3 = null;
	private GridView gridTeam4 = null;
	private GridView gridTeam5 = null;
	
	/**
	 * Set in onCreateContextMenu and read in onContextItemSelected, so a menu must be built before
	 * its item is handled.
	 */
	private JugadorEquipo selectedPlayer = null; 

	/**
	 * Receives message 34 when a draw of type 4 is requested.
	 */
	Handler handler = new EquiposSorteadosHandler(this);
	
	/**
	 * Called from onCreate, after OK results, after each context move and after a swap; any
	 * failure is logged and can leave the screen partly built.
	 */
	final void loadLists()
	{
		try
		{
			int criterion = 0;
			JugadorEquipo player = null;
			
			Bundle bundle = this.getIntent().getExtras();
			
			dateTimeFormat = new SimpleDateFormat(getString(R.string.format_datetime_medium));
			shortDateFormat = new SimpleDateFormat(getString(R.string.format_datetime_short));
			
			databaseName = bundle!=null?bundle.getString("BD"):"";
			
			if (!showAllTeams)
				showAllTeams = bundle.getString("TODOS").equals("SI")?true:false;
			
			// A new TeamDraft on every call, so the view always reflects the database rather than
			// earlier in-memory objects.
			teamDatabase = new TeamDraft(databaseName, this);
			
			// Teams are restored and sorted before filling, so the grids list players by team and
			// then by score.
			teamDatabase.restoreTeams();
			teamDatabase.sortPlayersByTeamAndScore();
			
			grid1Players = new ArrayList();
			grid2Players = new ArrayList();
			grid3Players = new ArrayList();
			grid4Players = new ArrayList();
			grid5Players = new ArrayList();
			teamStats = new ArrayList();
			sendTargets = new ArrayList();
			
			criterion = normalView?1:0;
			
			// One call fills all seven lists; the grids below read only the first two player lists
			// and entries 0 and 1 of teamStats.
			teamDatabase.fillTeamResultLists(criterion, grid1Players, grid2Players, grid3Players, grid4Players, grid5Players, teamStats, sendTargets);
			
			// A new layout replaces the old views, so adapters, listeners and context-menu
			// registration must all be set again below.
			setContentView(R.layout.team_list_v2_2);
						
			TextView textoEncabezado = (TextView) findViewById(R.id.textoEncabezado);
			textoEncabezado.setOnClickListener(new View.OnClickListener(){
	        	@Override
				public void onClick(View view)
	        	{
	        	    view.showContextMenu();
	        	}
			});
			
			//Primer equipo
			gridTeam1 = (GridView) findViewById(R.id.gridEquipo1);
			
			AdaptadorJugadores adaptador1 = new AdaptadorJugadores(this, this, grid1Players);
	    	
			gridTeam1.setAdapter(adaptador1);
			
			// Registering lets a long press call onCreateContextMenu with the pressed position in
			// AdapterContextMenuInfo.
			registerForContextMenu(gridTeam1);
			
			// Needs at least two teamStats entries; with fewer, get throws and the error is logged
			// under "CrearLista".
			player = (JugadorEquipo) teamStats.get(0);
			
			TextView area = null;
			
	    	//Actualizar stats Del equipo
			area = (TextView) findViewById(R.id.nombreEq01);
	    	area.setText(player.name);
	    	
			area = (TextView) findViewById(R.id.statsEq01);
			area.setText(player.stats);
			
			area = (TextView) findViewById(R.id.statsRa01);
			area.setText(player.ranking);
			
			//Segundo equipo
	    	gridTeam2 = (GridView) findViewById(R.id.gridEquipo2);
	    	
			AdaptadorJugadores adaptador2 = new AdaptadorJugadores(this, this, grid2Players);
	    	gridTeam2.setAdapter(adaptador2);
			
			registerForContextMenu(gridTeam2);
			
			player = (JugadorEquipo) teamStats.get(1);
			
	    	//Actualizar stats Del equipo
			area = (TextView) findViewById(R.id.nombreEq02);
	    	area.setText(player.name);
	    	
			area = (TextView) findViewById(R.id.statsEq02);
			area.setText(player.stats);
			
			area = (TextView) findViewById(R.id.statsRa02);
			area.setText(player.ranking);
	 }
	 catch(Exception ex)
	 {
		 // A null exception message is replaced by a fixed fallback text before logging.
		 GlobalFunctions.logError(this, "CrearLista", ex.getMessage()==null?"No hay mensaje \ufffdnull?":ex.getMessage());
	 }		
	}

	/**
	 * Request codes match the startActivityForResult calls in onMenuItemSelected; results other
	 * than RESULT_OK leave the lists and changesMade untouched.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			super.onActivityResult(requestCode, resultCode, data);

			if (resultCode == RESULT_OK)
			{
				switch(requestCode)
				{
				case 2:
					{
						changesMade = true;
						loadLists();
					}
					break;
				case 4:
					{
						Bundle bundle = data.getExtras();
						// Only adds to the flag, so an earlier change is still returned.
						if (bundle.getBoolean("HAY_CAMBIOS"))
							changesMade = true;
						loadLists();
					}
					break;
				case 5:
					{
						changesMade = true;
						loadLists();
					}
					break;
				case 34:
					{
						Bundle bundle = data.getExtras();
						// The dialog is shown on the UI thread before the draw thread starts, with
						// the draw value taken from "VALOR".
						progressDialog = ProgressDialog.show(DialogoListaEquiposSorteados.this, getString(R.string.frase_CreandoEquipos), getString(R.string.frase_porfaEspera));
						new Thread(new SortearEquiposTarea(DialogoListaEquiposSorteados.this, bundle.getInt("VALOR"))).start();
					}
					break;
				}
			}
		}
		catch(Exception ex)
		{
			GlobalFunctions.logError(this, "OnActivityResult", ex.getMessage());
		}
	}

	/**
	 * Only forwards to super; the layout built by loadLists is kept as it is.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
		}
		catch(Exception ex)
		{
			GlobalFunctions.logError(this, "OnConfigurationChanged", ex.getMessage());
		}
	}

	/**
	 * Returns false when handling throws, and otherwise true for the items handled here.
	 */
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean todoBien = true;
		try
		{
	        // 23 and 24 move the player to the first or second team, 28 discards him
	        switch(item.getItemId())
	        { 
	        case 23:
	        		teamDatabase.setPlayerTeam(0, selectedPlayer.code);
	        		showAllTeams = true;
	        	    loadLists();
	        	break;
	        case 24:
	        	    teamDatabase.setPlayerTeam(1, selectedPlayer.code);
	        		showAllTeams = true;
	        	    loadLists();
	        	break;
	        case 28:
	        		teamDatabase.setPlayerTeam(-1, selectedPlayer.code);
	        		showAllTeams = true;
	        	    loadLists();
	        	break;
	        default:
		            todoBien = super.onContextItemSelected(item);
	        }
       }
       catch(Exception ex)
       {
    	   GlobalFunctions.logError(this, "MenuContextual", ex.getMessage());
    	   todoBien = false;
       }
       return todoBien;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			loadLists();
		}
		catch(Exception ex)
		{
			GlobalFunctions.logError(this, "OnCreate", ex.getMessage());
		}
	}
	
	/**
	 * Finds the pressed player from whichever grid was long-pressed and its position, then offers
	 * only the moves that make sense. Example: a team-0 player in a grid of three gets "send to"
	 * the name in sendTargets entry 1, plus the discard item; a team's only player gets no items.
	 */
	@Override
	   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    try
	    {
		    // The cast holds because only the AdapterView grids are registered for context menus.
		    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		    
		    boolean moreThanOnePlayer = false;
	    	    
		    if (v==gridTeam1)
		    {
		    	selectedPlayer = (JugadorEquipo) grid1Players.get(info.position);
		    
		    	if (grid1Players.size()>1)
		    		moreThanOnePlayer = true;
		    }
		    else if (v==gridTeam2)
		    {
		    	selectedPlayer = (JugadorEquipo) grid2Players.get(info.position);
		    	
		    	if (grid2Players.size()>1)
		    		moreThanOnePlayer = true;
		    }
		    else if (v==gridTeam3)
		    {
		    	selectedPlayer = (JugadorEquipo) grid3Players.get(info.position);
		    	
		    	if (grid3Players.size()>1)
		    		moreThanOnePlayer = true;
		    }
		    else if (v==gridTeam4)
		    {
		    	selectedPlayer = (JugadorEquipo) grid4Players.get(info.position);
		    	
		    	if (grid4Players.size()>1)
		    		moreThanOnePlayer = true;
		    }
		    else if (v==gridTeam5)
		    {
		    	selectedPlayer = (JugadorEquipo) grid5Players.get(info.position);
		    	
		    	if (grid5Players.size()>1)
		    		moreThanOnePlayer = true;
		    }
		    
		    menu.setHeaderTitle(selectedPlayer.name);

		    // The move to a team is hidden when the player already belongs to it.
		    if (selectedPlayer.team != 0 && moreThanOnePlayer)
		    	menu.add(0, 23, 3, getString(R.string.menu_SendTo) + " " + ((JugadorEquipo) sendTargets.get(0)).name);
		    
		    if (selectedPlayer.team != 1 && moreThanOnePlayer)
		    	menu.add(0, 24, 4, getString(R.string.menu_SendTo) + " " + ((JugadorEquipo) sendTargets.get(1)).name);

		    if (moreThanOnePlayer)
		    	menu.add(0, 28, 8, getString(R.string.menu_DescartarJugador));
		}
		catch(Exception ex)
		{
			GlobalFunctions.logError(this, "onCreateContextMenu", ex.getMessage());
		}
	}
	
	/**
	 * Ids 2, 4 and 5 here are also the request codes used when their screens are started; the
	 * label of item 7 depends on normalView.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{		
		super.onCreateOptionsMenu(menu);
	    menu.add(0, 3, 0, getString(R.string.menu_nuevosEquipos));
	    menu.add(0, 9, 1, getString(R.string.menu_swapPlayers));
	    
	    SubMenu subMenu = menu.addSubMenu(getString(R.string.menu_anotacionResultado));
	    subMenu.add(0, 5, 1, getString(R.string.menu_anotacionResultadoSinMarcador));
	    subMenu.add(0, 2, 2, getString(R.string.menu_anotacionResultadoNormal));
	    subMenu.add(0, 4, 3, getString(R.string.menu_anotacionResultadoConAnotadores));
	    
	    subMenu = menu.addSubMenu(getString(R.string.menu_sharemenu));
	    subMenu.add(0, 1, 0, getString(R.string.word_Archivo) + " " + "(TXT)"); 
	    subMenu.add(0, 8, 1, getString(R.string.word_Imagen) + " " + "(PNG)");

	    menu.add(0, 7, 5, normalView?getString(R.string.menu_normalView):getString(R.string.menu_alternativeView));
	    menu.add(0, 31, 6, getString(R.string.button_exit));
	    
		return true;
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * The result is set before finish so the caller gets "ACTUALIZADO"; the transition call after
	 * finish sets the closing animation.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent resultado = new Intent();
			resultado.putExtra("ACTUALIZADO", changesMade);
			setResult(RESULT_OK, resultado);
			finish();
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		super.onMenuItemSelected(featureId, item);
		try
		{
			switch(item.getItemId())
			{		
			case 3:
				{
					// A new draw needs at least as many selected players as teams to draw;
					// otherwise the item does nothing.
					if (teamDatabase.countSelectedPlayers()>=teamDatabase.getNumberOfTeamsToDraw())
					{
						// With draw type 4 the work goes to handler message 34.
						// Otherwise a thread runs SortearEquiposTarea with the draw type.
						if (teamDatabase.getDrawType()!=4)
						{
							progressDialog = ProgressDialog.show(DialogoListaEquiposSorteados.this, getString(R.string.wait_header1), getString(R.string.wait_messageGeneratingTeams));
							new Thread(new SortearEquiposTarea(this, teamDatabase.getDrawType())).start();
						}
						else
							handler.sendEmptyMessage(34);
					}
				}
				break;
			case 31:
				{
					Intent resultado = new Intent();
					resultado.putExtra("ACTUALIZADO", changesMade);
					setResult(RESULT_OK, resultado);
					finish();
					overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
				}
				break;
			case 1:
				{
			    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			    	emailIntent.setType("text/plain");
			    	// Recipients come from getTeamEmails, the subject is the configured title plus
			    	// the current short date, and the body is the teams summary.
			    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, teamDatabase.getTeamEmails());
			    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, teamDatabase.getConfigTitle() + " (" + shortDateFormat.format(new Date()) + ")");
			    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, teamDatabase.buildTeamsSummary());
			    	startActivity(Intent.createChooser(emailIntent, getString(R.string.menu_enviarEquipos)));
			    	teamDatabase.sortPlayersByTeamAndScore();
				}
				break;
			
			case 2:
				{
					// At least two distinct teams are needed, otherwise a toast is shown.
					if (teamDatabase.countDistinctTeams()>1)
					{
			    	    // Only teams 0 and 1 are offered: each counts as valid when it has
			    	    // players, and slots three to five are always invalid and empty.
			    	    Intent message = new Intent(this, DialogoAnotarResultado.class);
			    	    message.putExtra("equipo1", teamDatabase.getConfigTeamName(0));
			    	    message.putExtra("equipo2", teamDatabase.getConfigTeamName(1));
			    	    message.putExtra("equipo3", teamDatabase.getConfigTeamName(2));
			    	    message.putExtra("equipo4", teamDatabase.getConfigTeamName(3));
			    	    message.putExtra("equipo5", teamDatabase.getConfigTeamName(4));
			    	    message.putExtra("valido1", teamDatabase.getTeamSize(0)>0?true:false);
			    	    message.putExtra("valido2", teamDatabase.getTeamSize(1)>0?true:false);
			    	    message.putExtra("valido3", false);
			    	    message.putExtra("valido4", false);
			    	    message.putExtra("valido5", false);
			    	    message.putExtra("jugadores1", teamDatabase.getTeamCodes(0));
			    	    message.putExtra("jugadores2", teamDatabase.getTeamCodes(1));
			    	    message.putExtra("jugadores3", "");
			    	    message.putExtra("jugadores4", "");
			    	    message.putExtra("jugadores5", "");
			    	    message.putExtra("bd", databaseName);
			    	    // Request code 2 brings the result back to case 2 of onActivityResult.
			    	    startActivityForResult(message, 2);				
			    	}
			    	else
			    		GlobalFunctions.showCustomToast(this, getString(R.string.frase_atLeast2Teams), R.drawable.icon2);
				}
				break;
			case 4:
				{
					if (teamDatabase.countDistinctTeams()>1)
					{
			    		// Passes the indexes and names of the first two teams to the scorer-entry
			    		// screen.
			    		Intent message = new Intent(this, DialogoEntradaAnotadores.class);
			    	    message.putExtra("BD", databaseName);
			    	    message.putExtra("T1", 0);
			    	    message.putExtra("T2", 1);
			    	    message.putExtra("E1", teamDatabase.getConfigTeamName(0));
			    	    message.putExtra("E2", teamDatabase.getConfigTeamName(1));
			    	    startActivityForResult(message, 4);
			    	    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
					else
			    		GlobalFunctions.showCustomToast(this, getString(R.string.frase_atLeast2Teams), R.drawable.icon2);
				}
				break;
			case 5:
				{
					if (teamDatabase.countDistinctTeams()>1)
					{
			    	    // Same extras as item 2, but request code 5 routes the result to case 5.
			    	    Intent message = new Intent(this, DialogoAnotarResultadoSinMarcador.class);
			    	    message.putExtra("equipo1", teamDatabase.getConfigTeamName(0));
			    	    message.putExtra("equipo2", teamDatabase.getConfigTeamName(1));
			    	    message.putExtra("equipo3", teamDatabase.getConfigTeamName(2));
			    	    message.putExtra("equipo4", teamDatabase.getConfigTeamName(3));
			    	    message.putExtra("equipo5", teamDatabase.getConfigTeamName(4));
			    	    message.putExtra("valido1", teamDatabase.getTeamSize(0)>0?true:false);
			    	    message.putExtra("valido2", teamDatabase.getTeamSize(1)>0?true:false);
			    	    message.putExtra("valido3", false);
			    	    message.putExtra("valido4", false);
			    	    message.putExtra("valido5", false);
			    	    message.putExtra("jugadores1", teamDatabase.getTeamCodes(0));
			    	    message.putExtra("jugadores2", teamDatabase.getTeamCodes(1));
			    	    message.putExtra("jugadores3", "");
			    	    message.putExtra("jugadores4", "");
			    	    message.putExtra("jugadores5", "");
			    	    message.putExtra("bd", databaseName);
			    	    startActivityForResult(message, 5);				
			    	}
			    	else
			    		GlobalFunctions.showCustomToast(this, getString(R.string.frase_atLeast2Teams), R.drawable.icon2);
				}
				break;
			case 7:
				// Items 7 and 8 only show a toast.
				GlobalFunctions.showCustomToast(this, getString(R.string.onlyLite), R.drawable.icon2);
				break;
			case 8:
				GlobalFunctions.showCustomToast(this, getString(R.string.onlyLite), R.drawable.icon2);
				break;
			case 9:
				// Swapping needs exactly two distinct teams; their numbers come from teamStats
				// entries 0 and 1, and the lists are reloaded afterward.
				if (teamDatabase.countDistinctTeams()==2)
				{
					teamDatabase.swapTeams(((JugadorEquipo) teamStats.get(0)).team, ((JugadorEquipo) teamStats.get(1)).team);
					loadLists();
				}
				else
					GlobalFunctions.showCustomToast(this, getString(R.string.frase_2TeamsNeeded), R.drawable.icon2);
				break;
			}
		}
		catch(Exception ex)
		{
			GlobalFunctions.logError(this, "onMenuItemSelected", ex.getMessage());
		}
		// Always true, even after a logged exception.
		return true;
	}
}
