import java.io.Serializable;

/**
 * Stand-in für die Schul-Listenklasse mit aktuellem Element, gegen die das Spiel geschrieben ist.
 * Sie wird von keiner Registry angeboten; hier stehen nur die Methoden, die das Spiel aufruft.
 */
public class List implements Serializable {

    /**
     * Ein Knoten der Liste
     */
    private static class Knoten implements Serializable {
        Object inhalt;
        Knoten naechster;

        Knoten(Object o) {
            inhalt = o;
        }
    }

    private Knoten erster, letzter, aktueller;

    /**
     * Macht das erste Element zum aktuellen (keins bei leerer Liste)
     */
    public void toFirst() {
        aktueller = erster;
    }

    /**
     * Gibt an, ob es ein aktuelles Element gibt
     */
    public boolean hasAccess() {
        return aktueller != null;
    }

    /**
     * Liefert das aktuelle Element, oder null, wenn es keins gibt
     */
    public Object getObject() {
        if (aktueller == null) return null;
        return aktueller.inhalt;
    }

    /**
     * Macht das folgende Element zum aktuellen (keins nach dem letzten)
     */
    public void next() {
        if (aktueller != null) aktueller = aktueller.naechster;
    }

    /**
     * Hängt o hinten an; das aktuelle Element bleibt
     */
    public void append(Object o) {
        Knoten neu = new Knoten(o);
        if (erster == null) erster = neu;
        else letzter.naechster = neu;
        letzter = neu;
    }

    /**
     * Entfernt das aktuelle Element; das folgende wird das aktuelle
     */
    public void remove() {
        if (aktueller == null) return;
        if (aktueller == erster) erster = aktueller.naechster;
        else {
            Knoten vorher = erster;
            while (vorher.naechster != aktueller) vorher = vorher.naechster;
            vorher.naechster = aktueller.naechster;
            if (aktueller == letzter) letzter = vorher;
        }
        if (erster == null) letzter = null;
        aktueller = aktueller.naechster;
    }
}
