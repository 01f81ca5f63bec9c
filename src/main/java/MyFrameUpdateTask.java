/*
 * Runs one game tick for the SpielalsPanel it holds. It counts textzeit down, then rewrites the
 * labels of text-input buttons in knoepfe while their edit flags are set. Only while anzeige is
 * "spiel" does it also move the bots on alternate ticks and step the player once for each held
 * direction flag. Each player step is taken first and then undone if crash reports a hit with the
 * current field, or if flaechetrifft reports a hit with any bot. Every run ends with a repaint, so
 * the panel shows the state this tick left behind.
 */
import java.util.TimerTask;

/**
 * Task, der Texteingaben, Bots und Spielerbewegung aktualisiert und danach neu zeichnet
 */
class MyFrameUpdateTask extends TimerTask {
    /**
     * Shared panel whose public fields are both read and written here; the task keeps no state of
     * its own between runs.
     */
    final SpielalsPanel frame;

    MyFrameUpdateTask(SpielalsPanel frame) {
        this.frame = frame;
    }

    public void run() {
        frame.textzeit--;
        // While speichern is set, each button whose callback is "speichernan" shows the typed save
        // text followed by "|"; speichertext "abc" gives the label "abc|".
        if(frame.speichern){
            frame.knoepfe.toFirst();
            while(frame.knoepfe.hasAccess()){
                Flaeche co = (Flaeche)frame.knoepfe.getObject();
                if(co.callback.equals("speichernan")){
                    co.name=frame.speichertext+"|";
                }
                frame.knoepfe.next();
            }
        }
        // This block and the next two find their button by a fixed label prefix rather than by
        // callback. Each rewrite keeps that prefix, so the same button is found again on the next
        // tick.
        if(frame.botzahlaendern){
            frame.knoepfe.toFirst();
            while(frame.knoepfe.hasAccess()){
                Flaeche co = (Flaeche)frame.knoepfe.getObject();
                if(co.name.startsWith("Anzahl Bots: ")){
                    co.name="Anzahl Bots: "+frame.botmengetext+"|";
                }
                frame.knoepfe.next();
            }
        }
        if(frame.gbtaendern){
            frame.knoepfe.toFirst();
            while(frame.knoepfe.hasAccess()){
                Flaeche co = (Flaeche)frame.knoepfe.getObject();
                if(co.name.startsWith("Gebildeanteil: ")){
                    // Here the "|" sits before the percent sign: gbttext "30" gives
                    // "Gebildeanteil: 30|%".
                    co.name="Gebildeanteil: "+frame.gbttext+"|%";
                }
                frame.knoepfe.next();
            }
        }
        if(frame.namenaendern){
            frame.knoepfe.toFirst();
            while(frame.knoepfe.hasAccess()){
                Flaeche co = (Flaeche)frame.knoepfe.getObject();
                if(co.name.startsWith("Spielername: ")){
                    co.name="Spielername: "+frame.spielername+"|";
                }
                frame.knoepfe.next();
            }
        }
        // Bot and player movement happen only on the game screen; on any other screen only the
        // labels change before the repaint.
        if(frame.anzeige.equals("spiel")){
            if(frame.botbewegung) {
                if (frame.botwartezeit < 1) {
                    frame.botsbewegen();
                    // The bots move only every second tick. Reset to 2, the counter falls to 1 in
                    // this tick and to 0 in the next, so it is below 1 again on the one after.
                    frame.botwartezeit = 2;
                }
            }
            // The counter also falls while botbewegung is off, so it stays below 1 and the bots
            // move at once when movement is switched back on.
            frame.botwartezeit--;
            if(frame.oben){
                // Dividing by 10.0 turns pixels into the field's grid units; a step up is taken
                // only while y is above 0, so at y=0 the player stays put.
                if(frame.spieler.getY()/10.0>0.0){
                    frame.spieler.up();
                }
                // A step that crash reports as a hit with the current field is undone at once, one
                // pixel back the other way.
                if(frame.crash(frame.spieler,frame.aktuell.feld)){
                    frame.spieler.down();
                }
                // h records whether the moved player touches the area of any bot; the whole bot
                // list is scanned, and one hit is enough to undo the step.
                boolean h=false;
                frame.bots.toFirst();
                while(frame.bots.hasAccess()){
                    if(frame.flaechetrifft(frame.spieler,((Unit)frame.bots.getObject()).flaeche)){
                        h=true;
                    }
                    frame.bots.next();
                }
                if(h){ frame.spieler.down(); }
            }
            if(frame.unten){
                // The lower edge must stay inside aktuell.hoehe grid units: with hoehe 50 and a
                // player 10 pixels high at y=489, 49.9 < 50 allows the step to 490, while at y=490
                // the test 50.0 < 50 stops it.
                if(frame.spieler.getY()/10.0+frame.spieler.getHoehe()/10.0<frame.aktuell.hoehe){
                    frame.spieler.down();
                }
                if(frame.crash(frame.spieler,frame.aktuell.feld)){
                    frame.spieler.up();
                }
                boolean h=false;
                frame.bots.toFirst();
                while(frame.bots.hasAccess()){
                    if(frame.flaechetrifft(frame.spieler,((Unit)frame.bots.getObject()).flaeche)){
                        h=true;
                    }
                    frame.bots.next();
                }
                if(h){ frame.spieler.up(); }
            }
            if(frame.rechts){
                // Same bound on the right: x plus the player's width, in tenths, must be below
                // aktuell.breite before the step is taken.
                if(frame.spieler.getX()/10.0+frame.spieler.getBreite()/10.0<frame.aktuell.breite){
                    frame.spieler.right();
                }
                if(frame.crash(frame.spieler,frame.aktuell.feld)){
                    frame.spieler.left();
                }
                boolean h=false;
                frame.bots.toFirst();
                while(frame.bots.hasAccess()){
                    if(frame.flaechetrifft(frame.spieler,((Unit)frame.bots.getObject()).flaeche)){
                        h=true;
                    }
                    frame.bots.next();
                }
                if(h){ frame.spieler.left(); }
            }
            if(frame.links){
                if(frame.spieler.getX()/10.0>0.0){
                    frame.spieler.left();
                }
                if(frame.crash(frame.spieler,frame.aktuell.feld)){
                    frame.spieler.right();
                }
                boolean h=false;
                frame.bots.toFirst();
                while(frame.bots.hasAccess()){
                    if(frame.flaechetrifft(frame.spieler,((Unit)frame.bots.getObject()).flaeche)){
                        h=true;
                    }
                    frame.bots.next();
                }
                if(h){ frame.spieler.right(); }
            }
        }
        // The repaint runs on every tick, even outside the game screen, so label edits show up
        // without any movement.
        frame.repaint();
    }
}
