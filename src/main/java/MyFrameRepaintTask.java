import java.util.TimerTask;

/**
 * Task, der das Fenster neu zeichnet
 */
class MyFrameRepaintTask extends TimerTask {
    final SpielalsPanel frame;

    MyFrameRepaintTask(SpielalsPanel frame) {
        // The frame is final and is shared with the timer thread that calls run().
        this.frame = frame;
    }

    public void run() {
        // Runs on the timer thread; repaint() only queues the redraw for the AWT event thread.
        frame.repaint();
    }
}
