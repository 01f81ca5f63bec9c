/*
 * Opens a window of its own, not the shared one, and checks the start state. The window must be
 * undecorated and show the main menu with its four buttons, a start field with 10 bots and loaded
 * images. Painting the content pane must draw the menu.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startZeigtHauptmenueMitFeldUndTexturen() throws Exception {
        SpielalsPanel f = Fenster.neu();
        assertTrue(f.isUndecorated());
        assertEquals("menue", f.anzeige);
        assertEquals(java.util.Set.of("Spielen", "Optionen", "Editor", "Beenden"), new java.util.HashSet<>(Fenster.knopfnamen(f)));
        assertNotNull(f.aktuell);
        assertEquals(10, Fenster.anzahl(f.bots));
        for (Object bild : new Object[] {f.grassimg, f.sandimg, f.steinimg, f.wasserimg, f.felsimg, f.spawnimg, f.mausimg}) assertNotNull(bild);
        // die Zeichenfläche des Fensters malt das Menü mit
        BufferedImage bild = new BufferedImage(f.getWidth(), f.getHeight(), BufferedImage.TYPE_INT_RGB);
        ((JComponent)f.getContentPane().getComponent(0)).paint(bild.getGraphics());
        // The content pane is painted into an image of the window's size, and the pixel at
        // mid-width, y 250, must be black.
        assertEquals(Color.black.getRGB(), bild.getRGB(f.getWidth()/2, 250));
        // This window is closed here because the shared @AfterAll does not close it.
        f.dispose();
    }
}
