import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Hilfen der Tests, die das echte Spielfenster bedienen
 */
class Fenster {

    static java.util.List<String> knopfnamen(SpielalsPanel f) {
        java.util.List<String> namen = new ArrayList<>();
        f.knoepfe.toFirst();
        while (f.knoepfe.hasAccess()) {
            namen.add(((Flaeche)f.knoepfe.getObject()).name);
            f.knoepfe.next();
        }
        return namen;
    }

    static int anzahl(List liste) {
        int n = 0;
        liste.toFirst();
        while (liste.hasAccess()) {
            n++;
            liste.next();
        }
        return n;
    }

    /** Wartet bis zu 3 s darauf, dass der Timer des Fensters b wahr macht */
    static boolean warte(BooleanSupplier b) throws InterruptedException {
        for (int i = 0; i < 150 && !b.getAsBoolean(); i++) Thread.sleep(20);
        return b.getAsBoolean();
    }
}
