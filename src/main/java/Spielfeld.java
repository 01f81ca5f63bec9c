import java.awt.Color;
import java.io.Serializable;

public class Spielfeld implements Serializable {
	public Color grass = new Color(50,200,20);
	public int hoehe; 
	public int breite;
	public Feld[][] feld;
	public double prozent;
	public String name;
	int spawnX = 0;
	int spawnY = 0;
	
	public Spielfeld(String n, int b, int h, int vt) {
		name = n;
		breite = b;
		hoehe = h;
		prozent = vt;
		// Cells are indexed as feld[x][y], so the first index runs over breite and the second over
		// hoehe.
		feld = new Feld[breite][hoehe];
		for (int i = 0; i < breite; i++) {
			for (int j = 0; j < hoehe; j++) {
				boolean faktor = Random(prozent);
				// The 2x2 corner at the origin never becomes rock, which keeps the spawn cell and
				// its neighbours free.
				if (i < 2 && j < 2) {
					faktor = false;
				}
				String typ = "grass";
				if (faktor) { typ = "fels"; }	
				// Each cell is 10 pixels square, so cell i:j starts at pixel (i*10, j*10).
				feld[i][j] = new Feld(i + ":" + j, new Flaeche("feldflaeche" + i + ":" + j, i * 10, j * 10, 10, 10), faktor, typ);
			}
		}
		// This replaces the cell generated at [0][0] with the spawn cell.
		feld[0][0] = new Feld("Spielerspawn",new Flaeche("spawnflaeche", 0, 0, 10, 10), false, "spawn");
	}
	
	public boolean Random(double percent) {
		// percent is on a 0 to 100 scale; 25 gives true about one call in four, 0 never and 100
		// always.
		return (Math.random() < percent /100);
	}
	
	public String toString() {
		// The format is name#breite#hoehe# followed by every cell, with i in the outer loop; the
		// parsing constructor reads the cells back in this same order.
		String erg = "{Spielfeld}" + name + "#" + breite + "#" + hoehe + "#";
		for (int i = 0; i <breite;i++) {
			for (int j = 0; j < hoehe; j++) {
				erg = erg + feld[i][j].toString();
			}
		}
		erg = erg + "{/Spielfeld}";
		return erg;
	}
	
	
	// zum parsen
	public Spielfeld(String info) {
		// alles bis zum ersten # der name
		name = info.substring(0,info.indexOf("#"));
		// der Rest nach dem Namen
		String info2 = info.substring(info.indexOf("#")+1);
		// info2 bis zum nächsten Trennzeichen ist breite
		breite = Integer.parseInt(info2.substring(0, info2.indexOf("#")));
		// info 3 bis zum nächsten trennzeichen ist höhe
		String info3 = info2.substring(info2.indexOf("#")+1);
		// Because every part is cut at '#', the name must not contain '#'.
		hoehe = Integer.parseInt(info3.substring(0, info3.indexOf("#")));
		// info4 alles nach der höhe, dort steckt das Feld drin
		String info4 = info3.substring(info3.indexOf("#")+1);
		feld = new Feld[breite][hoehe];
		System.out.println("Spielfeld erstellt. Generiert Boden");
		// vor jedem {Feld} getrennt; das Stück vor dem ersten Feld ist die Höhe
		String[] felderinfo = info3.split("(?=\\{Feld\\})");
		info4.substring(info4.indexOf("{Feld]")+6, info4.indexOf("{/Feld}"));
		// erstes Stück vor dem ersten Feld wird übersprungen
		String[] feldinfo = new String[felderinfo.length-1];	
		for (int i = 1; i < felderinfo.length;i++) {
			feldinfo[i-1] = felderinfo[i];
		}
		int zaehler = 0;
		// The cell pieces must arrive in the same i-then-j order that toString writes.
		for(int i = 0; i < breite; i++) {
			for (int j = 0; j < hoehe;j++) {
				feld[i][j] = new Feld(feldinfo[zaehler]);
				zaehler++;
				System.out.println("Feld [" + i + "][" + j + "] generiert");
			}
		}
		System.out.println("Boden generiert");
	}
	
	
	
}
