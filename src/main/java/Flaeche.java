import java.awt.Image;
import java.io.Serializable;

/**
 * Implementiert Flaechen, Figuren, Spielfiguren, also "Sprites" bezeichnete Grafikobjekte
 *
 */
public class Flaeche implements Serializable {
    /**
     * Bezeichnung der Flaeche
     */
    public String name;

    /**
     * Position an der gezeichnet werden soll
     */
    private int xPos,yPos;
    /**
     * Höhe der Flaeche
     */
    private int hoehe;
    /**
     * Breite der Flaeche
     */
    private int breite;
    /**
     * Callback der Flaeche
     */
    public String callback;
    /**
     * Das Flächenbild
     */
    Image img;
    /**
     * Gibt an, ob die Fläche an ist
     */
    boolean an;

    /**
     * Initialisiert die Flaeche
     * @param n String Name der Flaeche
     * @param x int Null-Punkt der x-Achse der Flaeche
     * @param y int Null-Punkt der y-Achse der Flaeche
     * @param b int Breite der Flaeche
     * @param h int Höhe der Flaeche
     * @param i Bild der Fläche
     * @param cb Callback-Methode
     */
    public Flaeche(String n, int x, int y, int b, int h, String cb, Image i){
        name = n;
        xPos = x;
        yPos = y;
        hoehe = h;
        breite = b;
        callback = cb;
        img=i;
    }
    public Flaeche(String n, int x, int y, int b, int h, String cb, Image i, boolean a){
        name = n;
        xPos = x;
        yPos = y;
        hoehe = h;
        breite = b;
        callback = cb;
        img=i;
        an=a;
    }
    public Flaeche(String n, int x, int y, int b, int h, String cb){
        name = n;
        xPos = x;
        yPos = y;
        hoehe = h;
        breite = b;
        callback = cb;
    }
    public Flaeche(String n, int x, int y, int b, int h){
        name = n;
        xPos = x;
        yPos = y;
        hoehe = h;
        breite = b;
    }
    public boolean passt(int x1, int y1){
        boolean h=false;
        // Strict bounds: with x=0 and breite=10, only x1 from 1 to 9 counts as inside.
        if(x1>getX() && x1<getX()+getBreite() && y1>getY() && y1<getY()+getHoehe()){
            h=true;
        }
        return h;
    }

    /**
     * Verschiebt die Flaeche nach oben
     */
    public void up() {
        // The y axis points down as in AWT, so up means a smaller y.
        yPos--;
    }

    /**
     * Verschiebt die Flaeche nach unten
     */
    public void down(){ yPos++; }

    /**
     * Verschiebt die Flaeche nach rechts
     */
    public void right(){
        xPos++;
    }

    /**
     * Verschiebt die Flaeche nach links
     */
    public void left(){
        xPos--;
    }

    /**
     * Fragt die aktuelle x-Position der Flaeche ab
     * @return int X-Koordinate
     */
    public int getX(){
        return xPos;
    }

    /**
     * Fragt die aktuelle y-Position der Flaeche ab
     * @return int y-Position
     */
    public int getY(){
        return yPos;
    }

    public void setX(int z){
        this.xPos=z;
    }
    public void setY(int z){
        this.yPos=z;
    }

    /**
     * Fragt die aktuelle Höhe der Flaeche ab
     * @return int Höhe-Größe
     */
    public int getHoehe(){
        return hoehe;
    }

    /**
     * Fragt die aktuelle Breite ab
     * @return int Breiten-Größe
     */
    public int getBreite(){
        return breite;
    }

    /**
     * Gibt den Callback zurück, der bei der Aktivierung der Fläche ausgeführt werden soll
     * @return String Callback
     */
    public String callback(){
        return callback;
    }

    /**
     * Reads toString() text. The fixed start 9 is the length of "{Flaeche}", so the text must
     * begin with that tag and nothing before it.
     */
    public Flaeche(String info){
        System.out.println("Flaeche wird generiert ...");
        this.name=info.substring(9,info.indexOf("#"));
        System.out.println("Flaeche - Namen geladen");
        String info2=info.substring(info.indexOf("#")+1);
        this.xPos=Integer.parseInt(info2.substring(0,info2.indexOf("#")));
        System.out.println("Flaeche - X geladen");
        String info3=info2.substring(info2.indexOf("#")+1);
        this.yPos=Integer.parseInt(info3.substring(0,info3.indexOf("#")));
        System.out.println("Flaeche - Y geladen");
        String info4=info3.substring(info3.indexOf("#")+1);
        this.breite=Integer.parseInt(info4.substring(0,info4.indexOf("#")));
        System.out.println("Flaeche - Breite geladen");
        String info5=info4.substring(info4.indexOf("#")+1);
        // The height ends at "{/Flaeche}"; if that tag is missing, indexOf gives -1 and substring
        // throws.
        this.hoehe=Integer.parseInt(info5.substring(0,info5.indexOf("{/Flaeche}")));
        System.out.println("Flaeche - Hoehe geladen");
        System.out.println("Flaeche generiert.");
    }
    public String toString(){
        // The field order is x, y, width, height; Flaeche(String) reads them back in the same
        // order.
        return "{Flaeche}"+name+"#"+xPos+"#"+yPos+"#"+breite+"#"+hoehe+"{/Flaeche}";
    }

    /**
     * Macht die Fläche an
     */
    public void anmachen(){
        an=true;
    }

    /**
     * Macht die Fläche aus
     */
    public void ausmachen(){
        an=false;
    }
    /**
     * Checks whether this area comes within abstand of hit. Each of the six blocks can only set h
     * to true, never back to false, so the result is true if any of them matches.
     */
    public boolean nah(Flaeche hit, int abstand){
        boolean h=false;
        double xPos = this.getX();
        double yPos = this.getY();
        // breite and hoehe here are local copies widened by abstand and hide the fields of the
        // same name; the comparisons below use these copies.
        double breite = this.getBreite()+abstand;
        double hoehe = this.getHoehe()+abstand;
        if(xPos>=hit.getX() && xPos<=hit.getX()+hit.getBreite()+abstand){
            if(yPos-abstand<hit.getY()+hit.getHoehe()+abstand && yPos-abstand+hoehe>hit.getY()){
                h=true;
            }
        }
        if(xPos<=hit.getX()+hit.getBreite()+abstand && xPos>=hit.getX()){
            if(yPos<hit.getY()+hit.getHoehe()+abstand && yPos+hoehe>hit.getY()){
                h=true;
            }
        }
        if(xPos+breite>hit.getX() && xPos+breite<hit.getX()+hit.getBreite()+abstand){
            if(yPos<hit.getY()+hit.getHoehe()+abstand && yPos+hoehe>hit.getY()){
                h=true;
            }
        }
        if(xPos<hit.getX()+hit.getBreite()+abstand && xPos>hit.getX()){
            if(yPos<hit.getY()+hit.getHoehe()+abstand && yPos+hoehe>hit.getY()){
                h=true;
            }
        }
        if(xPos+breite>hit.getX() && xPos+breite<hit.getX()+hit.getBreite()+abstand){
            if(yPos<hit.getY()+hit.getHoehe()+abstand && yPos+hoehe>hit.getY()){
                h=true;
            }
        }
        if(xPos<hit.getX()+hit.getBreite()+abstand && xPos>hit.getX()){
            if(yPos<hit.getY()+hit.getHoehe()+abstand && yPos+hoehe>hit.getY()){
                h=true;
            }
        }
        return h;
    }
}
