import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;

/**
 * Implementiert die Felder des Spiels
 *
 */
public class Feld implements Serializable {
    /**
     * Bezeichnung des Feldes
     */
    public String name;
    /**
     * Flaeche des Feldes
     */
    public Flaeche flaeche;
    /**
     * Gibt an, ob das Feld voll ist oder nicht
     */
    public boolean voll;
    /**
     * Farbe des Feldes
     */
    public Color farbe;
    public String typ;
    public Image skin;

    /**
     * Reads the text produced by toString(): "{Feld}" name # voll # farbe # area text.
     */
    public Feld(String info){
        System.out.println("Feld wird generiert ...");
        this.name=info.substring(info.indexOf("{Feld}")+6,info.indexOf("#"));
        System.out.println("Namen festgelegt.");
        String info2=info.substring(info.indexOf("#")+1);
        String isvoll=info2.substring(0,info2.indexOf("#"));
        // Any text other than exactly "true" is read as false.
        this.voll=false;
        if(isvoll.equals("true")){
            this.voll=true;
        }
        String info3=info2.substring(info2.indexOf("#")+1);
        // Receives the colour and everything after it; farbeaustext stops at the first ']'.
        this.farbe=farbeaustext(info3);
        // Assumes the colour text has no '#', so the next '#' starts the area part.
        String flaecheninfo=info3.substring(info3.indexOf("#")+1);
        System.out.println("Feld generiert. Ausstehend: Flaeche");
        this.flaeche=new Flaeche(flaecheninfo);
    }

    /**
     * Expects Color.toString() text such as "java.awt.Color[r=255,g=0,b=0]"; the -1 drops the
     * comma before "g=" and "b=".
     */
    public Color farbeaustext(String s){
        int r=Integer.parseInt(s.substring(s.indexOf("r=")+2,s.indexOf("g=")-1));
        int g=Integer.parseInt(s.substring(s.indexOf("g=")+2,s.indexOf("b=")-1));
        int b=Integer.parseInt(s.substring(s.indexOf("b=")+2,s.indexOf("]")));
        return new Color(r,g,b);
    }


    /**
     * Initialisiert das Feld
     * @param n String Name des Feldes
     * @param f Flaeche die Form und Position zugehörige
     * @param v Boolean ob voll oder nicht
     */
    public Feld(String n, Flaeche f, boolean v) {
        //typlos
        name = n;
        flaeche = f;
        voll = v;
        farbe = Color.white;
    }

    public Feld(String n, Flaeche f, boolean v,String typ0) {
        //mit Typ
        name = n;
        flaeche = f;
        voll = v;
        farbe = Color.white;
        this.typ=typ0;
    }

    /**
     * Liefert den Boolean zurück, ob das Feld voll ist
     * @return voll
     */
    public boolean isVoll() {
        return voll;
    }

    /**
     * Überprüft, ob eine Koordinate in dem Rahmen des Feldes liegt
     * @param x0 Koordinate x
     * @param y0 Koordinate y
     * @return true, wenn die Koordinate im Feld liegt
     */
    public boolean drinnen(int x0, int y0){
        return passt(x0,y0,flaeche);
    }

    public boolean passt(int x1, int y1, Flaeche f){
        boolean h=false;
        // The comparisons are strict, so points lying exactly on the border count as outside.
        if(x1>f.getX() && x1<f.getX()+f.getBreite() && y1>f.getY() && y1<f.getY()+f.getHoehe()){
            h=true;
        }
        return h;
    }

    public String toString(){
        String isvoll="false";
        if(voll){isvoll="true";}
        return "{Feld}"+name+"#"+isvoll+"#"+farbe+"#"+flaeche.toString()+"{/Feld}";
    }
}
