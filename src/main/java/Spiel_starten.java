/*
 * Opens the game window by creating a SpielalsPanel as the JFrame and adding to it a plain JPanel
 * that takes the frame's background color.
 */
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Spiel_starten
{

    public Spiel_starten(){
        JFrame frame = new SpielalsPanel();
        JPanel panel = new JPanel();
        panel.setBackground(frame.getBackground());
        frame.add(panel);
        panel.setVisible(true);
    }
    public static void main(String[] args)
    {
        JFrame frame = new SpielalsPanel();
        JPanel panel = new JPanel();
        panel.setBackground(frame.getBackground());
        frame.add(panel);
        panel.setVisible(true);
    }

}
