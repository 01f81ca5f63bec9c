import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Speichert Bots in einem Array und schreibt sie in eine Datei
 */
public class Arrayspeichertest {
    /**
     * Array, in dem die Bots gespeichert werden
     */
    public Bot[] al;

    /**
     * Initialisiert das Arrayspeichertest
     */
    public Arrayspeichertest() {
            al = new Bot[5];
    }

    /**
     * Hauptmethode des Arrayspeichertest
     */
    public void main(String[] args) {
        //Erstelle 5 Bots mit Flächen und Callbacks
        for (int i = 0; i < 5; i++) {
            // Bot i sits at (10*i, 10*i) with size 10x10, so the five bots lie on a diagonal: 0,0
            // then 10,10 up to 40,40.
            al[i] = new Bot("Bot" + (i + 1), new Flaeche("flaeche", 10 * i, 10 * i, 10, 10), "sagHallo");
        }
        // The path is relative to the working directory; if the folder "main" does not exist,
        // FileWriter throws an IOException that is only printed.
        listInDatei(al,new File("main/listeee.txt"));
    }
    private static void listInDatei(Bot[] list, File datei)
    {
        try
        {
            PrintWriter pw = new PrintWriter(new FileWriter(datei), true);
            // The bound is fixed at 5, not list.length, so a shorter array throws
            // ArrayIndexOutOfBoundsException and a longer one is only partly written.
            for (int i = 0; i < 5; i++)
            {
                // Each line is the text from Bot.toString(), the same format the Bot(String)
                // constructor parses.
                pw.println(list[i]);
            }
            pw.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
