import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Hilfen der Tests, die das echte Spielfenster wie ein Spieler bedienen; eine Testklasse, die
 * davon erbt, teilt sich ein Fenster f
 */
class Fenster {

    /**
     * One window per test class; state carries over between its tests, so each test first goes
     * back to a known screen.
     */
    static SpielalsPanel f;

    @BeforeAll
    static void oeffnen() throws Exception {
        f = neu();
    }

    @AfterAll
    static void schliessen() {
        // The timer is stopped before the window is closed.
        f.stop();
        f.dispose();
    }

    /** Öffnet das Fenster wie Spiel_starten und hält danach seinen Timer an */
    static SpielalsPanel neu() throws InterruptedException {
        SpielalsPanel f = new SpielalsPanel();
        Thread.sleep(300);
        anhalten(f);
        return f;
    }

    /**
     * Hält den Timer an und wartet, bis sein letzter Takt fertig ist: Timer und Test gehen sonst
     * zugleich durch dieselben Listen
     */
    static void anhalten(SpielalsPanel f) throws InterruptedException {
        f.stop();
        Thread.sleep(200);
    }

    static java.util.List<String> knopfnamen(SpielalsPanel f) {
        java.util.List<String> namen = new ArrayList<>();
        // Moves the current element of knoepfe to the end; a caller walking that list loses its
        // place.
        f.knoepfe.toFirst();
        while (f.knoepfe.hasAccess()) {
            namen.add(((Flaeche)f.knoepfe.getObject()).name);
            f.knoepfe.next();
        }
        return namen;
    }

    static Flaeche knopf(SpielalsPanel f, String callback) {
        f.knoepfe.toFirst();
        while (f.knoepfe.hasAccess()) {
            Flaeche co = (Flaeche)f.knoepfe.getObject();
            if (callback.equals(co.callback)) return co;
            f.knoepfe.next();
        }
        // null when no button has this callback.
        return null;
    }

    static int anzahl(List liste) {
        int n = 0;
        // Leaves the list without a current element.
        liste.toFirst();
        while (liste.hasAccess()) {
            n++;
            liste.next();
        }
        return n;
    }

    static Unit erster(List liste) {
        liste.toFirst();
        // Gives null for an empty list.
        return (Unit)liste.getObject();
    }

    /** Drückt jede Taste und lässt sie wieder los */
    static void tippe(SpielalsPanel f, int... codes) {
        for (int code : codes) {
            taste(f, KeyEvent.KEY_PRESSED, code);
            taste(f, KeyEvent.KEY_RELEASED, code);
        }
    }

    static void taste(SpielalsPanel f, int id, int code) {
        // Modifiers are 0; a held SHIFT must be sent as its own key event.
        KeyEvent k = new KeyEvent(f, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        if (id == KeyEvent.KEY_PRESSED) f.keyPressed(k);
        else f.keyReleased(k);
    }

    static MouseEvent maus(SpielalsPanel f, int id, int x, int y) {
        // A single left click (BUTTON1, click count 1).
        return new MouseEvent(f, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    /** Bewegt die Maus nach x, y und drückt dort die linke Taste */
    static void klick(SpielalsPanel f, int x, int y) {
        // mouseClicked is not sent; tests that need it send it themselves.
        f.mouseMoved(maus(f, MouseEvent.MOUSE_MOVED, x, y));
        f.mousePressed(maus(f, MouseEvent.MOUSE_PRESSED, x, y));
        f.mouseReleased(maus(f, MouseEvent.MOUSE_RELEASED, x, y));
    }

    /** Wartet bis zu 3 s darauf, dass der Timer des Fensters b wahr macht */
    static boolean warte(BooleanSupplier b) throws InterruptedException {
        // 150 × 20 ms = 3 s; the condition is checked once more after the last wait.
        for (int i = 0; i < 150 && !b.getAsBoolean(); i++) Thread.sleep(20);
        return b.getAsBoolean();
    }
}
