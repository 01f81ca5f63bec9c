import java.util.TimerTask;

/**
 * Task, der das Fenster neu zeichnet
 */
class SpielalsFrameRepaintTask extends TimerTask {
    final SpielalsPanel frame;

    SpielalsFrameRepaintTask(SpielalsPanel frame) {
        this.frame = frame;
    }

    public void run() {
        // Runs on the timer thread; repaint() only schedules the actual drawing on the AWT event
        // thread.
        frame.repaint();
    }
}
