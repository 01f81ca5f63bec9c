/*
 * Checks that the text forms round-trip: a Speicherstand or Bot written by toString is read back
 * by its String constructor. Arrayspeichertest must write five bot lines that read back the same
 * way.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class TextformTest {

    @Test
    void speicherstandMitUndOhneBotsLiestSeinenTextZurueck() {
        List ki = new List();
        ki.append(new Bot("Heinz", new Flaeche("npcflaeche", 12, 7, 9, 9), "hauab"));
        ki.append(new Bot("Wache", new Flaeche("npcflaeche", 30, 20, 9, 9), "freunde"));
        // Runs once with two bots and once with an empty list.
        for (List k : new List[] {ki, new List()}) {
            Speicherstand s = new Speicherstand("Karte", new Spielfeld("Test", 4, 3, 50), k, 5, 6);
            String text = s.toString();
            // Comparing the texts checks every field without reading them one by one.
            assertEquals(text, new Speicherstand(text).toString());
        }
    }

    @Test
    void botLiestNameCallbackWartenUndFlaecheZurueck() {
        Bot b = new Bot("Komischer Elf", new Flaeche("npcflaeche", 12, 7, 9, 8), "tomatensuche");
        b.warten = 40;
        // The name contains a space and must still come back whole.
        Bot z = new Bot(b.toString());
        assertEquals("Komischer Elf", z.name);
        assertEquals("tomatensuche", z.callback);
        assertEquals(40, z.warten);
        Flaeche f = z.feld.flaeche;
        assertArrayEquals(new int[] {12, 7, 9, 8}, new int[] {f.getX(), f.getY(), f.getBreite(), f.getHoehe()});
    }

    @Test
    void arrayspeichertestSchreibtFuenfBots() throws Exception {
        // The path is relative to the working directory, and the file is deleted in finally.
        File datei = new File("main/listeee.txt");
        try {
            new Arrayspeichertest().main(new String[0]);
            java.util.List<String> zeilen = Files.readAllLines(datei.toPath());
            assertEquals(5, zeilen.size());
            for (int i = 0; i < 5; i++) {
                Bot b = new Bot(zeilen.get(i));
                assertEquals("Bot" + (i + 1), b.name);
                assertEquals(10 * i, b.feld.flaeche.getY());
            }
        } finally {
            datei.delete();
        }
    }
}
