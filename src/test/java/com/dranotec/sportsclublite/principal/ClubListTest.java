package com.dranotec.sportsclublite.principal;

import static com.dranotec.sportsclublite.principal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The club list's jobs, from the start screen's club list as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ClubListTest {

    @Test
    public void loadsTheExampleClubAndOpensIt() throws Exception {
        DialogoSeleccionBD list = clubList();
        Started<DialogoSeleccionJugadores> club = exampleClub(list);
        String db = club.intent.getStringExtra("BD");
        assertEquals(71, club.requestCode);
        assertFalse(club.intent.getBooleanExtra("NUEVA", true));
        assertEquals(List.of("12"), rows(list, db, "select count(*) from personas"));
        club.activity.finish();
        returnTo(list, club);
        assertEquals(1, list.getListAdapter().getCount());
    }
}
