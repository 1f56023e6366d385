/*
 * Confirm handler that closes its dialog, deletes every database the activity lists except
 * SC_info.db, shows a toast and then posts message 70 to the activity's messageHandler.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class ClearDatabasesListener implements DialogInterface.OnClickListener {
	
	final DialogoSeleccionBD dialog;
	
	ClearDatabasesListener(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		String databases[] = dialog.databaseList();
		// Names are compared exactly. An empty list, or one holding only SC_info.db, deletes
		// nothing but still shows the toast and posts 70.
		for (int j = 0; j < databases.length; j++)
			if (!databases[j].equals("SC_info.db"))
				dialog.deleteDatabase(databases[j]);

		GlobalFunctions.showCustomToast(dialog,
				dialog
						.getString(R.string.frase_youhaveremovedAll),
				R.drawable.icon2);
		dialog.messageHandler
				.sendEmptyMessage(70);
	}
}
