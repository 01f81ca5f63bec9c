/*
 * Holds one unit's name, position, size, combat values and ownership flags, and draws and moves it
 * through its Flaeche. The two constructors fill different fields: one sets the double coordinates
 * and player, the other the Flaeche and callback. Painting, selection and all four move methods
 * use only flaeche.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

public class Unit implements Serializable {
	public String name;
	public String callback;
	private double xPos, yPos, width, height, speed, hp, armor, ap;
	private boolean attackable, killable, selected;
	private int playerID;
	public Flaeche flaeche;
	String horizontal = "neu";
	String  vertikal = "neu";
	int warten = 0;
	
	/**
	 * Sets position, size and player only; flaeche stays null with this constructor.
	 */
	public Unit(String n, double x, double y, double w, double h, int p) {
		name = n;
		xPos = x;
		yPos = y;
		width = w;
		height = h;
		playerID = p;
	}
	
	/**
	 * The double position and size fields keep their default of zero here.
	 */
	public Unit(String n, Flaeche f, String cb) {
		name = n;
		flaeche = f;
		callback = cb;
		horizontal = "neu";
		vertikal = "neu";
		warten = 0;
	}
	
	public boolean selected() {
		return selected;
	}
	/**
	 * Tries nah from both sides with distance 0. selected is true if either call returns true, and
	 * false otherwise, so each call replaces the previous selection.
	 */
	public void select(Flaeche f) {
		if (f.nah(flaeche,0)) {
			selected = true;
		} else {
			if (flaeche.nah(f, 0)) {
				selected = true;
			} else {
				selected = false;
			}
		}
	}
	
	public void setFighting(double hp0, double armor0, double ap0) {
		hp = hp0;
		armor = armor0;
		ap = ap0;
	}
	
	public double getspeed() {
		return speed;
	}
	public void setspeed(double s) {
		speed = s;
	}
	
	public double getWidth() {
		return width;
	}
	
	public double getHeight() {
		return height;
	}
	
	public double getX() {
		return xPos;
	}
	public void setX(double x) {
		xPos = x;
	}
	
	public double getY() {
		return yPos;
	}
	public void setY(double y) {
		yPos = y;
	}
	
	public boolean attackable() {
		return attackable;
	}
	public boolean vulnerable() {
		return killable;
	}
	public int getPlayer() {
		return playerID;
	}
	public void setPlayer(int p) {
		playerID = p;
	}
	
	public void setInvulnerable() {
		killable = false;
	}
	
	public void setVulnerable() {
		killable = true;
	}
	
	public void setFriend() {
		attackable = false;
	}
	public void setHostile() {
		attackable = true;
	}
	
	public void paintbot (Graphics g) {
		g.setColor(Color.red);
		
		// Draws a fixed 9-pixel dot and ignores width and height. The selection ring starts 2
		// pixels further out and has a diameter of 11.
		g.fillOval(flaeche.getX(), flaeche.getY(), 9, 9);
		if (selected) {
			g.setColor(Color.green);
			g.drawOval(flaeche.getX()-2, flaeche.getY()-2, 11, 11);
		}
	}
	
	public void moveup() {
		flaeche.up();
		
	}
	
	public void movedown() {
		flaeche.down();
	}
	
	public void moveleft() {
		flaeche.left();
	}
	
	public void moveright() {
		flaeche.right();
	}
	
	/**
	 * Sets both direction strings to "nichts" and stores delay in warten.
	 */
	public void haltean(int delay) {
		horizontal = "nichts";
		vertikal = "nichts";
		warten = delay;
	}
}
