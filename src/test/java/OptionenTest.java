/*
 * Tests the options pages: background colours, player name, rock share, bot count, name display
 * and field size. Each value is edited through button callbacks and typed keys, then checked both
 * in a field of f and in the button labels. Because f is shared, each test first returns to the
 * menu and opens the options, and values set here stay in place for later tests.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OptionenTest extends Fenster {

    @BeforeEach
    void optionen() {
        f.Knopfcallback("menue");
        f.Knopfcallback("optionen");
    }

    @Test
    void grafikeinstellungenSetzenDenHintergrund() {
        f.Knopfcallback("grafik");
        f.Knopfcallback("hintergrundGelb");
        // Gelb sets a fixed colour, Grau sets lightGray, and Weiss sets the window's own
        // hintergrund.
        assertEquals(new Color(180, 180, 150), f.getBackground());
        f.Knopfcallback("hintergrundGrau");
        assertEquals(Color.lightGray, f.getBackground());
        f.Knopfcallback("hintergrundWeiss");
        assertEquals(f.hintergrund, f.getBackground());
    }

    @Test
    void spielernameNimmtBuchstabenZiffernUndBackspace() {
        f.Knopfcallback("settings");
        f.Knopfcallback("namenaendern");
        // Ten backspaces empty any old name of up to ten characters.
        for (int i = 0; i < 10; i++) Fenster.tippe(f, VK_BACK_SPACE);
        // Holding Shift while A is typed gives an upper-case letter, hence Ab1.
        Fenster.taste(f, KEY_PRESSED, VK_SHIFT);
        Fenster.tippe(f, VK_A);
        Fenster.taste(f, KEY_RELEASED, VK_SHIFT);
        Fenster.tippe(f, VK_B, VK_1, VK_ENTER);
        assertEquals("Ab1", f.spielername);
        assertFalse(f.namenaendern);
        assertTrue(Fenster.knopfnamen(f).contains("Spielername: Ab1"));
    }

    @Test
    void gebildeanteilUndBotzahlNehmenHoechstensZweiZiffern() {
        f.Knopfcallback("settings");
        f.Knopfcallback("gbtaendern");
        // Two backspaces clear the old two-digit value, and the third digit is dropped, so 1, 2, 3
        // gives 12.
        Fenster.tippe(f, VK_BACK_SPACE, VK_BACK_SPACE, VK_1, VK_2, VK_3, VK_ENTER);
        assertEquals(12, f.gbt);
        assertTrue(Fenster.knopfnamen(f).contains("Gebildeanteil: 12%"));
        f.Knopfcallback("botzahl");
        Fenster.tippe(f, VK_BACK_SPACE, VK_BACK_SPACE, VK_4, VK_5, VK_6, VK_ENTER);
        assertEquals(45, f.botmenge);
        assertTrue(Fenster.knopfnamen(f).contains("Anzahl Bots: 45"));
        // ein leerer Eintrag wird 0, auch wenn ein Klick auf einen anderen Eintrag ihn beendet
        f.Knopfcallback("gbtaendern");
        Fenster.tippe(f, VK_BACK_SPACE, VK_BACK_SPACE);
        f.Knopfcallback("botzahl");
        Fenster.tippe(f, VK_BACK_SPACE, VK_BACK_SPACE, VK_ENTER);
        assertEquals(0, f.gbt);
        assertEquals(0, f.botmenge);
        assertTrue(Fenster.knopfnamen(f).containsAll(java.util.List.of("Gebildeanteil: 0%", "Anzahl Bots: 0")));
    }

    @Test
    void zurueckBeendetDieEingabe() {
        f.Knopfcallback("settings");
        f.Knopfcallback("namenaendern");
        // The page is left while the name is being entered, so later keys typed in the game must
        // not reach the name.
        f.Knopfcallback("optionen");
        f.Knopfcallback("menue");
        f.Knopfcallback("spielen");
        String name = f.spielername;
        Fenster.tippe(f, VK_D);
        assertEquals(name, f.spielername);
    }

    @Test
    void namenAnzeigenSchaltetEinUndAus() {
        f.Knopfcallback("settings");
        // Each click toggles the display; starting from ein, one click gives aus.
        f.Knopfcallback("namensanzeige");
        assertEquals("aus", f.namensanzeige);
        assertTrue(Fenster.knopfnamen(f).contains("Namen anzeigen: aus"));
        f.Knopfcallback("namensanzeige");
        assertEquals("ein", f.namensanzeige);
    }

    @Test
    void spielfeldgroesseGiltFuerDasNaechsteFeld() {
        f.Knopfcallback("settings");
        f.Knopfcallback("spfbreite");
        // Three backspaces clear a three-digit width, and 1, 2, 3, 4 ends up as 123.
        Fenster.tippe(f, VK_BACK_SPACE, VK_BACK_SPACE, VK_BACK_SPACE, VK_1, VK_2, VK_3, VK_4, VK_ENTER);
        f.Knopfcallback("spfhoehe");
        Fenster.tippe(f, VK_BACK_SPACE, VK_BACK_SPACE, VK_BACK_SPACE, VK_1, VK_8, VK_ENTER);
        // ein leerer Eintrag behält die alte Größe
        f.Knopfcallback("spfbreite");
        // ENTER on an empty width keeps 123.
        Fenster.tippe(f, VK_BACK_SPACE, VK_BACK_SPACE, VK_BACK_SPACE, VK_ENTER);
        assertTrue(Fenster.knopfnamen(f).containsAll(java.util.List.of("Spielfeldbreite: 123", "Spielfeldhöhe: 18")));
        // The new size applies to a new field in the editor as well as in the game.
        f.Knopfcallback("editor");
        f.Knopfcallback("neuesspielfeld");
        assertEquals(123, f.edited.breite);
        assertEquals(18, f.edited.hoehe);
        f.Knopfcallback("menue");
        f.Knopfcallback("spielen");
        f.Knopfcallback("neuesspielfeld");
        assertEquals(123, f.aktuell.breite);
        assertEquals(18, f.aktuell.hoehe);
    }
}
