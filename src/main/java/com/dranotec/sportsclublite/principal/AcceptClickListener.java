/*
 * Validates the club edit form when its accept control is clicked and, if every required field
 * passes, asks the user whether to save. The fee text is first padded so a bare leading or
 * trailing dot can parse. The fields are then checked in a fixed order, and only the first empty
 * one gets an error and focus. A valid form leads either to a two-button save dialog on the
 * control's handler or, when nothing changed, to a toast and message 31.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AcceptClickListener implements View.OnClickListener 
{
	/**
	 * Owning screen whose inputs, handler and change checks this listener reads; it also serves as
	 * the Context for strings, dialogs and logging.
	 */
	final DialogoEdicionControl control;
	
	AcceptClickListener(final DialogoEdicionControl control)
	{
		this.control = control;
	}
	
	public final void onClick(final View v) 
	{
		try
		{
			boolean datosOk = true;
			
			// The padded text is written back into the field, so ".5" becomes "0.5" and "3."
			// becomes "3.0" both on screen and for the parse below; a lone "." goes through both
			// steps and ends as "0.0".
			if (control.membershipFeeInput.getText().toString().trim().startsWith("."))
			{
				control.membershipFeeInput.setText("0"+control.membershipFeeInput.getText().toString().trim());
			}
			if (control.membershipFeeInput.getText().toString().trim().endsWith("."))
			{
				control.membershipFeeInput.setText(control.membershipFeeInput.getText().toString().trim()+"0");
			}

			// A blank fee leaves fCuota at 0, so the negative check cannot fire and the blank-fee
			// branch earlier in the chain reports it instead. Text that does not parse throws into
			// the catch below, so no dialog is shown.
			float fCuota = 0;
			
			if (!control.membershipFeeInput.getText().toString().trim().equals(""))
			{
				fCuota = Float.parseFloat(control.membershipFeeInput.getText().toString());
			}
			
			// The else-if chain stops at the first failing field, so at most one field is marked
			// per click, in this order: club, database, fee, the three point fields, then the four
			// extra names and the five team names.
			if (control.clubNameInput.getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.clubNameInput.setError(control.getString(R.string.frase_shouldwritesomething));
				control.clubNameInput.requestFocus();
			}
			else if (control.databaseNameInput.getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.databaseNameInput.setError(control.getString(R.string.frase_shouldwritesomething));
				control.databaseNameInput.requestFocus();
			}
			else if (control.membershipFeeInput.getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.membershipFeeInput.setError(control.getString(R.string.frase_shouldwritesomething));
				control.membershipFeeInput.requestFocus();
			}
			else if (fCuota < 0)
			{
				// Unlike the other branches, a negative fee marks the field but leaves focus where
				// it is.
				datosOk = false;

				control.membershipFeeInput.setError("La cuota debe ser mayor o igual que 0");
			}
			else if (control.winPointsInput.getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.winPointsInput.setError(control.getString(R.string.frase_shouldwritesomething));
				control.winPointsInput.requestFocus();
			}
			else if (control.drawPointsInput.getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.drawPointsInput.setError(control.getString(R.string.frase_shouldwritesomething));
				control.drawPointsInput.requestFocus();
			}
			else if (control.lossPointsInput.getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.lossPointsInput.setError(control.getString(R.string.frase_shouldwritesomething));
				control.lossPointsInput.requestFocus();
			}
			else if (control.extraNameInputs[0].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.extraNameInputs[0].setError(control.getString(R.string.frase_shouldwritesomething));
				control.extraNameInputs[0].requestFocus();
			}
			else if (control.extraNameInputs[1].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.extraNameInputs[1].setError(control.getString(R.string.frase_shouldwritesomething));
				control.extraNameInputs[1].requestFocus();
			}
			else if (control.extraNameInputs[2].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.extraNameInputs[2].setError(control.getString(R.string.frase_shouldwritesomething));
				control.extraNameInputs[2].requestFocus();
			}
			else if (control.extraNameInputs[3].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.extraNameInputs[3].setError(control.getString(R.string.frase_shouldwritesomething));
				control.extraNameInputs[3].requestFocus();
			}
			else if (control.teamNameInputs[0].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.teamNameInputs[0].setError(control.getString(R.string.frase_shouldwritesomething));
				control.teamNameInputs[0].requestFocus();
			}
			else if (control.teamNameInputs[1].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.teamNameInputs[1].setError(control.getString(R.string.frase_shouldwritesomething));
				control.teamNameInputs[1].requestFocus();
			}
			else if (control.teamNameInputs[2].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.teamNameInputs[2].setError(control.getString(R.string.frase_shouldwritesomething));
				control.teamNameInputs[2].requestFocus();
			}
			else if (control.teamNameInputs[3].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.teamNameInputs[3].setError(control.getString(R.string.frase_shouldwritesomething));
				control.teamNameInputs[3].requestFocus();
			}
			else if (control.teamNameInputs[4].getText().toString().trim().equals(""))
			{
				datosOk = false;

				control.teamNameInputs[4].setError(control.getString(R.string.frase_shouldwritesomething));
				control.teamNameInputs[4].requestFocus();
			}
			
			if (datosOk)
			{
				if (control.hasChanges())
				{
					// The codes given to the dialog differ only in the first one: 36 when scoring
					// changed and results already exist, 33 otherwise, with 32 passed in both
					// cases.
					if (control.hasScoringChanges() && control.hasResults)
					{
						GlobalFunctions.showTwoButtonDialog(control,control.getString(R.string.question_wannasave),control.getString(R.string.button_save),control.getString(R.string.button_cancel),control.handler,36,32);
					}
					else
					{
						GlobalFunctions.showTwoButtonDialog(control,control.getString(R.string.question_wannasave),control.getString(R.string.button_save),control.getString(R.string.button_cancel),control.handler,33,32);
					}
				}
				else
				{
					// With no changes there is no question; the toast is shown and message 31 goes
					// straight to the handler.
					GlobalFunctions.showCustomToast(control,control.getString(R.string.frase_nothingmodified),R.drawable.icon2);
					control.handler.sendEmptyMessage(31);
				}
			}
		}
		catch(Exception e)
		{
			// Any exception from parsing or the UI calls is logged under this tag, and the click
			// then does nothing further.
			GlobalFunctions.logError(control,"BotonAceptar",e.getMessage());
		}
	}
}
