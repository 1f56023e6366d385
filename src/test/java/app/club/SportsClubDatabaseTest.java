package app.club;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportsClubDatabaseTest {

    @Test
    public void createsAnEmptyClubDatabase() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The club list keeps the names in use in SC_info.db; createSchema looks there first.
        activity.openOrCreateDatabase("SC_info.db", 0, null).execSQL("CREATE TABLE info(_id INTEGER PRIMARY KEY,"
                + " fecha DATE NOT NULL, infoclub TEXT NOT NULL, nombrearchivo TEXT NOT NULL, nombreBD TEXT)");
        new SportsClubDatabase(activity).createEmptyDatabase("Mi club");
        SQLiteDatabase db = activity.openOrCreateDatabase("SC000000.db", 0, null);
        Cursor c = db.rawQuery("select nombreClub, nombreEquipo1, numeroEquiposSortear from control", null);
        c.moveToFirst();
        assertEquals(1, c.getCount());
        assertEquals("Mi club", c.getString(0));
        assertEquals("Equipo 1", c.getString(1));
        assertEquals(2, c.getInt(2));
        c.close();
        db.close();
    }
}
