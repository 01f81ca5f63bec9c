/*
 * Tests the game mode of the shared window: its buttons, player movement on the timer, scrolling,
 * bot movement and speech, drag selection and new fields. Each test first returns to the menu and
 * clicks the point where Spielen is expected. The helper feld sets size, rock share and bot count,
 * then asks for a new field. Tests that need the timer start it and stop it in finally, so the
 * next test runs without it.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpielTest extends Fenster {

    @BeforeEach
    void spielen() {
        f.Knopfcallback("menue");
        // klick sends no MOUSE_CLICKED, so that event is sent on its own; the click at mid-width,
        // y 80, is expected to start the game.
        Fenster.klick(f, f.getWidth()/2, 80);
        f.mouseClicked(Fenster.maus(f, MouseEvent.MOUSE_CLICKED, f.getWidth()/2, 80));
    }

    /** Ein neues Feld breite x hoehe mit gbt % Fels und botmenge Bots */
    void feld(int breite, int hoehe, int gbt, int botmenge) {
        f.spielfeldbreite = breite;
        f.spielfeldhoehe = hoehe;
        f.gbt = gbt;
        f.botmenge = botmenge;
        f.Knopfcallback("neuesspielfeld");
    }

    @Test
    void spielenZeigtSpielknoepfeStattMenue() {
        assertEquals("spiel", f.anzeige);
        java.util.List<String> namen = Fenster.knopfnamen(f);
        assertTrue(namen.containsAll(java.util.List.of("Zufallsspielfeld", "Karte laden", "Speichern", "Menü")));
        for (String menue : new String[] {"Spielen", "Optionen", "Editor", "Beenden"}) assertFalse(namen.contains(menue));
    }

    @Test
    void spielerLaeuftAufDemTimerBisRandOderFels() throws Exception {
        // There is no rock and there are no bots, so only the edge stops the player.
        feld(10, 8, 0, 0);
        f.start();
        try {
            Fenster.taste(f, KEY_PRESSED, VK_RIGHT);
            assertTrue(Fenster.warte(() -> f.spieler.getX() > 10));
            Fenster.taste(f, KEY_RELEASED, VK_RIGHT);
            int x = f.spieler.getX();
            // After the key is released, the player must stand still.
            Thread.sleep(100);
            assertEquals(x, f.spieler.getX());
            // der Rand: 10 Felder zu 10 px, der Spieler ist 9 px breit
            Fenster.taste(f, KEY_PRESSED, VK_D);
            // 10 cells of 10 px make the field 100 px wide, so the 9 px player stops at 100 - 9 =
            // 91; D moves right like the arrow key.
            assertTrue(Fenster.warte(() -> f.spieler.getX() == 91));
            Thread.sleep(100);
            assertEquals(91, f.spieler.getX());
            Fenster.taste(f, KEY_RELEASED, VK_D);
            // R puts the player back at x 0.
            Fenster.tippe(f, VK_R);
            assertEquals(0, f.spieler.getX());
            // The rock in column 5 starts at x 50, so the player stops at 50 - 9 = 41.
            f.aktuell.feld[5][0].voll = true;
            Fenster.taste(f, KEY_PRESSED, VK_RIGHT);
            assertTrue(Fenster.warte(() -> f.spieler.getX() == 41));
            Thread.sleep(100);
            assertEquals(41, f.spieler.getX());
            Fenster.taste(f, KEY_RELEASED, VK_RIGHT);
            assertEquals(0, f.spieler.getY());
            // von oben kommt er so nah an den Fels wie von links
            f.aktuell.feld[4][5].voll = true;
            Fenster.taste(f, KEY_PRESSED, VK_DOWN);
            assertTrue(Fenster.warte(() -> f.spieler.getY() == 41));
            Thread.sleep(100);
            assertEquals(41, f.spieler.getY());
            Fenster.taste(f, KEY_RELEASED, VK_DOWN);
            // die Maus am rechten Bildrand schiebt die Ansicht eines breiten Spielfelds
            f.spielfeldbreite = 200;
            int randX = f.randX;
            f.mouseMoved(Fenster.maus(f, MouseEvent.MOUSE_MOVED, f.getWidth() - 1, 300));
            assertTrue(Fenster.warte(() -> f.randX < randX));
            // Moving the mouse back to the middle stops the scrolling.
            f.mouseMoved(Fenster.maus(f, MouseEvent.MOUSE_MOVED, f.getWidth() / 2, 300));
        } finally {
            Fenster.anhalten(f);
        }
        // F1 toggles the name display even while the timer is stopped.
        Fenster.tippe(f, VK_F1);
        assertEquals("aus", f.namensanzeige);
        Fenster.tippe(f, VK_F1);
        assertEquals("ein", f.namensanzeige);
    }

    @Test
    void timerLaeuftWeiterWennKlicksGrosseUndKleineFelderTauschen() throws Exception {
        // Swaps a 120 by 90 field and a 10 by 10 field 100 times while the timer draws; the last
        // pass, n = 99, is odd, so the final field is 10 wide.
        f.start();
        try {
            for (int n = 0; n < 100; n++) {
                f.spielfeldbreite = n % 2 == 0 ? 120 : 10;
                f.spielfeldhoehe = n % 2 == 0 ? 90 : 10;
                // wie ein Klick auf "Zufallsspielfeld", vom Swing-Thread zugestellt
                SwingUtilities.invokeAndWait(() -> {
                    f.dispatchEvent(Fenster.maus(f, MouseEvent.MOUSE_MOVED, 150, 80));
                    f.dispatchEvent(Fenster.maus(f, MouseEvent.MOUSE_CLICKED, 150, 80));
                });
                // The short pause lets timer ticks fall between the clicks.
                Thread.sleep(5);
            }
            assertEquals(10, f.aktuell.breite);
            // A new cImg afterwards shows that the timer still draws.
            BufferedImage bild = f.cImg;
            assertTrue(Fenster.warte(() -> f.cImg != bild));
        } finally {
            Fenster.anhalten(f);
        }
    }

    @Test
    void botsLaufenNieAufFelsUndAntwortenAufLeertaste() {
        // With 30 % rock and 10 bots, no bot may overlap rock after any of the 100 steps, and the
        // positions must have changed.
        feld(40, 30, 30, 10);
        String vorher = positionen();
        for (int n = 0; n < 100; n++) {
            f.botsbewegen();
            f.bots.toFirst();
            while (f.bots.hasAccess()) {
                assertFalse(f.crash(((Unit)f.bots.getObject()).flaeche, f.aktuell.feld));
                f.bots.next();
            }
        }
        assertNotEquals(vorher, positionen());
        feld(40, 30, 0, 1);
        Unit bot = Fenster.erster(f.bots);
        // Close to the player at 0, 0 the bot answers the space bar; at x 200 it is too far away,
        // and the player speaks to nobody.
        bot.flaeche.setX(12);
        bot.flaeche.setY(0);
        Fenster.tippe(f, VK_SPACE);
        assertTrue(f.text.startsWith(bot.name + ": "), f.text);
        bot.flaeche.setX(200);
        Fenster.tippe(f, VK_SPACE);
        assertEquals(f.spielername + ": Hmm... Hier ist wohl niemand.", f.text);
    }

    /**
     * Joins every bot's x and y, so two moments can be compared as strings.
     */
    String positionen() {
        String s = "";
        f.bots.toFirst();
        while (f.bots.hasAccess()) {
            Flaeche b = ((Unit)f.bots.getObject()).flaeche;
            s += b.getX() + "," + b.getY() + ";";
            f.bots.next();
        }
        return s;
    }

    @Test
    void ziehenMitLinkerTasteWaehltBotsAus() {
        feld(40, 30, 0, 1);
        Unit bot = Fenster.erster(f.bots);
        bot.flaeche.setX(50);
        bot.flaeche.setY(50);
        // Field coordinates plus the view offset give screen points; the rectangle from 40 to 70
        // on both axes covers the bot at 50, 50.
        ziehen(40 + f.randX, 40 + f.randY, 70 + f.randX, 70 + f.randY);
        assertTrue(bot.selected());
        // ein hohes Rechteck unter dem Bot wählt ihn nicht aus
        ziehen(40 + f.randX, 70 + f.randY, 70 + f.randX, 120 + f.randY);
        // The selection from the first drag is gone, so each drag selects anew.
        assertFalse(bot.selected());
        // This drag runs up and left, from 150 to 120, away from the bot.
        ziehen(150 + f.randX, 150 + f.randY, 120 + f.randX, 120 + f.randY);
        assertFalse(bot.selected());
    }

    void ziehen(int x0, int y0, int x1, int y1) {
        f.mouseMoved(Fenster.maus(f, MouseEvent.MOUSE_MOVED, x0, y0));
        f.mousePressed(Fenster.maus(f, MouseEvent.MOUSE_PRESSED, x0, y0));
        f.mouseDragged(Fenster.maus(f, MouseEvent.MOUSE_DRAGGED, x1, y1));
        // ein Takt des Timers: er zeichnet das Auswahlrechteck
        f.update();
        f.mouseReleased(Fenster.maus(f, MouseEvent.MOUSE_RELEASED, x1, y1));
    }

    @Test
    void neuesSpielfeldImSpielUndImEditor() {
        // The player is moved away first, so the reset to 0, 0 by a new field can be seen.
        f.spieler.setX(50);
        feld(30, 20, 30, 5);
        assertEquals(30, f.aktuell.breite);
        assertEquals(20, f.aktuell.hoehe);
        assertEquals(5, Fenster.anzahl(f.bots));
        assertKeinBotAufFels(f.bots, f.aktuell);
        assertEquals(0, f.spieler.getX());
        assertEquals(0, f.spieler.getY());
        // In the editor the same callback fills edited and edibots instead of aktuell and bots.
        f.Knopfcallback("editor");
        feld(30, 20, 30, 4);
        assertEquals(30, f.edited.breite);
        assertEquals(20, f.edited.hoehe);
        assertEquals(4, Fenster.anzahl(f.edibots));
        assertKeinBotAufFels(f.edibots, f.edited);
        // editorleer leaves no bots and no filled cell.
        f.Knopfcallback("editorleer");
        assertEquals(0, Fenster.anzahl(f.edibots));
        for (Feld[] spalte : f.edited.feld) for (Feld feld : spalte) assertFalse(feld.voll);
        f.Knopfcallback("menue");
    }

    /**
     * Fails if any bot in bots overlaps a filled cell of s.
     */
    void assertKeinBotAufFels(List bots, Spielfeld s) {
        bots.toFirst();
        while (bots.hasAccess()) {
            assertFalse(f.crash(((Unit)bots.getObject()).flaeche, s.feld));
            bots.next();
        }
    }
}
