/*
 * Drives the map editor and the save and load dialogs through the shared window f, calling button
 * callbacks by name and feeding it synthetic mouse and key events. Painting goes through malen,
 * which turns a cell index into a screen point using the view offsets randX and randY. The save
 * tests write real .msav files under main/saves, relative to the working directory, and delete
 * them in finally. The timer runs only while typed text has to reach the name field, and it is
 * stopped again before further callbacks.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class EditorTest extends Fenster {

    /** Klickt mit der linken Taste auf die Zelle i, j des Editors */
    void malen(int i, int j) {
        // Cells are 10 px, so +5 hits the centre of cell i, j; cell 6, 2 lands at randX + 65,
        // randY + 25.
        Fenster.klick(f, f.randX + i * 10 + 5, f.randY + j * 10 + 5);
    }

    @Test
    void werkzeugeMalenDieZelleUnterDerMaus() {
        f.Knopfcallback("menue");
        assertFalse(f.raster);
        f.Knopfcallback("editor");
        assertTrue(f.raster);
        f.Knopfcallback("editorleer");
        // Each row holds the tool callback, the expected voll flag and the expected typ of the
        // painted cell.
        String[][] werkzeuge = {{"setstein", "true", "fels"}, {"setgras", "false", "grass"}, {"setwasser", "true", "wasser"}, {"setsand", "false", "sand"}, {"setsteinboden", "false", "stein"}};
        for (String[] w : werkzeuge) {
            f.Knopfcallback(w[0]);
            malen(3, 4);
            assertEquals(Boolean.parseBoolean(w[1]), f.edited.feld[3][4].voll, w[0]);
            assertEquals(w[2], f.edited.feld[3][4].typ, w[0]);
            // Choosing a tool turns its own button on and the bot tool off.
            assertTrue(Fenster.knopf(f, w[0]).an, w[0]);
            assertFalse(Fenster.knopf(f, "setbot").an, w[0]);
        }
        f.Knopfcallback("setstein");
        malen(6, 2);
        f.Knopfcallback("setspawn");
        // Painting spawn over the rock clears it, and the spawn point is stored in pixels: cell 6,
        // 2 gives 60, 20.
        malen(6, 2);
        assertFalse(f.edited.feld[6][2].voll);
        assertEquals(60, f.edited.spawnX);
        assertEquals(20, f.edited.spawnY);
        assertEquals("spawn", f.edited.feld[6][2].typ);
        // Cells that were never painted keep the grass of the empty editor map.
        assertEquals("grass", f.edited.feld[0][0].typ);
        f.Knopfcallback("setbot");
        malen(8, 8);
        assertEquals(1, Fenster.anzahl(f.edibots));
        // killbot on the same cell removes the bot again.
        f.Knopfcallback("killbot");
        malen(8, 8);
        assertEquals(0, Fenster.anzahl(f.edibots));
        // in der Werkzeugleiste wird nicht gemalt, auch wo das Feld unter ihr liegt
        f.Knopfcallback("setstein");
        int randX = f.randX;
        // With randX at 0, x 35 falls in column 3; the old offset is restored because f is shared
        // by all tests of the class.
        f.randX = 0;
        Fenster.klick(f, 35, 305);
        assertFalse(f.edited.feld[3][(305 - f.randY) / 10].voll);
        f.randX = randX;
        f.Knopfcallback("menue");
        assertFalse(f.raster);
    }

    @Test
    void speichernUndLadenImSpielUndImEditor() throws Exception {
        File saves = new File("main/saves");
        saves.mkdirs();
        try {
            f.Knopfcallback("menue");
            f.Knopfcallback("spielen");
            // With no rock and two bots, cell 3, 4 is filled by hand so the load can be checked
            // against both.
            f.gbt = 0;
            f.botmenge = 2;
            f.Knopfcallback("neuesspielfeld");
            f.aktuell.feld[3][4].voll = true;
            f.Knopfcallback("kartespeichern");
            f.Knopfcallback("speichernan");
            Flaeche namensfeld = Fenster.knopf(f, "speichernan");
            Fenster.tippe(f, VK_T, VK_S, VK_T);
            // der Timer schreibt den getippten Namen in das Namensfeld
            f.start();
            assertTrue(Fenster.warte(() -> namensfeld.name.equals("tst|")));
            Fenster.anhalten(f);
            f.Knopfcallback("speichernaus");
            assertEquals("Karte <tst> gespeichert.", f.text);
            assertTrue(new File(saves, "tst.msav").exists());
            // The bot count and the player position are changed here, so the load has to restore
            // both from the file.
            f.botmenge = 0;
            f.Knopfcallback("neuesspielfeld");
            f.spieler.setX(50);
            f.Knopfcallback("karteladen");
            assertTrue(Fenster.knopfnamen(f).contains("tst"));
            f.Knopfcallback("laden/tst");
            assertTrue(f.aktuell.feld[3][4].voll);
            assertEquals(2, Fenster.anzahl(f.bots));
            assertEquals(0, f.spieler.getX());
            // Picking a map closes the load list.
            assertFalse(f.laden);

            f.Knopfcallback("editor");
            f.Knopfcallback("editorleer");
            f.Knopfcallback("setstein");
            malen(3, 4);
            f.Knopfcallback("setbot");
            malen(7, 7);
            // Saves the editor map under the name ed; the timer is not running here.
            speichern(VK_E, VK_D, VK_ENTER);
            f.Knopfcallback("editorleer");
            f.Knopfcallback("karteladen");
            f.Knopfcallback("laden/ed");
            assertTrue(f.edited.feld[3][4].voll);
            assertEquals(1, Fenster.anzahl(f.edibots));

            // An empty name must be rejected without writing a file.
            int dateien = saves.list().length;
            speichern();
            assertEquals("Ungültiger Name.", f.text);
            assertEquals(dateien, saves.list().length);
            f.Knopfcallback("speichernstopp");
        } finally {
            new File(saves, "tst.msav").delete();
            new File(saves, "ed.msav").delete();
        }
    }

    @Test
    void ohneSavesOrdnerLaedtNichtsUndMeldetDenFehlerBeimSpeichern() {
        File saves = new File("main/saves");
        File beiseite = new File("main/saves-beiseite");
        // verschoben is false if there was no folder to move, and in that case nothing is moved
        // back.
        boolean verschoben = saves.renameTo(beiseite);
        try {
            f.Knopfcallback("menue");
            f.Knopfcallback("spielen");
            f.Knopfcallback("karteladen");
            // The load list still opens when the folder is missing.
            assertTrue(f.laden);
            f.Knopfcallback("ladenstopp");
            // The name x cannot be written while the folder is missing.
            speichern(VK_X, VK_ENTER);
            assertEquals("Fehler beim Speichern in Datei.", f.text);
        } finally {
            if (verschoben) beiseite.renameTo(saves);
        }
    }

    /**
     * Opens the save dialog, activates the name field, types the keys and confirms.
     */
    void speichern(int... tasten) {
        f.Knopfcallback("kartespeichern");
        f.Knopfcallback("speichernan");
        Fenster.tippe(f, tasten);
        f.Knopfcallback("speichernaus");
    }
}
