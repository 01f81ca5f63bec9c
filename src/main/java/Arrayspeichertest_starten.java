/**
 * Startet Arrayspeichertest, wie es eine interaktive Java-Umgebung tut: ein Objekt erzeugen und
 * seine main aufrufen
 */
public class Arrayspeichertest_starten
{
    public static void main(String[] args)
    {
        // Forwards the arguments unchanged to main on a new instance.
        new Arrayspeichertest().main(args);
    }
}
