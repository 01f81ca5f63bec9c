/*
 * Performs one update tick on the shared SpielalsPanel. First textzeit falls by one and the
 * flagged text buttons in knoepfe get their labels rebuilt from the typed text. Then, on the
 * "spiel" screen only, the bots move every second tick, and each held direction flag moves the
 * player one pixel. A move is reverted when crash finds the current field blocking, or when
 * flaechetrifft finds any bot touching the player. A repaint closes each run, whatever screen is
 * shown.
 */
import java.util.TimerTask;

/**
 * Task, der Texteingaben, Bots und Spielerbewegung aktualisiert und danach neu zeichnet
 */
class SpielalsFrameUpdateTask extends TimerTask {
    /**
     * The panel is the only state: flags, texts, lists and the player are all read from it or
     * changed on it.
     */
    final SpielalsPanel frame;

    SpielalsFrameUpdateTask(SpielalsPanel frame) {
        this.frame = frame;
    }

    public void run() {
        // This task mirrors MyFrameUpdateTask, so changes to the rules should be made in both.
        frame.textzeit--;
        // Buttons whose callback is "speichernan" get the save text plus "|" as their label, e.g.
        // "abc" becomes "abc|"; a callback of null here would throw.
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
        // The label prefix is how the button is found, and the rewrite keeps it, so the same
        // button matches on every later tick.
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
                    // "|" goes before the percent sign: gbttext "30" yields "Gebildeanteil: 30|%".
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
        // Movement is limited to the game screen; other screens see only label updates and the
        // repaint.
        if(frame.anzeige.equals("spiel")){
            if(frame.botbewegung) {
                if (frame.botwartezeit < 1) {
                    frame.botsbewegen();
                    // The counter is reset to 2 and falls every tick, this one too, so the bots move
                    // every second tick.
                    frame.botwartezeit = 2;
                }
            }
            // Because the decrement also happens while botbewegung is false, the counter drops
            // below 1 and stays there until bot movement resumes.
            frame.botwartezeit--;
            if(frame.oben){
                // Positions are pixels divided by 10.0 into grid units; the player steps up only
                // while y is greater than 0.
                if(frame.spieler.getY()/10.0>0.0){
                    frame.spieler.up();
                }
                // If crash reports the moved player hitting the current field, the single step is
                // reverted.
                if(frame.crash(frame.spieler,frame.aktuell.feld)){
                    frame.spieler.down();
                }
                // Every bot in the list is checked; a single contact with any of them is enough to
                // revert the step.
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
                // Stepping down needs the lower edge below aktuell.hoehe grid units: with hoehe 30
                // and a player 10 pixels high, y=289 gives 29.9 < 30 and steps, while y=290 gives
                // 30.0 < 30 and stops.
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
                // With aktuell.breite 40 and a player 10 pixels wide, x=389 gives 39.9 < 40 and
                // steps to 390, where the test fails and further steps right stop.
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
                // Stepping left needs x above 0, so the player never leaves the field past its
                // left edge by this step.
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
        // Repainting on every tick shows the label edits and any moves made in this run.
        frame.repaint();
    }
}
