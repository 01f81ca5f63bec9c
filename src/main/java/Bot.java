import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Implementiert Bots, also Non-Player-Characters
 *
 */
public class Bot implements Serializable {
    /**
     * Name des Bots
     */
    public String name;
    /**
     * Feld des Bots
     */
    public Feld feld;

    /**
     * Name der auszuführenden Callbackmethode, jedoch nicht in Feld gespeichert,
     * sondern in Bot nochmal eigens
     */
    public String callback;

    /**
     * Allgemeine Informationen über die Bewegungsrichtung
     */
    public String horizontal, vertikal;

    /**
     * Gibt an, wie lange der Bot warten muss und seine Steuerung aussetzt
     */
    public int warten;

    /**
     * Initialisiert den Bot
     * @param n String Name des Bots
     * @param f Flaeche die Form und Position zugehörige
     * @param cb String Name der zugehörigen Callback-Methode
     */
    public Bot(String n, Flaeche f, String cb){
        name = n;
        feld = new Feld("botfeld", f, true);
        callback = cb;

        horizontal = "neu";
        vertikal = "neu";

        warten = 0;
    }

    /**
     * Parses the text from toString(): "{Bot}" name # callback # warten # field text. Each '#' is
     * searched again in the rest of the string, so a name or callback containing '#' shifts every
     * later field.
     */
    public Bot(String info)
    {
        System.out.println("Bot wird erstellt ...");
        // The +5 skips the five characters of "{Bot}".
        this.name=info.substring(info.indexOf("{Bot}")+5,info.indexOf("#"));
        String info2=info.substring(info.indexOf("#")+1);
        this.callback=info2.substring(0, info2.indexOf("#"));
        String info3=info2.substring(info2.indexOf("#")+1);
        // A non-numeric warten throws NumberFormatException and no bot is created.
        this.warten=Integer.parseInt(info3.substring(0,info3.indexOf("#")));
        String feldinfo=info3.substring(info3.indexOf("#")+1);
        System.out.println("Bot erstellt, ausstehend: Feld");
        // The whole rest, including the closing "{/Bot}", is passed to Feld.
        this.feld=new Feld(feldinfo);
    }

    /**
     * Zeichnet den Bot an die angegebene Stelle
     * @param obj Graphics
     */
    public void paintbot(Graphics obj) {
        obj.setColor(Color.red);
        // The dot is always drawn 9x9 at the area's corner, whatever the area's own width and
        // height.
        obj.fillOval(feld.flaeche.getX(), feld.flaeche.getY(),9,9);
    }

    /**
     * Bewegt den Bot eine Position nach oben
     */
    public void moveup(){
        feld.flaeche.up();
    }

    /**
     * Bewegt den Bot eine Position nach unten
     */
    public void movedown(){
        feld.flaeche.down();
    }

    /**
     * Bewegt den Bot eine Position nach links
     */
    public void moveleft(){
        feld.flaeche.left();
    }

    /**
     * Bewegt den Bot eine Position nach rechts
     */
    public void moveright(){
        feld.flaeche.right();
    }

    /**
     * Lässt den Bot für eine bestimmte Anzahl an Ticks warten und unterbricht seine Steuerung
     * @param wzt Wartezeit
     */
    public void haltean(int wzt){
        // Both directions are set to "nichts" so the bot stops, and warten holds the number of
        // ticks it waits.
        horizontal = "nichts";
        vertikal = "nichts";
        warten = wzt;
    }

    /**
     * Liefert den Bot im Textformat für die Speicherung
     */
    public String toString(){
        // The fields are joined with '#', so none of them may contain '#' if the text is to be
        // read back by Bot(String).
        return "{Bot}"+name+"#"+callback+"#"+warten+"#"+feld.toString()+"{/Bot}";
    }
}
