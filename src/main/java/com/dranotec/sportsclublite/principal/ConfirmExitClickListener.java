/*
 * Decides what dialog, if any, to show when the user asks to leave the club edit form. When every
 * required text field is non-blank, a changed form gets a three-button save, exit or cancel
 * dialog, and an unchanged form sends message 31 at once. If any field is blank, the user is
 * offered a two-button edit-or-discard dialog instead.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class ConfirmExitClickListener implements View.OnClickListener 
{
	final DialogoEdicionControl control;
	
	ConfirmExitClickListener(final DialogoEdicionControl control)
	{
		this.control = control;
	}

	public final void onClick(final View v)
	{
		// These are the same fields the accept check uses, but only blankness is tested; the fee
		// value itself is not parsed here.
		if (!control.clubNameInput.getText().toString().trim().equals("")
				&& !control.databaseNameInput.getText().toString().trim().equals("")
				&& !control.membershipFeeInput.getText().toString().trim().equals("")
				&& !control.winPointsInput.getText().toString().trim().equals("")
				&& !control.drawPointsInput.getText().toString().trim().equals("")
				&& !control.lossPointsInput.getText().toString().trim().equals("")
				&& !control.extraNameInputs[0].getText().toString().trim().equals("")
				&& !control.extraNameInputs[1].getText().toString().trim().equals("")
				&& !control.extraNameInputs[2].getText().toString().trim().equals("")
				&& !control.extraNameInputs[3].getText().toString().trim().equals("")
				&& !control.teamNameInputs[0].getText().toString().trim().equals("")
				&& !control.teamNameInputs[1].getText().toString().trim().equals("")
				&& !control.teamNameInputs[2].getText().toString().trim().equals("")
				&& !control.teamNameInputs[3].getText().toString().trim().equals("")
				&& !control.teamNameInputs[4].getText().toString().trim().equals(""))
		{
			if (control.hasChanges())
			{
				// As on accept, the first code is 36 when scoring changed and results exist, and
				// 33 otherwise; 31 and 32 follow in both cases.
				if (control.hasScoringChanges() && control.hasResults)
				{
					GlobalFunctions.showThreeButtonDialog(control,control.getString(R.string.question_wannasave),control.getString(R.string.button_save),control.getString(R.string.button_exit),control.getString(R.string.button_cancel),control.handler,36,31,32);
				}
				else
				{
					GlobalFunctions.showThreeButtonDialog(control,control.getString(R.string.question_wannasave),control.getString(R.string.button_save),control.getString(R.string.button_exit),control.getString(R.string.button_cancel),control.handler,33,31,32);
				}
			}
			else
			{
				control.handler.sendEmptyMessage(31);
			}
		}
		else
		{
			// Codes 32 and 31 are passed in the same order as the edit and discard labels.
			GlobalFunctions.showTwoButtonDialog(control,control.getString(R.string.question_editOrDiscard),control.getString(R.string.button_edit),control.getString(R.string.button_discard),control.handler,32,31);
		}
	}
}
