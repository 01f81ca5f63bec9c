/*
 * Runs a full-screen tile game in one window. It has a main menu, option screens with typed
 * settings, a play mode with a player and wandering bots, a map editor, and saving and loading of
 * maps as serialized files. The string anzeige picks the screen. Buttons are Flaeche objects in
 * the list knoepfe, and a click sends the callback string of the button under the mouse to
 * Knopfcallback, which rebuilds buttons, switches screens or changes the field. A java.util.Timer
 * tick every 20 ms scrolls the view, refreshes the labels of fields being typed into, moves the
 * player and bots, and repaints. Each repaint renders the whole scene into the off-screen image
 * cImg through paintComponent, and paint only copies that image onto the window.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

class SpielalsPanel extends JFrame implements MouseListener, MouseMotionListener, KeyListener {

    BufferedImage cImage;
    Graphics verschoben;
    public JPanel fenster = new JPanel();
    /**
     * Folder, relative to the working directory, that saves are written to as <name>.msav. Loading
     * lists "main/saves" directly, so both strings must name the same folder.
     */
    String path = "main/saves/";
    Image dbImage;
    Image image;
    Graphics dbGraphics;
    Font normal = new Font("Dialog", Font.PLAIN, 12);
    Font mini = new Font("Dialog", Font.PLAIN, 8);
    Font groß = new Font("Arial", Font.BOLD, 25);
    Font block = new Font("Courier", Font.BOLD, 12);
    /**
     * Save states read by the last "Karte laden". Their names are also the labels of the load
     * buttons, which is how ladenstopp and speichernstopp find those buttons to remove them.
     */
    List speicherstaende = new List();
    /**
     * Buttons of the current screen, drawn by Knoepfemalen and hit-tested by pruefeknopf. It stays
     * null until the first "menue" callback creates it through entfernealleknoepfe, so no code may
     * walk it before inizialisieren reaches that call.
     */
    List knoepfe;
    List units = new List();
    int x;
    int y;
    /**
     * Screen position in pixels of the field's top-left corner. Field pixel coordinates are
     * shifted by randX/randY for drawing, and the mouse position is shifted back by them for hits
     * in bauen and selection. The tick changes both in 10 px steps while the mouse rests at a
     * window edge.
     */
    int randX;
    int randY;
    /**
     * Ticks left to show text in the message box. 100, the value used throughout, is about 2
     * seconds at one tick per 20 ms.
     */
    int textzeit;
    /**
     * Number of bots that neuesspielfeld places. It is parsed from botmengetext, which keeps at
     * most two digits, so the value is 0 to 99.
     */
    int botmenge = 10;
    /**
     * Gebildeanteil in percent, 0 to 99 because gbttext keeps at most two digits. It is passed as
     * the last argument when a random Spielfeld is built.
     */
    int gbt;
    /**
     * Countdown that lets bots move only on every second play tick (see the trace in takt).
     */
    int botwartezeit = 1;
    /**
     * Corners of the drag rectangle sorted so that klein <= groß. paintComponent writes them while
     * a mouse button is held, and selection reads them on release.
     */
    int kleinX;
    int großX;
    int kleinY;
    int großY;
    /**
     * Last mouse position in window coordinates, kept by mouseMoved and mouseDragged. Button hits,
     * building and edge scrolling all read these fields rather than the coordinates of the current
     * event.
     */
    int mausX;
    int mausY;
    /**
     * Mouse position when the button went down. It is the fixed corner of the drag rectangle and,
     * together with mausX/mausY, decides whether a button is drawn pressed.
     */
    int mX0;
    int mY0;
    /**
     * Size in tiles of the next random or empty field. It is also the bound for edge scrolling,
     * with each tile drawn 10 px wide.
     */
    int spielfeldbreite;
    int spielfeldhoehe;
    String text = "Nichts";
    /**
     * Current screen: "menue", "settings", "editor" or "spiel". The painter, the tick, bauen and
     * keyPressed branch on it. neuesspielfeld, speichernaus and laden/ use it to choose between
     * the play field (aktuell, bots) and the edited field (edited, edibots).
     */
    String anzeige = "menue";
    String spielername = "Spieler";
    String gbttext;
    /**
     * "ein" or "aus". Player and bot names are drawn only while it is "ein".
     */
    String namensanzeige = "ein";
    String kommentar = "Hier kommen Kommentare hin";
    /**
     * Digits being typed for the bot count and field size. The numbers are parsed from these
     * strings only when the entry ends.
     */
    String botmengetext;
    String spfbreitetext, spfhoehetext;
    /**
     * Name typed for the next save. It is also the label of the save entry button, which is how
     * speichernaus and speichernstopp find that button again.
     */
    String speichertext = "";
    String waffe = "schwert";
    /**
     * Tool that a click or drag in the editor applies. The palette callbacks set it, and opening
     * the editor resets it to "gras".
     */
    String blockset;
    /**
     * rechts/links/oben/unten hold arrow or WASD keys while pressed. namenaendern, gbtaendern and
     * the *aendern flags mark which settings field receives typed keys.
     */
    boolean rechts, links, oben, unten, raster, namenaendern, gbtaendern;
    /**
     * laden means a save or load overlay is open, speichern means keys go into the save name,
     * pressed means a mouse button is down, and rastervorher is the grid setting to restore when
     * leaving the editor.
     */
    boolean shift, botzahlaendern, laden, speichern, botbewegung, pressed, rastervorher;
    boolean mauszeiger = true;
    boolean spfbreiteaendern, spfhoeheaendern;
    /**
     * Field used in play mode. Its tiles and bots are separate from the editor's, so editing
     * doesn't touch the running game until a map is saved and loaded.
     */
    Spielfeld aktuell;
    Spielfeld edited;
    /**
     * Player rectangle in field pixels, 9 by 9.
     */
    Flaeche spieler;
    /**
     * Unit objects of the play field and of the editor field. Each list is saved together with its
     * field.
     */
    List bots = new List();
    List edibots = new List();
    Color grasfarbe = new Color(50,200,20);
    Color sandfarbe = new Color(190,190,100);
    Color lila = new Color(190,50,100);
    /**
     * Frame background at construction time, restored by "Hintergrund weiss".
     */
    Color hintergrund = getBackground();
    BufferedImage grassimg, steinimg, felsimg, sandimg, wasserimg, spawnimg, mausimg, cImg;
    int imgWidth, imgHeight;
    String infotext = "";
    Timer timer;
    
    /**
     * setUndecorated inside fullscreen throws once the frame is displayable, so inizialisieren
     * must run before setVisible(true).
     */
    public SpielalsPanel() {
        super("Messoras Version 1.0.7");
        inizialisieren();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setAlwaysOnTop(false);
        setLocationByPlatform(true);
        add( new Draw());
        setVisible(true);
    }
    
    public void inizialisieren() {
        // pic returns null when a texture can't be read, and textur then passes that null on to
        // drawImage.
        grassimg = pic("grass");
        sandimg = pic("sand");
        steinimg = pic("stein");
        wasserimg = pic("wasser");
        felsimg = pic("fels");
        spawnimg = pic("spawn");
        try {mausimg = ImageIO.read(new File("main/textures/maus.png"));} 
        catch (Exception e) {e.printStackTrace();}
        // Sizes the window to the whole screen before it is maximized and stripped of its title
        // bar.
        setSize(Toolkit.getDefaultToolkit().getScreenSize().width,Toolkit.getDefaultToolkit().getScreenSize().height);
        fullscreen();
        addMouseListener(this);
        addKeyListener(this);
        addMouseMotionListener(this);
        raster = false;
        rastervorher = raster;
        botmenge = 10;
        randX = 110;
        randY = 110;
        spielfeldbreite = 200;
        spielfeldhoehe = 150;
        spfbreitetext = "" + spielfeldbreite;
        spfhoehetext = "" + spielfeldhoehe;
        botbewegung = true;
        botmengetext = "" + botmenge;
        gbt = 20;
        gbttext = "" + gbt;
        // The player must exist before neuesspielfeld, because that branch moves him to (0,0) and
        // tests bot spots against him.
        spieler = new Flaeche(spielername, 0, 0, 9, 9);
        edited = new Spielfeld("Zufallsfeld", spielfeldbreite, spielfeldhoehe, 0);
        // anzeige is switched to "spiel" only so that neuesspielfeld fills aktuell and bots. That
        // branch does nothing on the menu screen.
        anzeige = "spiel";
        Knopfcallback("neuesspielfeld");
        // Returns to the menu. The "menue" callback is also what first creates knoepfe.
        anzeige = "menue";
        Knopfcallback("menue");
        speicherstaende = new List();
        // The timer starts only after the field, player and buttons exist, since its first task
        // paints and rebuilds buttons.
        start();
        // Hides the system cursor. paintComponent draws mausimg at the mouse position instead.
        mausweg();
    }
    
    /**
     * Maps a tile's typ to its loaded texture and returns null for any other typ. These keys are
     * the texture names that bauen writes into Feld.typ, such as "grass" or "fels".
     */
    public BufferedImage textur(String typ) {
        if (typ.equals("grass")) return grassimg;
        else if (typ.equals("stein")) return steinimg;
        else if (typ.equals("wasser")) return wasserimg;
        else if (typ.equals("sand")) return sandimg;
        else if (typ.equals("fels")) return felsimg;
        else if (typ.equals("spawn")) return spawnimg;
        else return null;
    }

    /**
     * A one-shot task draws the first frame. A second task runs every 20 ms for scrolling,
     * movement, bots and redrawing. Both run on the Timer thread, not the Swing event thread, and
     * hold the window's lock like the synchronized mouse and key handlers: a tick never runs while
     * an input replaces the field or walks the same lists.
     */
    public void start() {
        timer = new Timer();
        // Runs once after 1 ms. It renders the first frame and re-runs the callback of the current
        // screen, which rebuilds that screen's buttons.
        timer.schedule(new TimerTask() { 
            public void run() {
                synchronized (SpielalsPanel.this) {
                    update();
                    repaint();
                    Knopfcallback(anzeige);
                }
            }
        },1);
       // Fixed-rate ticks start after 1 ms and repeat every 20 ms, about 50 per second. If one
       // tick runs long, the following ones run closer together to catch up.
       timer.scheduleAtFixedRate(new TimerTask() { 
            public void run() { 
                synchronized (SpielalsPanel.this) { takt(); }
            }
            void takt() {
                // Scrolling stops once the far edge of the field is about 110 px inside the
                // window. Example: width 1920 and spielfeldbreite 200 give a limit of -2000 + 1810
                // = -190, so randX steps 110, 100, … down to -200. At the left, randX may rise to
                // 120.
                if (mausX > getWidth() - 2 && randX >= (-1) * (spielfeldbreite*10) + (getWidth() - 110)) randX -= 10;
                if (mausX < 3 && randX <= 110) randX += 10;
                if (mausY > getHeight() - 2 && randY >= (-1) * (spielfeldhoehe*10) + (getHeight() - 110)) randY -= 10;
                if (mausY < 3 && randY <= 110) randY += 10;
                // Counts the message display down one tick at a time; the message box shows text
                // only while this is above 0.
                if (textzeit > 0) textzeit --;
                // While a text field is active, each tick rewrites its button label as the current
                // text plus "|" as a cursor. Keys typed in keyPressed therefore appear within 20
                // ms. Ending the entry rewrites the label without the bar.
                if (speichern) {
                    knoepfe.toFirst();
                    while (knoepfe.hasAccess()) {
                        Flaeche co = (Flaeche)knoepfe.getObject();
                        if (co.callback.equals("speichernan")) co.name = speichertext+"|";
                        knoepfe.next();
                    }
                }
                if (botzahlaendern) {
                    knoepfe.toFirst();
                    while (knoepfe.hasAccess()) {
                        Flaeche co = (Flaeche)knoepfe.getObject();
                        if (co.name.startsWith("Anzahl Bots: ")) co.name = "Anzahl Bots: " + botmengetext + "|";
                        knoepfe.next();
                    }
                }
                if (gbtaendern) {
                    knoepfe.toFirst();
                    while (knoepfe.hasAccess()) {
                        Flaeche co = (Flaeche)knoepfe.getObject();
                        // For the Gebildeanteil field, the cursor sits before the "%" sign.
                        if (co.name.startsWith("Gebildeanteil: ")) co.name = "Gebildeanteil: " + gbttext + "|%";
                        knoepfe.next();
                    }
                }
                if (namenaendern) {
                    knoepfe.toFirst();
                    while (knoepfe.hasAccess()) {
                        Flaeche co = (Flaeche)knoepfe.getObject();
                        if (co.name.startsWith("Spielername: ")) co.name = "Spielername: " + spielername + "|";
                        knoepfe.next();
                    }
                }
                // Field width and height share one loop, and each label is rewritten only while
                // its own flag is set.
                if (spfbreiteaendern || spfhoeheaendern) {
                    knoepfe.toFirst();
                    while (knoepfe.hasAccess()) {
                        Flaeche co = (Flaeche)knoepfe.getObject();
                        if (spfbreiteaendern && co.name.startsWith("Spielfeldbreite: ")) co.name = "Spielfeldbreite: " + spfbreitetext + "|";
                        if (spfhoeheaendern && co.name.startsWith("Spielfeldhöhe: ")) co.name = "Spielfeldhöhe: " + spfhoehetext + "|";
                        knoepfe.next();
                    }
                }
                if (anzeige.equals("spiel")) {
                    // Trace from botwartezeit 1: tick 1 decrements it to 0. Tick 2 moves the bots,
                    // sets 2 and decrements to 1. Tick 3 decrements to 0, and tick 4 moves again.
                    // Bots therefore move every second tick, about every 40 ms.
                    if (botbewegung && botwartezeit < 1) {
                        botsbewegen();
                        botwartezeit = 2;
                    }
                    botwartezeit --;
                    // Each held direction takes one step only while the player is inside the field
                    // on that side. The step is undone when the player then overlaps a solid tile
                    // or any bot, and t collects whether some bot overlaps.
                    boolean t = false;
                    if (oben) {
                        // y/10.0 > 0 holds only while the player's top is below pixel row 0, so a
                        // player at y 0 doesn't move up.
                        if (spieler.getY()/10.0 > 0) spieler.up();
                        if (crash(spieler, aktuell.feld)) spieler.down();
                        t = false;
                        bots.toFirst();
                        while (bots.hasAccess()) {
                            if (flaechetrifft(spieler, ((Unit)bots.getObject()).flaeche)) t = true;
                            bots.next();
                        }
                        if (t) spieler.down();
                    }
                    if (unten) {
                        // The bound is in tiles. With hoehe 150, y 1480 and height 9: 148.0 + 0.9
                        // = 148.9 < 150, so he may still step down.
                        if (spieler.getY()/10.0 + spieler.getHoehe()/10.0 < aktuell.hoehe) spieler.down();
                        if (crash(spieler, aktuell.feld)) spieler.up();
                        t = false;
                        bots.toFirst();
                        while (bots.hasAccess()) {
                            if (flaechetrifft(spieler, ((Unit)bots.getObject()).flaeche)) t = true;
                            bots.next();
                        }
                        if (t) spieler.up();
                    }
                    if (rechts) {
                        if (spieler.getX()/10.0 + spieler.getBreite()/10.0 < aktuell.breite) spieler.right();
                        if (crash(spieler, aktuell.feld)) spieler.left();
                        t = false;
                        bots.toFirst();
                        while (bots.hasAccess()) {
                            if (flaechetrifft(spieler, ((Unit)bots.getObject()).flaeche)) t = true;
                            bots.next();
                        }
                        if (t) spieler.left();
                    }
                    if (links) {
                        if (spieler.getX()/10.0 > 0) spieler.left();
                        if (crash(spieler, aktuell.feld)) spieler.right();
                        t = false;
                        bots.toFirst();
                        while (bots.hasAccess()) {
                            if (flaechetrifft(spieler, ((Unit)bots.getObject()).flaeche)) t = true;
                            bots.next();
                        }
                        if (t) spieler.right();
                    }
                }
                // Renders a fresh cImg and asks Swing to paint it on the window, on every tick and
                // on every screen.
                update();
                repaint();
            }
        },1,20); 
    }
    
    /**
     * Cancels both timer tasks. A cancelled Timer can't schedule again, which is why start()
     * creates a new one.
     */
    public void stop() { timer.cancel(); }
    
    /**
     * Moves each bot in bots by one step per call. A bot keeps a vertical direction ("nord",
     * "süd", "nichts"), a horizontal one ("west", "ost", "nichts"), the value "neu" for "choose
     * again", and the countdown warten.
     */
    public void botsbewegen() {
        int j = 0;
        bots.toFirst();
        while (bots.hasAccess()) {
            Unit co = (Unit)bots.getObject();
            // A bot within 8 px of the player, by the rule in nah, gets haltean(1).
            if (nah(spieler, co.flaeche, 8)) co.haltean(1);
            double zufall1 = Math.random() * 100;
            double zufall2 = Math.random() * 100;
            // A new vertical direction comes from zufall1 in [0,100): below 30 is "nord", below 60
            // is "süd", below 90 is "nichts", and the last 10% is "neu" again.
            if (co.vertikal.equals("neu") || co.warten == 0) {
                if (zufall1 < 30) {
                    co.vertikal = "nord";
                } else if (zufall1 < 60) {
                    co.vertikal = "süd";
                } else if (zufall1 < 90) {
                    co.vertikal = "nichts";
                } else {
                    co.vertikal = "neu";
                }
            }
            if (co.horizontal.equals("neu") || co.warten == 0) {
                // warten is reset only here. It drops by one per call, so both directions are
                // re-rolled every 40 calls at most, about 1.6 s at one call per 40 ms, or earlier
                // when one is "neu".
                co.warten = 40;
                if (zufall2 < 30) {
                    co.horizontal = "west";
                } else if (zufall2 < 60) {
                    co.horizontal = "ost";
                } else if (zufall2 < 90) {
                    co.horizontal = "nichts";
                } else {
                    co.horizontal = "neu";
                }
            }
            // Each move is undone and its direction set to "neu" when the bot reaches the field
            // edge, overlaps a solid tile or overlaps the player. New directions are then chosen
            // on the next call.
            if (co.vertikal.equals("nord")) {
                co.moveup();
                // The edge test is an exact equality in tile units, so it fires only when a move
                // lands the bot's edge precisely on the border.
                if (co.flaeche.getY()/10.0 == 0) {
                    co.movedown();
                    co.vertikal = "neu";
                }
                if (crash(co.flaeche, aktuell.feld)) {
                    co.movedown();
                    co.vertikal = "neu";
                }
                if (flaechetrifft(spieler, co.flaeche)) {
                    co.movedown();
                    co.vertikal = "neu";
                }
            }
            if (co.vertikal.equals("süd")) {
                co.movedown();
                // A blocked southward or eastward move also resets the other direction, so both
                // are chosen anew. A blocked northward or westward move resets only its own
                // direction.
                if (co.flaeche.getY()/10.0 + co.flaeche.getHoehe()/10.0 == aktuell.hoehe) {
                    co.moveup();
                    co.vertikal = "neu";
                    co.horizontal = "neu";
                }
                if (crash(co.flaeche, aktuell.feld)) {
                    co.moveup();
                    co.vertikal = "neu";
                    co.horizontal = "neu";
                }
                if (flaechetrifft(spieler, co.flaeche)) {
                    co.moveup();
                    co.vertikal = "neu";
                    co.horizontal = "neu";
                }
            }
            if (co.horizontal.equals("ost")) {
                co.moveright();
                if (co.flaeche.getX()/10.0 + co.flaeche.getBreite()/10.0 == aktuell.breite) {
                    co.moveleft();
                    co.vertikal = "neu";
                    co.horizontal = "neu";
                }
                if (crash(co.flaeche, aktuell.feld)) {
                    co.moveleft();
                    co.vertikal = "neu";
                    co.horizontal = "neu";
                }
                if (flaechetrifft(spieler, co.flaeche)) {
                    co.moveleft();
                    co.vertikal = "neu";
                    co.horizontal = "neu";
                }
            }
            if (co.horizontal.equals("west")) {
                co.moveleft();
                if (co.flaeche.getX()/10.0 == 0) {
                    co.moveright();
                    co.horizontal = "neu";
                }
                if (crash(co.flaeche, aktuell.feld)) {
                    co.moveright();
                    co.horizontal = "neu";
                }
                if (flaechetrifft(spieler, co.flaeche)) {
                    co.moveright();
                    co.horizontal = "neu";
                }
            }
            co.warten --;
            bots.next();
        }
        // The tick repaints as well; this extra render also shows the new positions when
        // botsbewegen is called elsewhere.
        update();
        repaint();
    }
    
    /**
     * Maximizes the frame and drops its title bar and borders. setUndecorated is only allowed
     * before the frame is first shown.
     */
    public void fullscreen() {
        setExtendedState(JFrame.MAXIMIZED_BOTH); 
        setUndecorated(true);
    }    

    /**
     * Renders the scene into a new cImg, the same work as update().
     */
    public void draw() {
        cImg = new BufferedImage(getWidth(), getHeight(),BufferedImage.TYPE_INT_RGB);
        Graphics g = cImg.getGraphics();
        paintComponent(g);
    } 

    /**
     * Replaces the frame's own painting. It only copies cImg, scaled to the window size, so the
     * screen shows whatever update() or draw() rendered last.
     */
    public void paint(Graphics g) {
        g.drawImage(cImg,0,0,getWidth(), getHeight(),null);
    }    
 
    /**
     * Draws the complete scene of the current screen onto g in layers: background, title, then the
     * screen's content, overlays and buttons. The mouse coordinates and the cursor image come last
     * so they lie on top.
     */
    public void paintComponent( Graphics g ) { 
        g.setColor(getBackground()); 
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.red); 
        g.setFont(groß);
        g.drawString("Messoras", getWidth()/2 - 60, 25);
        g.setFont(normal); 
        if (anzeige.equals("menue")) {
            g.setColor(Color.black); 
            // A black column 200 px wide, centred, behind the menu buttons.
            g.fillRect(getWidth()/2 - 100, 50, 200, getHeight() - 150);
            Knoepfemalen(g);
        }
        if (anzeige.equals("optionen")) {};
        if (anzeige.equals("editor")) {
            g.setColor(Color.black);
            // A black frame 10 px wide around the field. A tile at index i sits at pixel i*10, so
            // the field covers breite*10 by hoehe*10 px.
            g.fillRect(randX - 10, randY - 10, edited.breite * 10+20, edited.hoehe * 10+20);
            for (int i = 0; i < edited.breite; i++) {
                for (int j = 0; j < edited.hoehe; j++) {
                    Feld co = edited.feld[i][j];
                    // Each tile is drawn at its own field pixel position plus the scroll offset,
                    // with the texture chosen by its typ.
                    g.drawImage(textur(co.typ), randX + co.flaeche.getX(), randY + co.flaeche.getY(),null); 
                    if (raster) {
                        g.setColor(Color.black);
                        g.drawRect(randX + co.flaeche.getX(), randY + co.flaeche.getY(), co.flaeche.getBreite(), co.flaeche.getHoehe());
                    }
                }
            }
            edibots.toFirst();
            while (edibots.hasAccess()) {
                Unit co = (Unit)edibots.getObject();
                g.setColor(Color.red);
                // Bots are drawn as 9 px red circles, the same size as their rectangles. A
                // selected bot gets a green ring 2 px larger on each side.
                g.fillOval(co.flaeche.getX() + randX, co.flaeche.getY() + randY, 9, 9);
                if (co.selected()) {
                    g.setColor(Color.green);
                    g.drawOval(co.flaeche.getX()-2 + randX, co.flaeche.getY() + randY-2, 11, 11);
                }
                if (namensanzeige.equals("ein")) {
                    g.setFont(block);
                    // The name is moved left by two pixels per character so that it sits roughly
                    // centred over the bot.
                    g.drawString(co.name, co.flaeche.getX() + randX - co.name.length()*2, co.flaeche.getY() + randY);
                    g.setFont(normal);
                }
                edibots.next();
            }
            // Paints the background over the top 110 px and the left palette column (110 by 530).
            // Whatever part of the scrolled field lies there is hidden under the toolbar and
            // palette.
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), 110);
            g.setColor(Color.black); 
            g.fillRect(randX, 110, edited.breite*10, 5);
            g.setColor(getBackground());
            g.fillRect(0, 0, 110, 530);
            g.setColor(Color.black); 
            g.fillRect(110, 110, 5, 420);
            g.fillRect(0, 530, 115, 5);
            g.setColor(getBackground());
            // Covers part of the bar under the palette: with randX 110, x 0 to 99 is painted over,
            // leaving 100 to 114 black. A negative width, when randX is below 10, draws nothing.
            g.fillRect(0, 530, randX-10, 5);
            // The save/load overlay: a black panel with a light inner area, where the save entry
            // or the load buttons are placed, and infotext centred above it.
            if (laden) {
                g.setColor(Color.black); 
                g.fillRect(getWidth()/2-110, 120, 220, getHeight()-270);
                g.setColor(Color.lightGray); 
                g.fillRect(getWidth()/2-100, 130, 200, getHeight()-290);
                g.setColor(Color.red);
                g.drawString(infotext, getWidth()/2 - g.getFontMetrics().stringWidth(infotext)/2, 107);
            }
            Knoepfemalen(g);
        }
        if (anzeige.equals("spiel")) {
            g.setColor(Color.black);
            // Play mode draws the field and bots the same way as the editor, but from aktuell and
            // bots.
            g.fillRect(randX - 10, randY - 10, aktuell.breite * 10+20, aktuell.hoehe * 10+20);
            for (int i = 0; i < aktuell.breite; i++) {
                for (int j = 0; j < aktuell.hoehe; j++) {
                    Feld co = aktuell.feld[i][j];
                    g.drawImage(textur(co.typ), randX + co.flaeche.getX(), randY + co.flaeche.getY(),null); 
                    if (raster) {
                        g.setColor(Color.black);
                        g.drawRect(randX + co.flaeche.getX(), randY + co.flaeche.getY(), co.flaeche.getBreite(), co.flaeche.getHoehe());
                    }
                }
            }
            bots.toFirst();
            while (bots.hasAccess()) {
                Unit co = (Unit)bots.getObject();
                g.setColor(Color.red);
                g.fillOval(co.flaeche.getX() + randX, co.flaeche.getY() + randY, 9, 9);
                if (co.selected()) {
                    g.setColor(Color.green);
                    g.drawOval(co.flaeche.getX()-2 + randX, co.flaeche.getY() + randY-2, 11, 11);
                }
                if (namensanzeige.equals("ein")) {
                    g.setFont(block);
                    g.drawString(co.name, co.flaeche.getX() + randX - co.name.length()*2, co.flaeche.getY() + randY);
                    g.setFont(normal);
                }
                bots.next();
            }
            g.setColor(Color.black);
            g.drawString("xPos = Spielfeld("+spieler.getX()+")", 100, 10);
            g.drawString("yPos = Spielfeld("+spieler.getY()+")", 100, 20);
            g.setColor(new Color(180,180,150));
            // Message box across the window, leaving 200 px on each side.
            g.fillRect(200, getHeight() - 100, getWidth() - 400, 50);
            g.setColor(Color.black);
            g.drawRect(200, getHeight() - 100, getWidth() - 400, 50);
            if (textzeit > 0) g.drawString(text, 205, getHeight() - 85);
            g.setColor(Color.yellow); 
            g.fillOval(spieler.getX() + randX, spieler.getY() + randY, spieler.getBreite(), spieler.getHoehe());
            if (namensanzeige.equals("ein")) {
                g.setFont(block);
                g.drawString(spielername, spieler.getX() - spieler.name.length()*2 + randX, spieler.getY() + randY);
                g.setFont(normal);
            }
            // A few dark pixels at the player's upper right form the sword.
            if (waffe.equals("schwert")) {
                g.setColor(Color.darkGray);
                g.fillRect(spieler.getX() + randX + spieler.getBreite() - 7, spieler.getY() - 1 + randY, 1, 6);
                g.fillRect(spieler.getX() + randX + spieler.getBreite() - 8, spieler.getY() + randY + 4, 3, 1);
                g.fillRect(spieler.getX() + randX + spieler.getBreite() - 7, spieler.getY() + randY + 6, 1, 1);
            }
            // Only the top strip is covered in play mode; there is no palette column here.
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), 110);
            g.setColor(Color.black); 
            g.fillRect(randX, 110, aktuell.breite*10, 5);
            if (laden) {
                g.setColor(Color.black); 
                g.fillRect(getWidth()/2-110, 120, 220, getHeight()-270);
                g.setColor(Color.lightGray); 
                g.fillRect(getWidth()/2-100, 130, 200, getHeight()-290);
                g.setColor(Color.red);
                g.drawString(infotext, getWidth()/2 - g.getFontMetrics().stringWidth(infotext)/2, 107);
            }
            Knoepfemalen(g);
            // Rubber band while a button is held. Example: pressed at (300,200) with the mouse now
            // at (250,260) gives kleinX 250, großX 300, kleinY 200, großY 260. These values are
            // kept for selection().
            if (pressed) {
                kleinX = mX0; 
                großX = mausX;
                if (kleinX > großX) {
                    kleinX = mausX;
                    großX = mX0;
                }
                kleinY = mY0; 
                großY = mausY;
                if (kleinY > großY) {
                    kleinY = mausY;
                    großY = mY0;
                }
                g.setColor(Color.white);
                g.drawRect(kleinX, kleinY, großX - kleinX, großY - kleinY);
                g.setColor(Color.gray);
                g.drawRect(kleinX+1, kleinY+1, großX - kleinX - 2, großY - kleinY - 2);
            }   
        }
        if (anzeige.equals("settings")) {
            g.setColor(Color.black); 
            g.fillRect(getWidth()/2 - 100, 50, 200, getHeight() - 150); 
            knoepfe.toFirst();
            Knoepfemalen(g);
        }
        g.setColor(Color.gray); 
        g.setColor(Color.black);
        g.drawString("MausX = "+mausX, 10, 10);
        g.drawString("MausY = "+mausY, 10, 20);
        // The cursor image is drawn at the mouse position, because mausweg hides the system
        // cursor.
        g.drawImage(mausimg, mausX, mausY, null);
    }    

    /**
     * Draws every button in knoepfe. The 5 px frame is light gray when the button's an flag is
     * set, which marks the chosen palette tool, and dark gray otherwise; then comes the body and
     * its label or image.
     */
    public void Knoepfemalen(Graphics g) {
        knoepfe.toFirst();
        while (knoepfe.hasAccess()) {
            Flaeche co = (Flaeche)knoepfe.getObject();
            if (co.an) g.setColor(Color.lightGray);
            else g.setColor(Color.darkGray);
            g.fillRect(co.getX()-5, co.getY()-5, co.getBreite()+10, co.getHoehe()+10);
            if (co.img == null) {
                // A button looks pressed only while both the press point and the current mouse lie
                // inside it, so a drag that began elsewhere doesn't light it.
                if (pressed && passt(mausX, mausY, co) && passt(mX0, mY0, co)) {
                    g.setColor(Color.lightGray);
                    g.fillRect(co.getX()- 1, co.getY()- 1, co.getBreite()+ 2, co.getHoehe()+ 2);
                }
                else {
                    g.setColor(Color.gray);
                    g.fillRect(co.getX(), co.getY(), co.getBreite(), co.getHoehe());
                }
                g.setColor(Color.white); 
                // Text labels sit 5 px in from the left and 15 px below the top of the button.
                g.drawString(co.name, co.getX()+5, co.getY()+15);
            }
            else {
                if (pressed && passt(mausX, mausY, co) && passt(mX0, mY0, co)) {
                    g.setColor(Color.lightGray);
                    g.fillRect(co.getX()- 1, co.getY()- 1, co.getBreite()+ 2, co.getHoehe()+ 2);
                    g.drawImage(co.img, co.getX(), co.getY(), null);
                }
                else g.drawImage(co.img, co.getX(), co.getY(), null);
            }
            knoepfe.next();
        }
    }
    /**
     * Writes the toString of each element of list on its own line into datei, replacing the file.
     * An IOException is printed and stops the writing.
     */
    private void  listInDatei(List list, File datei) {
        try {
            PrintWriter printWriter = new PrintWriter( new FileWriter(datei), true );
            list.toFirst();
            while (list.hasAccess()) {
                printWriter.println(list.getObject());
                list.next();
            }
            printWriter.flush();
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("Fehler beim Speichern in Datei.");
        }
    }
    /**
     * Strict inside test: points on the border don't count. Example: for x 100 and width 50, mouse
     * x 100 and 150 miss, while 101 to 149 hit.
     */
    public boolean passt(int x, int y, Flaeche f) {
        boolean treffer = false;
        if (x > f.getX() && x < f.getX()+f.getBreite() && y > f.getY() && y < f.getY()+f.getHoehe()) treffer = true;
        return treffer;
    }
    /**
     * True when co overlaps any solid (voll) tile of a. Every tile is checked with no early exit:
     * a 200 × 150 field means 30000 tests per call, and the tick calls this after each step of the
     * player and of every moving bot.
     */
    public boolean crash(Flaeche co, Feld[][] a) {
        boolean treffer = false;
        Flaeche hit;
        for (int i = 0; i < a.length; i ++) {
            for (int j = 0; j < a[i].length; j ++) {
                if (a[i][j].voll) {
                    hit = a[i][j].flaeche;
                    if (flaechetrifft(co, hit)) treffer = true;
                }
            }
        }
        return treffer;
    }
    /**
     * Like flaechetrifft, but co's width and height grow by abstand and hit's right and bottom
     * edges move out by abstand; the first test also lifts co's top by abstand. Example with
     * abstand 8: player x 0, width 9; bot x 15, width 9, same y. Then 0 + 17 lies in (15, 32), so
     * the pair is near despite a 6 px gap.
     */
    public boolean nah(Flaeche co, Flaeche hit, int abstand) {
        boolean treffer = false;
        double xPos = co.getX();
        double yPos = co.getY();
        double breite = co.getBreite() + abstand;
        double hoehe = co.getHoehe() + abstand;
        if (xPos >= hit.getX() && xPos <= hit.getX() + hit.getBreite() + abstand && yPos - abstand < hit.getY() + hit.getHoehe() + abstand && yPos - abstand + hoehe > hit.getY()) treffer = true;
        if (xPos <= hit.getX() + hit.getBreite() + abstand && xPos >= hit.getX() && yPos < hit.getY() + hit.getHoehe() + abstand && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos + breite > hit.getX() && xPos + breite < hit.getX() + hit.getBreite() + abstand && yPos < hit.getY() + hit.getHoehe() + abstand && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos < hit.getX() + hit.getBreite() + abstand && xPos > hit.getX() && yPos < hit.getY() + hit.getHoehe() + abstand && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos + breite > hit.getX() && xPos + breite < hit.getX() + hit.getBreite() + abstand && yPos < hit.getY() + hit.getHoehe() + abstand && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos < hit.getX() + hit.getBreite() + abstand && xPos > hit.getX() && yPos < hit.getY() + hit.getHoehe() + abstand && yPos + hoehe > hit.getY()) treffer = true;
        return treffer;
    }
    /**
     * Overlap test, not symmetric in its arguments. The vertical spans must overlap strictly, and
     * co's left edge must lie in [hitX, hitX + hitW] or its right edge strictly inside it.
     * Example: co x 5, width 9, against hit x 10, width 10: 5 is outside, 14 is inside (10,20), so
     * this is a hit. A co wider than hit on both sides matches no test.
     */
    public boolean flaechetrifft(Flaeche co, Flaeche hit) {
        boolean treffer = false;
        double xPos = co.getX();
        double yPos = co.getY();
        double breite = co.getBreite();
        double hoehe = co.getHoehe();
        if (xPos >= hit.getX() && xPos <= hit.getX() + hit.getBreite() && yPos < hit.getY() + hit.getHoehe() && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos <= hit.getX() + hit.getBreite() && xPos >= hit.getX() && yPos < hit.getY() + hit.getHoehe() && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos + breite > hit.getX() && xPos + breite < hit.getX() + hit.getBreite() && yPos < hit.getY() + hit.getHoehe() && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos < hit.getX() + hit.getBreite() && xPos > hit.getX() && yPos < hit.getY() + hit.getHoehe() && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos + breite > hit.getX() && xPos + breite < hit.getX() + hit.getBreite() && yPos < hit.getY() + hit.getHoehe() && yPos + hoehe > hit.getY()) treffer = true;
        if (xPos < hit.getX() + hit.getBreite() && xPos > hit.getX() && yPos < hit.getY() + hit.getHoehe() && yPos + hoehe > hit.getY()) treffer = true;
        return treffer;
    }
    /**
     * Appends an image button. The image replaces the gray body and label when drawn. kommentar
     * only records a status message.
     */
    public void machbildknopf(String name, int x, int y, int b, int h, String cb, Image bild) {
        Flaeche co = new Flaeche(name, x, y, b, h, cb, bild);
        knoepfe.append(co);
        kommentar = "Knopf an der Stelle ("+x+"/"+y+") mit Breite "+b+" und Hoehe "+h+" erstellt (callback = " + cb+ ").";
    }
    /**
     * Same as above, with the initial an state given, as for the palette tool that starts active.
     */
    public void machbildknopf(String name, int x, int y, int b, int h, String cb, Image bild, boolean an) {
        Flaeche co = new Flaeche(name, x, y, b, h, cb, bild, an);
        knoepfe.append(co);
        kommentar = "Knopf an der Stelle ("+x+"/"+y+") mit Breite "+b+" und Hoehe "+h+" erstellt (callback = " + cb+ ").";
    }
    /**
     * Appends a text button. Its label doubles as its key for entferneknopf and for the startsWith
     * lookups that rewrite labels, so buttons removed separately need distinct labels.
     */
    public void machknopf(String name, int x, int y, int breite, int hoehe, String cb) {
        Flaeche co = new Flaeche(name, x, y, breite, hoehe, cb);
        knoepfe.append(co);
        kommentar = "Knopf an der Stelle ("+x+"/"+y+") mit Breite "+breite+" und Hoehe "+hoehe+" erstellt (callback = " + cb+ ").";
    }
    /**
     * Removes buttons whose label equals n, matched by the exact label text.
     */
    public void entferneknopf(String n) {
        knoepfe.toFirst();
        while (knoepfe.hasAccess()) {
            Flaeche co = (Flaeche)knoepfe.getObject();
            if (co.name.equals(n)) knoepfe.remove();
            knoepfe.next();
        }
    }
    /**
     * Drops all buttons by starting a new list. This is also how knoepfe is first created.
     */
    public void entfernealleknoepfe() {
        knoepfe = new List();
    }
    /**
     * Click dispatch: each button under the mouse runs its callback. The callback may add, remove
     * or replace buttons while this loop walks the same list.
     */
    public void pruefeknopf() {
        kommentar = "Knoepfe ueberprueft";
        knoepfe.toFirst();
        while (knoepfe.hasAccess()) {
            Flaeche co = (Flaeche)knoepfe.getObject();
            if (passt(mausX, mausY, co)) {
                Knopfcallback(co.callback());
                kommentar = "knopfcallback eingeleitet";
            }
            knoepfe.next();
        }
    }
    /**
     * Ten names share the first 90 points of the draw, 10 points each. A 0.1-point sliver picks
     * one more, and the remaining 9.9% keep the default.
     */
    public String zufallsbotname() {
        double zufall = Math.random()*100;
        String name = "Bürgermeister";
        if (zufall < 10) name = "Bernd";
        else if (zufall < 20) name = "Wache";
        else if (zufall < 30) name = "Komischer Elf";
        else if (zufall < 40) name = "Heinz";
        else if (zufall < 50) name = "Torsten";
        else if (zufall < 60) name = "Soldat";
        else if (zufall < 70) name = "Hauptmann";
        else if (zufall < 80) name = "Hässlonork";
        else if (zufall < 90) name = "Wursthändler";
        else if (zufall < 90.1) name = "Herr Rotzmeyer, der Behinderte";
        return name;
    }
    /**
     * Three callbacks get 20% each, and "sagHallo" keeps the remaining 40%.
     */
    public String zufallsbotcb() {
        double zufall = Math.random()*100;
        String cb = "sagHallo";
        if (zufall < 20) cb = "tomatensuche";
        else if (zufall < 40) cb = "hauab";
        else if (zufall < 60) cb = "freunde";
        return cb;
    }
    /**
     * Sets the message box text to a bot's line, chosen by its callback and a random draw, and
     * shows it for 100 ticks. An unknown callback leaves text as it is but still restarts the
     * display time.
     */
    public void Botcallback(Unit bot) {
        String cb = bot.callback;
        double zufall = Math.random()*100;
        if (cb.equals("sagHallo")) {
            if (zufall < 25) text = bot.name + ": Hallo!";
            else if (zufall < 50) text = bot.name + ": Guten Tag.";
            else if (zufall < 75) text = bot.name + ": Seid gegrüßt.";
            else text = bot.name + ": Wie geht's? Wie steht's?";
        }
        if (cb.equals("hauab")) {
            if (zufall < 50) {
                text = bot.name + ": Verschwinde, du Wicht!"; 
            } else {
                text = bot.name + ": Hau bloß ab, bevor ich dich wegscheuche!"; 
            }
        }
        if (cb.equals("tomatensuche")) text = bot.name + ": Ich hab meine Würstchen verloren :(";
        if (cb.equals("freunde")) {
            if (zufall < 33) text = bot.name + ": Wollen wir Freunde sein?";
            else if (zufall < 66) text = bot.name + ": Möchtest du mein Freund sein?";
            else text = bot.name + ": Lass uns Liebe machen <3";
        }
        if (cb.equals(null)) text = "Fehler: Callback nicht inizialisiert.";
        textzeit = 100;
    }
    /**
     * Central handler for callback strings from buttons, the first tick and other callbacks. The
     * checks are independent ifs rather than else-if, so "optionen" runs its own block and also
     * the shared entry-ending block below. Several branches call back in: "menue" closes both
     * overlays, "speichernaus" calls "speichernstopp", and "laden/…" calls "ladenstopp".
     */
    public void Knopfcallback(String cb) {
        if ( cb.equals("spielen")) {
            // anzeige changes first, so that "neuesspielfeld" takes the play branch when no field
            // exists yet.
            anzeige = "spiel";
            if (aktuell == null) Knopfcallback("neuesspielfeld");
            if (spieler == null) spieler = new Flaeche(spielername, aktuell.spawnX, aktuell.spawnY, 9, 9);
            machknopf("Zufallsspielfeld", 100, 70, 95, 20, "neuesspielfeld");
            machknopf("Karte laden", 210, 70, 70, 20, "karteladen");
            machknopf("Speichern", 295, 70, 65, 20, "kartespeichern");
            machknopf("Menü", getWidth()/2 - 25, 70, 50, 20, "menue");
            // The menu buttons are removed by label rather than by clearing the list, which keeps
            // the toolbar buttons just added.
            entferneknopf("Optionen");
            entferneknopf("Spielen");
            entferneknopf("Editor");
            entferneknopf("Beenden");
            x = 0;
            y = 0;
        }
        if ( cb.equals("optionen")) {
            // The options screen reuses the menu backdrop, so anzeige is set to "menue".
            anzeige = "menue";
            entfernealleknoepfe();
            machknopf("Menü", getWidth()/2 - 25, 70, 50, 20, "menue");
            machknopf("Grafikeinstellungen", getWidth()/2 - 60, 110, 120, 20, "grafik");
            machknopf("Spieleinstellungen", getWidth()/2 - 55, 150, 110, 20, "settings"); 
        }
        // The label prefixes here, such as "Spielername: ", "Gebildeanteil: " and "Anzahl Bots: ",
        // are the keys that takt, keyPressed and the entry callbacks search with startsWith.
        // Renaming one stops those label updates.
        if ( cb.equals("settings")) {
            entferneknopf("Menü");
            entferneknopf("Spieleinstellungen");
            entferneknopf("Grafikeinstellungen");
            machknopf("Zurück", getWidth()/2 - 30, 70, 60, 20, "optionen");
            machknopf("Spielername: " + spielername , getWidth()/2 - 95, 110, 190, 20, "namenaendern");
            machknopf("Gebildeanteil: " + gbttext +"%", getWidth()/2 - 60, 150, 120, 20, "gbtaendern");
            machknopf("Namen anzeigen: "+namensanzeige, getWidth()/2 - 64, 190, 128, 20, "namensanzeige");
            machknopf("Anzahl Bots: "+botmengetext, getWidth()/2-55, 230, 110, 20, "botzahl");
            machknopf("Spielfeldbreite: "+spielfeldbreite, getWidth()/2-62, 270, 124, 20, "spfbreite");
            machknopf("Spielfeldhöhe: "+spielfeldhoehe, getWidth()/2-60, 310, 120, 20, "spfhoehe");
            anzeige = "settings";
        }
        // Starts typing the bot count. It first ends the other entries: field size through
        // spfuebernehmen, an empty name back to "Spieler", and an empty Gebildeanteil to 0.
        if (cb.equals("botzahl")) {
            botzahlaendern = true;
            namenaendern = false;
            gbtaendern = false;
            spfuebernehmen();
            if (spielername.equals("")) spielername = "Spieler";
            if (gbttext.equals("")) {
                gbttext = "0";
                gbt = 0;
            } else gbt = Integer.parseInt(gbttext);
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.name.startsWith("Anzahl Bots")) co.name = "Anzahl Bots: " + botmengetext + "|";
                if (co.name.startsWith("Spielername:")) co.name = "Spielername: " + spielername;
                if (co.name.startsWith("Gebildeanteil:")) co.name = "Gebildeanteil: " + gbt + "%";
                knoepfe.next();
            }
        }
        // "Zurück" to the options ends every entry too, so no key typed later goes into a setting.
        if (cb.equals("spfbreite") || cb.equals("spfhoehe") || cb.equals("optionen")) {
            namenaendern = false;
            gbtaendern = false;
            botzahlaendern = false;
            if (spielername.equals("")) spielername = "Spieler";
            if (gbttext.equals("")) gbttext = "0";
            gbt = Integer.parseInt(gbttext);
            if (botmengetext.equals("")) botmengetext = "0";
            botmenge = Integer.parseInt(botmengetext);
            // spfuebernehmen clears both size flags, so the chosen one is set only after it. For
            // "optionen" both stay false.
            spfuebernehmen();
            spfbreiteaendern = cb.equals("spfbreite");
            spfhoeheaendern = cb.equals("spfhoehe");
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.name.startsWith("Spielername:")) co.name = "Spielername: " + spielername;
                if (co.name.startsWith("Gebildeanteil:")) co.name = "Gebildeanteil: " + gbt + "%";
                if (co.name.startsWith("Anzahl Bots")) co.name = "Anzahl Bots: " + botmengetext;
                knoepfe.next();
            }
        }
        // Turns the options screen into the background colour choice, with "Zurück" leading back
        // to "optionen".
        if (cb.equals("grafik")) {
            entferneknopf("Menü");
            entferneknopf("Grafikeinstellungen");
            entferneknopf("Spieleinstellungen");
            machknopf("Zurück", getWidth()/2 - 30, 70, 60, 20, "optionen"); 
            machknopf("Hintergrund gelb", getWidth()/2 - 50, 110, 100, 20, "hintergrundGelb");
            machknopf("Hintergrund weiss", getWidth()/2 - 55, 150, 110, 20, "hintergrundWeiss");
            machknopf("Hintergrund grau", getWidth()/2 - 50, 190, 100, 20, "hintergrundGrau"); 
        }
        // Rebuilds the main menu from scratch, closes any save or load overlay, and restores the
        // grid setting that the editor overrode.
        if ( cb.equals("menue")) {
            anzeige = "menue";
            entfernealleknoepfe();
            machknopf("Editor", getWidth()/2-23, 150, 45, 20, "editor");
            machknopf("Spielen", getWidth()/2-25, 70, 50, 20, "spielen");
            machknopf("Optionen", getWidth()/2-30, 110, 60, 20, "optionen");
            machknopf("Beenden", getWidth()/2 - 30, 190, 60, 20, "beenden");
            Knopfcallback("speichernstopp");
            Knopfcallback("ladenstopp");
            raster = rastervorher;
        }
        if ( cb.equals("editor")) {
            entfernealleknoepfe();
            machknopf("Zufallsspielfeld", 100, 70, 95, 20, "neuesspielfeld");
            machknopf("Karte laden", 210, 70, 70, 20, "karteladen");
            machknopf("Speichern", 295, 70, 65, 20, "kartespeichern");
            machknopf("Neues Spielfeld", 375, 70, 95, 20, "editorleer");
            machknopf("Menü", getWidth()/2 - 25, 70, 50, 20, "menue"); 
            // Each palette icon is a 25 × 25 image filled by drawing the texture at every 5 px
            // step in both directions; drawings at 25 fall outside the image and are clipped.
            Image img1 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g1 = img1.getGraphics();
            for (int i = 0; i <= img1.getWidth(null); i+=5) {
                for (int j = 0; j <= img1.getHeight(null); j+=5) {
                    g1.drawImage(grassimg, i, j, null);
                }
            }
            // The grass tool starts out lit, matching blockset "gras" below.
            machbildknopf("Gras bauen", 50, 120, 25, 25, "setgras", img1, true);
            blockset = "gras";
            Image img2 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g2 = img2.getGraphics();
            for (int i = 0; i <= img2.getWidth(null); i+=5) {
                for (int j = 0; j <= img2.getHeight(null); j+=5) {
                    g2.drawImage(felsimg, i, j, null);
                }
            }
            machbildknopf("Fels bauen", 50, 170, 25, 25, "setstein", img2);
            Image img3 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g3 = img3.getGraphics();
            g3.setColor(Color.white);
            g3.fillRect(0, 0, 25, 25);
            g3.setColor(lila);
            g3.fillOval(-1, -1, 26, 26);
            g3.setColor(Color.white);
            g3.fillOval(2, 2, 20, 20);
            g3.setColor(lila);
            g3.fillOval(5, 5, 15, 15);
            g3.setColor(Color.white);
            g3.fillOval(7, 7, 10, 10);
            machbildknopf("Spawn setzen", 50, 220, 25, 25, "setspawn", img3);
            Image img6 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g6 = img6.getGraphics();
            for (int i = 0; i <= img6.getWidth(null); i+=5) {
                for (int j = 0; j <= img6.getHeight(null); j+=5) {
                    g6.drawImage(sandimg, i, j, null);
                }
            }
            machbildknopf("Sand bauen", 50, 270, 25, 25, "setsand", img6);
            Image img7 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g7 = img7.getGraphics();
            for (int i = 0; i <= img7.getWidth(null); i+=5) {
                for (int j = 0; j <= img7.getHeight(null); j+=5) {
                    g7.drawImage(wasserimg, i, j, null);
                }
            }
            machbildknopf("Wasser bauen", 50, 320, 25, 25, "setwasser", img7);
            Image img8 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g8 = img8.getGraphics();
            g8.setColor(Color.lightGray);
            g8.fillRect(0, 0, 25, 25);
            for (int i = 0; i <= img8.getWidth(null); i+=5) {
                for (int j = 0; j <= img8.getHeight(null); j+=5) {
                    g8.drawImage(steinimg, i, j, null);
                }
            }
            machbildknopf("Stein bauen", 50, 370, 25, 25, "setsteinboden", img8);
            Image img4 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g4 = img4.getGraphics();
            g4.setColor(grasfarbe);
            g4.fillRect(0, 0, 25, 25);
            g4.setColor(Color.red);
            g4.fillOval(0, 0, 25, 25);
            machbildknopf("Bot setzen", 50, 420, 25, 25, "setbot", img4);
            Image img5 = new BufferedImage(25, 25,BufferedImage.TYPE_INT_RGB);
            Graphics g5 = img5.getGraphics();
            g5.setColor(grasfarbe);
            g5.fillRect(0, 0, 25, 25);
            g5.setColor(Color.red);
            g5.fillOval(0, 0, 25, 25);
            g5.setColor(Color.darkGray);
            g5.drawLine(0, 0, 25, 25);
            g5.drawLine(0, 25, 25, 0);
            machbildknopf("Bot toeten", 50, 470, 25, 25, "killbot", img5);
            anzeige = "editor";
            // Remembers the grid setting, because the editor always shows the grid.
            rastervorher = raster;
            raster = true;
            if (edited == null) edited = new Spielfeld("Zufallsfeld", spielfeldbreite, spielfeldhoehe, 0);
            if (edibots == null) edibots = new List();
        }
        if ( cb.equals("beenden")) System.exit(0);
        // A blank field of the current size with Gebildeanteil 0, and no bots.
        if ( cb.equals("editorleer")) {
            edited = new Spielfeld("Leer", spielfeldbreite, spielfeldhoehe, 0);
            edibots = new List();
        }
        // Each palette callback sets blockset and lights only the button whose callback matches,
        // turning every other button's an flag off.
        if (cb.equals("setstein")) {
            blockset = "stein";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("setstein")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        if (cb.equals("setwasser")) {
            blockset = "wasser";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("setwasser")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        if (cb.equals("setgras")) {
            blockset = "gras";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("setgras")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        if (cb.equals("setsand")) {
            blockset = "sand";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("setsand")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        if (cb.equals("setsteinboden")) {
            blockset = "steinboden";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("setsteinboden")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        if (cb.equals("setspawn")) {
            blockset = "spawn";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("setspawn")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        if (cb.equals("setbot")) {
            blockset = "bot";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("setbot")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        if (cb.equals("killbot")) {
            blockset = "killbot";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("killbot")) co.anmachen();
                else co.ausmachen();
                knoepfe.next();
            }
        }
        // Opens the save overlay. The leading space in " Speichern" sets that button apart from
        // the toolbar's "Speichern", since speichernstopp removes buttons by exact label.
        if (cb.equals("kartespeichern")) {
            laden = true;
            machknopf("Zurück", getWidth()/2 - 30, 140, 60, 20, "speichernstopp"); 
            machknopf(speichertext, getWidth()/2 - 90, 175, 180, 20, "speichernan"); 
            machknopf(" Speichern", getWidth()/2 - 35, 210, 70, 20, "speichernaus");
        }
        // Typing starts only while the entry button's label is still empty and no entry is already
        // active.
        if (cb.equals("speichernan")) {
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.callback.equals("speichernan") && !speichern && (co.name.equals(""))) {
                    co.name = speichertext+"|";
                    speichern = true;
                }
                knoepfe.next();
            }
        }
        // Finds the entry button by its label, with or without the cursor bar, ends typing, and
        // saves the current screen's field and bots under speichertext.
        if (cb.equals("speichernaus")) {
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche) knoepfe.getObject();
                if (co.callback.equals("speichernan") && co.name.startsWith(speichertext)) {
                    co.name = speichertext;
                    speichern = false;
                    if (speichertext.length() > 0) {
                        if (anzeige.equals("spiel")) {
                            Speicherstand speicherstand0 = new Speicherstand(speichertext, aktuell, bots, aktuell.spawnX, aktuell.spawnY);
                            // The overlay is closed before speichertext is cleared, because
                            // speichernstopp finds the entry button by that text.
                            Knopfcallback("speichernstopp");
                            // The success text is set before writing; an IOException replaces it
                            // with the error text.
                            text = "Karte <"+speichertext+"> gespeichert.";
                            textzeit = 100;
                            FileOutputStream fos;
                            try {
                                // The name becomes the file name. Example: "Dorf" is written to
                                // main/saves/Dorf.msav, replacing any older file of that name.
                                fos = new FileOutputStream(path + speichertext + ".msav");
                                ObjectOutputStream oos = new ObjectOutputStream(fos);

                                oos.writeObject(speicherstand0);
                                fos.close();
                                oos.close();
                            } catch(IOException e) {
                                e.printStackTrace();
                                System.out.println("Fehler beim Speichern in Datei.");
                                text = "Fehler beim Speichern in Datei.";
                            }
                            speichertext = "";
                        } else if (anzeige.equals("editor")) {
                            Speicherstand speicherstand0 = new Speicherstand(speichertext, edited, edibots, edited.spawnX, edited.spawnY);
                            Knopfcallback("speichernstopp");
                            text = "Karte <"+speichertext+"> gespeichert.";
                            textzeit = 100;
                            FileOutputStream fos;
                            try {
                                fos = new FileOutputStream(path + speichertext + ".msav");
                                ObjectOutputStream oos = new ObjectOutputStream(fos);

                                oos.writeObject(speicherstand0);
                                fos.close();
                                oos.close();
                            } catch(IOException e) {
                                e.printStackTrace();
                                System.out.println("Fehler beim Speichern in Datei.");
                                text = "Fehler beim Speichern in Datei.";
                            }
                            speichertext = "";
                        }
                    } else {
                        // An empty name saves nothing and only shows the message.
                        text = "Ungültiger Name.";
                        textzeit = 100;
                    }
                }
                knoepfe.next();
            } 
        }
        // Closes the save overlay by removing its buttons by label. Load buttons named after the
        // last listed saves are removed too, so one call clears either overlay.
        if (cb.equals("speichernstopp")) {
            entferneknopf("Zurück");
            entferneknopf(speichertext);
            entferneknopf(speichertext+"|");
            speicherstaende.toFirst();
            while (speicherstaende.hasAccess()) {
                entferneknopf(((Speicherstand)speicherstaende.getObject()).name);
                speicherstaende.next();
            }
            entferneknopf(" Speichern");
            laden = false;
            speichern = false;
            infotext = "";
        }
        // Opens the load overlay and deserializes every file in main/saves, whatever its
        // extension. Each one read becomes a button whose callback is "laden/" plus the save's
        // name.
        if (cb.equals("karteladen")) {
            laden = true;
            machknopf("Zurück", getWidth()/2 - 30, 140, 60, 20, "ladenstopp"); 
            int zaehler = 0;
            FileInputStream fis;
            ObjectInputStream ois;
            File ordner = new File("main/saves");
            File[] dateien = ordner.listFiles();
            // listFiles gives null when the folder is missing, which is treated as an empty
            // folder.
            if (dateien == null) dateien = new File[0];
            speicherstaende = new List();
            for (int i = 0; i < dateien.length; i++) {
                try {
                    fis = new FileInputStream(dateien[i]);
                    ois = new ObjectInputStream(fis);
                    Speicherstand obj = (Speicherstand) ois.readObject();                    
                    ois.close();
                    speicherstaende.append(obj);
                    // Buttons go 35 px apart: the third save read sits at y 175 + 70 = 245.
                    machknopf(obj.name, getWidth()/2 - 90, 175+zaehler, 180, 20, "laden/"+obj.name);
                    zaehler += 35;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InvalidClassException e) {
                    e.printStackTrace();
                    infotext = "Dein saves Ordner enthält Speicherstände einer veralteten Version";
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The name follows the six-character prefix: "laden/Dorf" loads "Dorf".
        if (cb.startsWith("laden/")) {
            String ladename = cb.substring(6, cb.length());
            speicherstaende.toFirst();
            while (speicherstaende.hasAccess()) {
                Speicherstand stand = (Speicherstand)speicherstaende.getObject();
                // Each save with that name replaces the field, so with duplicate names the last
                // one in the list stays loaded.
                if (stand.name.equals(ladename)) {
                    if (anzeige.equals("spiel")) {
                        aktuell = stand.map;
                        bots = stand.ki;
                        // In play mode the player is placed on the loaded map's spawn.
                        spieler.setX(stand.map.spawnX);
                        spieler.setY(stand.map.spawnY);
                    } else if (anzeige.equals("editor")) {
                        edited = stand.map;
                        edibots = stand.ki;
                    }
                }
                speicherstaende.next();
            }
            // The message reports success for any non-empty name, even if no save matched.
            if (ladename.equals("")) text = "Fehler. Karte existiert nicht.";
            else text = "Karte <"+ladename+"> geladen.";
            textzeit = 100;
            Knopfcallback("ladenstopp");
        }
        // Closes the load overlay by removing "Zurück" and each load button.
        if ( cb.equals("ladenstopp")) {
            entferneknopf("Zurück"); 
            speicherstaende.toFirst();
            while (speicherstaende.hasAccess()) {
                Speicherstand stand = (Speicherstand)speicherstaende.getObject();
                entferneknopf(stand.name);
                speicherstaende.next();
            }
            laden = false;
            infotext = "";
        }
        // Toggles between "ein" and "aus" and rewrites the settings label; F1 in play mode calls
        // this as well.
        if (cb.equals("namensanzeige")) {
            if (namensanzeige.equals("ein")) namensanzeige = "aus";
            else namensanzeige = "ein";
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.name.startsWith("Namen anzeigen")) co.name = "Namen anzeigen: " + namensanzeige;
                knoepfe.next();
            }
        }
        if (cb.equals("hintergrundWeiss")) {
            setBackground(hintergrund);
        }
        if (cb.equals("hintergrundGelb")) {
            setBackground(new Color(180,180,150)); 
        }
        if (cb.equals("hintergrundGrau")) {
            setBackground(Color.lightGray);
        }
        // Builds a random field of the current size and Gebildeanteil, together with botmenge bots
        // at random spots, for whichever of play or editor is showing.
        if (cb.equals("neuesspielfeld")) {
            if (anzeige.equals("spiel")) {
                text = "";
                textzeit = 0;
                aktuell = new Spielfeld("Zufallsfeld", spielfeldbreite, spielfeldhoehe, gbt);
                // The player starts at the top-left corner before the bots are placed, so that no
                // bot is put where he stands.
                spieler.setX(0);
                spieler.setY(0);
                bots = new List();
                for (int i = 0; i < botmenge; i ++) {
                    // Positions are in pixels from 0 up to, but not including, (breite - 1) * 10.
                    // Example: breite 200 gives x in [0, 1990).
                    Unit co = new Unit (zufallsbotname(), new Flaeche("npcflaeche", (int)(Math.random() * (aktuell.breite - 1) * 10), (int)(Math.random() * (aktuell.hoehe - 1) * 10), 9, 9), zufallsbotcb());
                    boolean t = true;
                    if (crash(co.flaeche, aktuell.feld)) {
                        t = false;
                        // A spot on a solid tile or on the player is redrawn by repeating the same
                        // index. The loop therefore runs until botmenge bots have been placed, and
                        // bots are not checked against each other.
                        i--;
                    }
                    else if (flaechetrifft(co.flaeche, spieler)) {
                        t = false;
                        i--;
                    }
                    if (t) bots.append(co);
                }
            } else if (anzeige.equals("editor")) {
                // The editor places bots only off solid tiles, with no player check.
                edited = new Spielfeld("Zufallsfeld", spielfeldbreite, spielfeldhoehe, gbt);
                edibots = new List();
                for (int i = 0; i < botmenge; i ++) {
                    Unit co = new Unit (zufallsbotname(), new Flaeche("npcflaeche", (int)(Math.random() * (edited.breite - 1) * 10), (int)(Math.random() * (edited.hoehe - 1) * 10), 9, 9), zufallsbotcb());
                    boolean t = true;
                    if (crash(co.flaeche, edited.feld)) {
                        t = false;
                        i--;
                    }
                    if (t) edibots.append(co);
                }
            }
        }
        if (cb.equals(null)) {
            text = "Fehler: Callback nicht inizialisiert.";
            infotext = "Fehler: Callback nicht inizialisiert.";
            textzeit = 100;
        }
        // Starts typing the Gebildeanteil after ending the other entries. The cursor bar is added
        // only to the label that still reads exactly "Gebildeanteil: <text>%".
        if (cb.equals("gbtaendern")) {
            gbtaendern = true;
            namenaendern = false;
            botzahlaendern = false;
            spfuebernehmen();
            if (spielername.equals("")) spielername = "Spieler";
            if (botmengetext.equals("")) {
                botmengetext = "0";
                botmenge = 0;
            } else botmenge = Integer.parseInt(botmengetext);
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.name.equals("Gebildeanteil: " + gbttext + "%")) co.name = "Gebildeanteil: " + gbttext + "|%";
                if (co.name.startsWith("Anzahl Bots")) co.name = "Anzahl Bots: " + botmengetext;
                if (co.name.startsWith("Spielername:")) co.name = "Spielername: " + spielername;
                knoepfe.next();
            }
        }
        // Starts typing the player name after ending the other entries. An empty Gebildeanteil or
        // bot count becomes 0.
        if (cb.equals("namenaendern")) {
            namenaendern = true;
            gbtaendern = false;
            botzahlaendern = false;
            spfuebernehmen();
            if (gbttext.equals("")) {
                gbttext = "0";
                gbt = 0;
            } else gbt = Integer.parseInt(gbttext);
            if (botmengetext.equals("")) {
                botmengetext = "0";
                botmenge = 0;
            } else botmenge = Integer.parseInt(botmengetext);
            knoepfe.toFirst();
            while (knoepfe.hasAccess()) {
                Flaeche co = (Flaeche)knoepfe.getObject();
                if (co.name.equals("Spielername: " + spielername)) co.name = co.name + "|";
                if (co.name.startsWith("Anzahl Bots")) co.name = "Anzahl Bots: " + botmengetext;
                if (co.name.startsWith("Gebildeanteil:")) co.name = "Gebildeanteil: " + gbt + "%";
                knoepfe.next();
            }
        }
    }
    /**
     * Ends the entry of Spielfeldbreite or Spielfeldhöhe. An empty entry or 0 keeps the old value,
     * because no field can be built with it.
     */
    public void spfuebernehmen() {
        // Only digits reach these strings (through ziffern), at most three, so parseInt handles 0
        // to 999. Example: "0" keeps the old value, and "250" is taken.
        if (spfbreitetext.length() > 0 && Integer.parseInt(spfbreitetext) > 0) spielfeldbreite = Integer.parseInt(spfbreitetext);
        if (spfhoehetext.length() > 0 && Integer.parseInt(spfhoehetext) > 0) spielfeldhoehe = Integer.parseInt(spfhoehetext);
        spfbreitetext = "" + spielfeldbreite;
        spfhoehetext = "" + spielfeldhoehe;
        spfbreiteaendern = false;
        spfhoeheaendern = false;
        knoepfe.toFirst();
        while (knoepfe.hasAccess()) {
            Flaeche co = (Flaeche)knoepfe.getObject();
            // The labels are rewritten without the cursor bar, showing the values now in effect.
            if (co.name.startsWith("Spielfeldbreite: ")) co.name = "Spielfeldbreite: " + spielfeldbreite;
            if (co.name.startsWith("Spielfeldhöhe: ")) co.name = "Spielfeldhöhe: " + spielfeldhoehe;
            knoepfe.next();
        }
    }
    /**
     * Appends a typed digit, at most three, or removes the last one with Backspace (8).
     */
    public String ziffern(KeyEvent k, String s) {
        if (k.getKeyCode() == KeyEvent.VK_BACK_SPACE && s.length() > 0) return s.substring(0, s.length()-1);
        // The key codes VK_0 to VK_9 equal the characters '0' to '9', so the cast yields the
        // digit. Example: VK_7 appends '7'.
        if (k.getKeyCode() >= KeyEvent.VK_0 && k.getKeyCode() <= KeyEvent.VK_9 && s.length() < 3) return s + (char)k.getKeyCode();
        return s;
    }
    /**
     * Shows the default line first. Each bot within 5 px then overwrites it through Botcallback,
     * so the last nearby bot in the list is the one heard.
     */
    public void  pruefebots() {
        text = spielername + ": Hmm... Hier ist wohl niemand.";
        textzeit = 100;
        bots.toFirst();
        while (bots.hasAccess()) {
            Unit co = (Unit)bots.getObject();
            if (nah(spieler, co.flaeche, 5)) Botcallback(co);
            bots.next();
        }
    }
    /**
     * Nothing changes when no tile lies exactly at the stored spawn pixel coordinates.
     */
    public void spawnaendern(int xSpawn, int ySpawn) {
        for (int i = 0; i < edited.breite; i++) {
            for (int j = 0; j < edited.hoehe; j++) {
                // Finds the tile sitting on the current spawn, turns it back into grass, then
                // moves the spawn to tile [xSpawn][ySpawn]. The spawn is stored in pixels, but the
                // arguments are tile indices. The new spawn tile is walkable, whatever stood there.
                if (edited.feld[i][j].flaeche.getX() == edited.spawnX && edited.feld[i][j].flaeche.getY() == edited.spawnY) {
                    edited.feld[i][j].farbe = grasfarbe;
                    edited.feld[i][j].typ = "grass";
                    edited.spawnX = edited.feld[xSpawn][ySpawn].flaeche.getX();
                    edited.spawnY = edited.feld[xSpawn][ySpawn].flaeche.getY();
                    edited.feld[xSpawn][ySpawn].farbe = Color.white;
                    edited.feld[xSpawn][ySpawn].typ = "spawn";
                    edited.feld[xSpawn][ySpawn].voll = false;
                }
            }
        }
    }
    /**
     * Loads main/textures/<name>.jpg. On failure it prints the error and a message and returns
     * null.
     */
    public BufferedImage pic(String path) {
            try {
                return ImageIO.read(
                    new File("main/textures/"+path+".jpg"));
            }catch(Exception e){
                e.printStackTrace();
                System.out.println("Konnte "+path+"-Textur nicht finden");
            }
        return null;
    }
    /**
     * Applies blockset to the tile under the mouse. This happens only in the editor with no
     * overlay open, outside the palette area (x < 110 and y < 530) and never on the spawn tile.
     */
    public void bauen() {
        if (anzeige.equals("editor") && !laden) {
            for (int i = 0; i < edited.breite; i++) {
                for (int j = 0; j < edited.hoehe; j++) {
                    Feld feld = edited.feld[i][j];
                    // The mouse is shifted back by the scroll offset, so the test runs in field
                    // pixel coordinates.
                    if (passt(mausX - randX, mausY - randY, feld.flaeche) && !(mausX < 110 && mausY < 530) && !(edited.feld[i][j].flaeche.getX() == edited.spawnX && edited.feld[i][j].flaeche.getY() == edited.spawnY)) {
                        try {
                            // "gras", "sand" and "steinboden" are walkable (voll = false). "stein"
                            // and "wasser" block movement. The texture names stored in typ must
                            // match the keys in textur().
                            if (blockset.equals("gras")) {
                                feld.voll = false;
                                feld.typ = "grass";
                            } else if (blockset.equals("sand")) {
                                feld.voll = false;
                                feld.typ = "sand";
                            } else if (blockset.equals("steinboden")) {
                                feld.voll = false;
                                feld.typ = "stein";
                            } else if (blockset.equals("stein")) {
                                feld.voll = true;
                                feld.typ = "fels";
                            }  else if (blockset.equals("wasser")) {
                                feld.voll = true;
                                feld.typ = "wasser";
                            } else if (blockset.equals("spawn")) spawnaendern(i,j);
                            else if (blockset.equals("bot")) {
                                // A bot is added at the tile's top-left corner on each call, so
                                // every press or drag event over a tile adds one.
                                Unit nb = new Unit (zufallsbotname(), new Flaeche("npcflaeche", feld.flaeche.getX(), feld.flaeche.getY(), 9, 9), zufallsbotcb());
                                edibots.append(nb);
                            } else if (blockset.equals("killbot")) {
                                // Removes bots whose rectangle strictly contains the mouse point
                                // in field coordinates.
                                edibots.toFirst();
                                while (edibots.hasAccess()) {
                                    if (passt(mausX - randX, mausY - randY, ((Unit)edibots.getObject()).flaeche)) {
                                        edibots.remove();
                                    }
                                    edibots.next();
                                }
                            }
                        } catch (Exception e) {e.printStackTrace();}
                    }
                }
            }
        }
    }
    /**
     * Hands each bot the drag rectangle converted to field coordinates through select. The corners
     * come from the last paint while the button was held.
     */
    public void selection() {
        
        bots.toFirst();
        while (bots.hasAccess()) {
            Unit u = (Unit)bots.getObject();
            u.select(new Flaeche("selection", kleinX - randX, kleinY - randY, großX - kleinX, großY - kleinY));
            bots.next();
        }
        textzeit = 100;
    }
    
    public void mouseMoved(MouseEvent m) {
        mausX=m.getX();
        mausY=m.getY();
    }
    /**
     * Dragging keeps building, so a held button paints tiles along the mouse path.
     */
    public synchronized void mouseDragged(MouseEvent m) {
        mausX=m.getX();
        mausY=m.getY();
        bauen();
    }
    /**
     * Routes a key to play mode or to whichever text field is active. More than one block can act
     * on the same key when several flags are set.
     */
    public synchronized void keyPressed(KeyEvent k) {
        // Play keys are ignored while a save name is being typed, so letters such as W or R don't
        // move the player then.
        if (anzeige.equals("spiel") && !speichern) { 
            if (k.getKeyCode()==KeyEvent.VK_R) {
                // R puts the player back on the spawn.
                spieler.setX(aktuell.spawnX);
                spieler.setY(aktuell.spawnY);
            }
            if (k.getKeyCode()==KeyEvent.VK_UP) {
                oben = true;
                kommentar = "Bewegung eingeleitet";
            }
            if (k.getKeyCode()==KeyEvent.VK_DOWN) {
                unten = true;
                kommentar = "Bewegung eingeleitet";
            }
            if (k.getKeyCode()==KeyEvent.VK_RIGHT) {
                rechts = true;
                kommentar = "Bewegung eingeleitet";
            }
            if (k.getKeyCode()==KeyEvent.VK_LEFT) {
                links = true;
                kommentar = "Bewegung eingeleitet";
            }
            if (k.getKeyCode()==KeyEvent.VK_W) {
                oben = true;
                kommentar = "Bewegung eingeleitet";
            }
            if (k.getKeyCode()==KeyEvent.VK_S) {
                unten = true;
                kommentar = "Bewegung eingeleitet";
            }
            if (k.getKeyCode()==KeyEvent.VK_D) {
                rechts = true;
                kommentar = "Bewegung eingeleitet";
            }
            if (k.getKeyCode()==KeyEvent.VK_A) {
                links = true;
                kommentar = "Bewegung eingeleitet";
            }
            // F1 toggles name display, the same as the settings button.
            if (k.getKeyCode()==KeyEvent.VK_F1) Knopfcallback("namensanzeige");
        }
        if (gbtaendern) {
            // Enter ends the entry; empty text becomes 0.
            if (k.getKeyCode() == KeyEvent.VK_ENTER) {
                gbtaendern = false;
                if (gbttext.equals("")) {
                    gbttext = "0";
                    gbt = 0;
                } else gbt = Integer.parseInt(gbttext);
                knoepfe.toFirst();
                while (knoepfe.hasAccess()) {
                    Flaeche co = (Flaeche)knoepfe.getObject();
                    if (co.name.startsWith("Gebildeanteil")) co.name = "Gebildeanteil: " + gbttext + "%";
                    knoepfe.next();
                }
            }
            if (k.getKeyCode()==KeyEvent.VK_BACK_SPACE && gbttext.length() > 0) gbttext = gbttext.substring(0, gbttext.length()-1);
            // A third digit is appended and then cut off again, so at most two digits remain.
            // Example: "45" plus 6 gives "456", cut back to "45".
            if (k.getKeyCode()==KeyEvent.VK_1) {
                gbttext = gbttext + "1";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_2) {
                gbttext = gbttext + "2";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_3) {
                gbttext = gbttext + "3";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_4) {
                gbttext = gbttext + "4";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_5) {
                gbttext = gbttext + "5";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_6) {
                gbttext = gbttext + "6";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_7) {
                gbttext = gbttext + "7";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_8) {
                gbttext = gbttext + "8";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_9) {
                gbttext = gbttext + "9";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_0) {
                gbttext = gbttext + "0";
                if (gbttext.length() > 2) gbttext = gbttext.substring(0, gbttext.length()-1);
            }
        }
        // Same two-digit entry as above, so the bot count stays between 0 and 99.
        if (botzahlaendern) {
            if (k.getKeyCode() == KeyEvent.VK_ENTER) {
                botzahlaendern = false;
                if (botmengetext.equals("")) {
                    botmengetext = "0";
                    botmenge = 0;
                } else botmenge = Integer.parseInt(botmengetext);
                knoepfe.toFirst();
                while (knoepfe.hasAccess()) {
                    Flaeche co = (Flaeche)knoepfe.getObject();
                    if (co.name.startsWith("Anzahl Bots")) co.name = "Anzahl Bots: " + botmengetext;
                    knoepfe.next();
                }
            }
            if (k.getKeyCode()==KeyEvent.VK_BACK_SPACE && botmengetext.length() > 0) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            if (k.getKeyCode()==KeyEvent.VK_1) {
                botmengetext = botmengetext + "1";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_2) {
                botmengetext = botmengetext + "2";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_3) {
                botmengetext = botmengetext + "3";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_4) {
                botmengetext = botmengetext + "4";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_5) {
                botmengetext = botmengetext + "5";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_6) {
                botmengetext = botmengetext + "6";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_7) {
                botmengetext = botmengetext + "7";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_8) {
                botmengetext = botmengetext + "8";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_9) {
                botmengetext = botmengetext + "9";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
            if (k.getKeyCode()==KeyEvent.VK_0) {
                botmengetext = botmengetext + "0";
                if (botmengetext.length() > 2) botmengetext = botmengetext.substring(0, botmengetext.length()-1);
            }
        }
        // Field size entry goes through ziffern (three digits), and Enter applies it through
        // spfuebernehmen.
        if (spfbreiteaendern) {
            if (k.getKeyCode() == KeyEvent.VK_ENTER) spfuebernehmen();
            else spfbreitetext = ziffern(k, spfbreitetext);
        }
        if (spfhoeheaendern) {
            if (k.getKeyCode() == KeyEvent.VK_ENTER) spfuebernehmen();
            else spfhoehetext = ziffern(k, spfhoehetext);
        }
        if (namenaendern) {
            // Enter ends the name entry as typed. An empty name is replaced by "Spieler" only when
            // another settings entry starts.
            if (k.getKeyCode() == KeyEvent.VK_ENTER) {
                namenaendern = false;
                knoepfe.toFirst();
                while (knoepfe.hasAccess()) {
                    Flaeche co = (Flaeche)knoepfe.getObject();
                    if (co.name.startsWith("Spielername: ")) co.name = "Spielername: " + spielername;
                    knoepfe.next();
                }
            }
            if (k.getKeyCode()==KeyEvent.VK_BACK_SPACE && spielername.length() > 0) spielername = spielername.substring(0, spielername.length()-1);
            // Letters are lower case unless Shift is held (tracked in shift). There is no length
            // limit.
            if (k.getKeyCode()==KeyEvent.VK_A) {
                if (shift) spielername = spielername + "A";
                else spielername = spielername + "a";
            }
            if (k.getKeyCode()==KeyEvent.VK_B) {
                if (shift) spielername = spielername + "B";
                else spielername = spielername + "b";
            }
            if (k.getKeyCode()==KeyEvent.VK_C) {
                if (shift) spielername = spielername + "C";
                else spielername = spielername + "c";
            }
            if (k.getKeyCode()==KeyEvent.VK_D) {
                if (shift) spielername = spielername + "D";
                else spielername = spielername + "d";
            }
            if (k.getKeyCode()==KeyEvent.VK_E) {
                if (shift) spielername = spielername + "E";
                else spielername = spielername + "e";
            }
            if (k.getKeyCode()==KeyEvent.VK_F) {
                if (shift) spielername = spielername + "F";
                else spielername = spielername + "f";
            }
            if (k.getKeyCode()==KeyEvent.VK_G) {
                if (shift) spielername = spielername + "G";
                else spielername = spielername + "g";
            }
            if (k.getKeyCode()==KeyEvent.VK_H) {
                if (shift) spielername = spielername + "H";
                else spielername = spielername + "h";
            }
            if (k.getKeyCode()==KeyEvent.VK_I) {
                if (shift) spielername = spielername + "I";
                else spielername = spielername + "i";
            }
            if (k.getKeyCode()==KeyEvent.VK_J) {
                if (shift) spielername = spielername + "J";
                else spielername = spielername + "j";
            }
            if (k.getKeyCode()==KeyEvent.VK_K) {
                if (shift) spielername = spielername + "K";
                else spielername = spielername + "k";
            }
            if (k.getKeyCode()==KeyEvent.VK_L) {
                if (shift) spielername = spielername + "L";
                else spielername = spielername + "l";
            }
            if (k.getKeyCode()==KeyEvent.VK_M) {
                if (shift) spielername = spielername + "M";
                else spielername = spielername + "m";
            }
            if (k.getKeyCode()==KeyEvent.VK_N) {
                if (shift) spielername = spielername + "N";
                else spielername = spielername + "n";
            }
            if (k.getKeyCode()==KeyEvent.VK_O) {
                if (shift) spielername = spielername + "O";
                else spielername = spielername + "o";
            }
            if (k.getKeyCode()==KeyEvent.VK_P) {
                if (shift) spielername = spielername + "P";
                else spielername = spielername + "p";
            }
            if (k.getKeyCode()==KeyEvent.VK_Q) {
                if (shift) spielername = spielername + "Q";
                else spielername = spielername + "q";
            }
            if (k.getKeyCode()==KeyEvent.VK_R) {
                if (shift) spielername = spielername + "R";
                else spielername = spielername + "r";
            }
            if (k.getKeyCode()==KeyEvent.VK_S) {
                if (shift) spielername = spielername + "S";
                else spielername = spielername + "s";
            }
            if (k.getKeyCode()==KeyEvent.VK_T) {
                if (shift) spielername = spielername + "T";
                else spielername = spielername + "t";
            }
            if (k.getKeyCode()==KeyEvent.VK_U) {
                if (shift) spielername = spielername + "U";
                else spielername = spielername + "u";
            }
            if (k.getKeyCode()==KeyEvent.VK_V) {
                if (shift) spielername = spielername + "V";
                else spielername = spielername + "v";
            }
            if (k.getKeyCode()==KeyEvent.VK_W) {
                if (shift) spielername = spielername + "W";
                else spielername = spielername + "w";
            }
            if (k.getKeyCode()==KeyEvent.VK_X) {
                if (shift) spielername = spielername + "X";
                else spielername = spielername + "x";
            }
            if (k.getKeyCode()==KeyEvent.VK_Y) {
                if (shift) spielername = spielername + "Y";
                else spielername = spielername + "y";
            }
            if (k.getKeyCode()==KeyEvent.VK_Z) {
                if (shift) spielername = spielername + "Z";
                else spielername = spielername + "z";
            }
            // With Shift, the digit keys give the symbols listed here instead of digits.
            if (k.getKeyCode()==KeyEvent.VK_1) {
                if (shift) spielername = spielername + "!";
                else spielername = spielername + "1";
            }
            if (k.getKeyCode()==KeyEvent.VK_2) {
                if (shift) spielername = spielername + "'";
                else spielername = spielername + "2";
            }
            if (k.getKeyCode()==KeyEvent.VK_3) {
                if (shift) spielername = spielername + "§";
                else spielername = spielername + "3";
            }
            if (k.getKeyCode()==KeyEvent.VK_4) {
                if (shift) spielername = spielername + "$";
                else spielername = spielername + "4";
            }
            if (k.getKeyCode()==KeyEvent.VK_5) {
                if (shift) spielername = spielername + "%";
                else spielername = spielername + "5";
            }
            if (k.getKeyCode()==KeyEvent.VK_6) {
                if (shift) spielername = spielername + "&";
                else spielername = spielername + "6";
            }
            if (k.getKeyCode()==KeyEvent.VK_7) {
                if (shift) spielername = spielername + "/";
                else spielername = spielername + "7";
            }
            if (k.getKeyCode()==KeyEvent.VK_8) {
                if (shift) spielername = spielername + "(";
                else spielername = spielername + "8";
            }
            if (k.getKeyCode()==KeyEvent.VK_9) {
                if (shift) spielername = spielername + ")";
                else spielername = spielername + "9";
            }
            if (k.getKeyCode()==KeyEvent.VK_0) {
                if (shift) spielername = spielername + "=";
                else spielername = spielername + "0";
            }
        }
        if (speichern) {
            // Enter only ends typing and removes the cursor bar; the file is written by the "
            // Speichern" button.
            if (k.getKeyCode() == KeyEvent.VK_ENTER) {
                speichern = false;
                knoepfe.toFirst();
                while (knoepfe.hasAccess()) {
                    Flaeche co = (Flaeche)knoepfe.getObject();
                    if (co.callback.equals("speichernan")) co.name = speichertext;
                    knoepfe.next();
                }
            }
            if (k.getKeyCode()==KeyEvent.VK_BACK_SPACE && speichertext.length() > 0) speichertext = speichertext.substring(0, speichertext.length()-1);
            if (k.getKeyCode()==KeyEvent.VK_A) {
                if (shift) speichertext = speichertext + "A";
                else speichertext = speichertext + "a";
            }
            if (k.getKeyCode()==KeyEvent.VK_B) {
                if (shift) speichertext = speichertext + "B";
                else speichertext = speichertext + "b";
            }
            if (k.getKeyCode()==KeyEvent.VK_C) {
                if (shift) speichertext = speichertext + "C";
                else speichertext = speichertext + "c";
            }
            if (k.getKeyCode()==KeyEvent.VK_D) {
                if (shift) speichertext = speichertext + "D";
                else speichertext = speichertext + "d";
            }
            if (k.getKeyCode()==KeyEvent.VK_E) {
                if (shift) speichertext = speichertext + "E";
                else speichertext = speichertext + "e";
            }
            if (k.getKeyCode()==KeyEvent.VK_F) {
                if (shift) speichertext = speichertext + "F";
                else speichertext = speichertext + "f";
            }
            if (k.getKeyCode()==KeyEvent.VK_G) {
                if (shift) speichertext = speichertext + "G";
                else speichertext = speichertext + "g";
            }
            if (k.getKeyCode()==KeyEvent.VK_H) {
                if (shift) speichertext = speichertext + "H";
                else speichertext = speichertext + "h";
            }
            if (k.getKeyCode()==KeyEvent.VK_I) {
                if (shift) speichertext = speichertext + "I";
                else speichertext = speichertext + "i";
            }
            if (k.getKeyCode()==KeyEvent.VK_J) {
                if (shift) speichertext = speichertext + "J";
                else speichertext = speichertext + "j";
            }
            if (k.getKeyCode()==KeyEvent.VK_K) {
                if (shift) speichertext = speichertext + "K";
                else speichertext = speichertext + "k";
            }
            if (k.getKeyCode()==KeyEvent.VK_L) {
                if (shift) speichertext = speichertext + "L";
                else speichertext = speichertext + "l";
            }
            if (k.getKeyCode()==KeyEvent.VK_M) {
                if (shift) speichertext = speichertext + "M";
                else speichertext = speichertext + "m";
            }
            if (k.getKeyCode()==KeyEvent.VK_N) {
                if (shift) speichertext = speichertext + "N";
                else speichertext = speichertext + "n";
            }
            if (k.getKeyCode()==KeyEvent.VK_O) {
                if (shift) speichertext = speichertext + "O";
                else speichertext = speichertext + "o";
            }
            if (k.getKeyCode()==KeyEvent.VK_P) {
                if (shift) speichertext = speichertext + "P";
                else speichertext = speichertext + "p";
            }
            if (k.getKeyCode()==KeyEvent.VK_Q) {
                if (shift) speichertext = speichertext + "Q";
                else speichertext = speichertext + "q";
            }
            if (k.getKeyCode()==KeyEvent.VK_R) {
                if (shift) speichertext = speichertext + "R";
                else speichertext = speichertext + "r";
            }
            if (k.getKeyCode()==KeyEvent.VK_S) {
                if (shift) speichertext = speichertext + "S";
                else speichertext = speichertext + "s";
            }
            if (k.getKeyCode()==KeyEvent.VK_T) {
                if (shift) speichertext = speichertext + "T";
                else speichertext = speichertext + "t";
            }
            if (k.getKeyCode()==KeyEvent.VK_U) {
                if (shift) speichertext = speichertext + "U";
                else speichertext = speichertext + "u";
            }
            if (k.getKeyCode()==KeyEvent.VK_V) {
                if (shift) speichertext = speichertext + "V";
                else speichertext = speichertext + "v";
            }
            if (k.getKeyCode()==KeyEvent.VK_W) {
                if (shift) speichertext = speichertext + "W";
                else speichertext = speichertext + "w";
            }
            if (k.getKeyCode()==KeyEvent.VK_X) {
                if (shift) speichertext = speichertext + "X";
                else speichertext = speichertext + "x";
            }
            if (k.getKeyCode()==KeyEvent.VK_Y) {
                if (shift) speichertext = speichertext + "Y";
                else speichertext = speichertext + "y";
            }
            if (k.getKeyCode()==KeyEvent.VK_Z) {
                if (shift) speichertext = speichertext + "Z";
                else speichertext = speichertext + "z";
            }
            if (k.getKeyCode()==KeyEvent.VK_1) {
                if (shift) speichertext = speichertext + "!";
                else speichertext = speichertext + "1";
            }
            if (k.getKeyCode()==KeyEvent.VK_2) {
                if (shift) speichertext = speichertext + "'";
                else speichertext = speichertext + "2";
            }
            if (k.getKeyCode()==KeyEvent.VK_3) {
                if (shift) speichertext = speichertext + "§";
                else speichertext = speichertext + "3";
            }
            if (k.getKeyCode()==KeyEvent.VK_4) {
                if (shift) speichertext = speichertext + "$";
                else speichertext = speichertext + "4";
            }
            if (k.getKeyCode()==KeyEvent.VK_5) {
                if (shift) speichertext = speichertext + "%";
                else speichertext = speichertext + "5";
            }
            if (k.getKeyCode()==KeyEvent.VK_6) {
                if (shift) speichertext = speichertext + "&";
                else speichertext = speichertext + "6";
            }
            if (k.getKeyCode()==KeyEvent.VK_7) {
                if (shift) speichertext = speichertext + "/";
                else speichertext = speichertext + "7";
            }
            if (k.getKeyCode()==KeyEvent.VK_8) {
                if (shift) speichertext = speichertext + "(";
                else speichertext = speichertext + "8";
            }
            if (k.getKeyCode()==KeyEvent.VK_9) {
                if (shift) speichertext = speichertext + ")";
                else speichertext = speichertext + "9";
            }
            if (k.getKeyCode()==KeyEvent.VK_0) {
                if (shift) speichertext = speichertext + "=";
                else speichertext = speichertext + "0";
            }
            // Space is accepted only in save names.
            if (k.getKeyCode()==KeyEvent.VK_SPACE) {
                speichertext = speichertext + " ";
            }
        }
        // Shift is tracked by its own press and release events and read when letters and digits
        // are mapped.
        if (k.getKeyCode()==KeyEvent.VK_SHIFT) {
            shift = true;
        }
    }
    public class MyDraw extends JPanel {
        public MyDraw() {
            
        } 
        public void paintComponent( Graphics g ) { 
            
        } 
    }
    
    /**
     * Clears the direction flags. Both an arrow and its WASD key clear the same flag, so releasing
     * either stops that direction.
     */
    public synchronized void keyReleased(KeyEvent k) {
        if (k.getKeyCode()==KeyEvent.VK_UP) {
            oben = false;
        }
        if (k.getKeyCode()==KeyEvent.VK_DOWN) {
            unten = false;
        }
        if (k.getKeyCode()==KeyEvent.VK_RIGHT) {
            rechts = false;
        }
        if (k.getKeyCode()==KeyEvent.VK_LEFT) {
            links = false;
        }
        if (k.getKeyCode()==KeyEvent.VK_W) {
            oben = false;
        }
        if (k.getKeyCode()==KeyEvent.VK_S) {
            unten = false;
        }
        if (k.getKeyCode()==KeyEvent.VK_D) {
            rechts = false;
        }
        if (k.getKeyCode()==KeyEvent.VK_A) {
            links = false;
        }
        // Releasing space (32) talks to nearby bots, unless it is typed into a save name.
        if (k.getKeyCode()==KeyEvent.VK_SPACE && !speichern) {
            pruefebots();
            kommentar = "Suche nach Bots eingeleitet";
        }
        if (k.getKeyCode()==KeyEvent.VK_SHIFT) {
            shift = false;
        }
    }
    public void keyTyped(KeyEvent k) {}

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    /**
     * Swing reports a click only for a press and release without movement between them; only then
     * are buttons dispatched.
     */
    public synchronized void mouseClicked(MouseEvent e) {
        pruefeknopf();
    }
    /**
     * The start corner is the last known mouse position, not the event's own coordinates. A left
     * press builds immediately in the editor.
     */
    public synchronized void mousePressed(MouseEvent e) {
        pressed = true;
        mX0 = mausX;
        mY0 = mausY;
        if (e.getButton() == MouseEvent.BUTTON1) {
            bauen();
        }
    }
    /**
     * In play mode, releasing the left button selects the bots inside the dragged rectangle.
     */
    public synchronized void mouseReleased(MouseEvent e) {
        pressed = false;
        if (anzeige.equals("spiel")) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                selection();
            }
        }
    }
    /**
     * Sets an invisible cursor made from a fully transparent 1 × 1 image; paintComponent draws
     * mausimg in its place.
     */
    public void mausweg() {
        setCursor(Toolkit.getDefaultToolkit().createCustomCursor(new BufferedImage(1,1,BufferedImage.TYPE_4BYTE_ABGR), new Point(0,0),"NOCURSOR"));
    }
    public void maushin() {
       setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
    }
    /**
     * Each call allocates a new image the size of the window, for example 1920 × 1080 × 4 bytes ≈
     * 8.3 MB, then renders the scene into it.
     */
    void update() {
        cImg = new BufferedImage(getWidth(), getHeight(),BufferedImage.TYPE_INT_RGB);
        Graphics g = cImg.getGraphics();
        paintComponent(g);
    } 
    
    /**
     * Panel added to the frame with a preferred size of 800 × 600 and a lowered bevel border. Its
     * painting draws the frame's scene directly onto itself.
     */
    public class Draw extends JPanel {	

        public Draw() { 
            setPreferredSize( new Dimension(800,600));
            setBorder(BorderFactory.createLoweredBevelBorder());
        }
        public void paintComponent( Graphics g ) { 
            super.paintComponent(g);
            // A diagonal line across the panel, drawn before the scene.
            g.drawLine(0,0,800,600);
            SpielalsPanel.this.paintComponent(g);
        }	
    }
}
