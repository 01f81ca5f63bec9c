import java.io.Serializable;

/**
 * Implementiert einen einzelnen Spielstand
 *
 */
public class Speicherstand implements Serializable {
    /**
     * Map, die dem Stand zugrunde liegt
     */
    public Spielfeld map;

    /**
     * Liste der KI's (Bots)
     */
    public List ki;

    /**
     * Gespeicherte Position
     */
    public int x,y;

    /**
     * Name des Speicherstands
     */
    public String name;

    public Speicherstand(String info){
        // 15 is the length of "{Speicherstand}"; the text must begin with that tag.
        this.name=info.substring(15,info.indexOf("#"));
        String info2=info.substring(info.indexOf("#")+1);
        this.x=Integer.parseInt(info2.substring(0,info2.indexOf("#")));
        String info3=info2.substring(info2.indexOf("#")+1);
        this.y=Integer.parseInt(info3.substring(0,info3.indexOf("#")));
        String info4=info3.substring(info3.indexOf("#")+1);
        //Map aus dem Text erstellen
        String mapinfo = info4.substring(info4.indexOf("{Spielfeld}")+11,info4.indexOf("{/Spielfeld}"));
        System.out.println("Speicherstand erstellt. Ausstehend: Map, Bots");
        this.map=new Spielfeld(mapinfo);
        this.ki=new List();
        //Bots durchlaufen und generieren
        String[] botinfos = info4.split("#(?=\\{Bot\\})");
        for(int i=1;i<botinfos.length;i++){
            // The first piece is the map; every piece after it is one bot.
            ki.append(new Bot(botinfos[i]));
        }
    }

    /**
     * @param n Name des Speicherstands
     * @param m Spielfeld
     * @param k Liste an KI
     * @param x0 X-Position
     * @param y0 Y-Position
     */
    public Speicherstand(String n, Spielfeld m, List k, int x0, int y0) {
        name = n;
        map = m;
        ki = k;
        x = x0;
        y = y0;
    }

    /**
     * Init ohne Spielerposition
     * @param n Name des Speicherstands
     * @param m Spielfeld
     * @param k Liste an KI
     */
    public Speicherstand(String n, Spielfeld m, List k) {
        name = n;
        map = m;
        ki = k;
        x = 0;
        y = 0;
    }

    public String toString(){
        String kis="";
        ki.toFirst();
        while(ki.hasAccess()){
            // Every bot is preceded by '#', so the text holds "#{Bot}...{/Bot}" once per bot.
            kis+="#"+((Bot)ki.getObject()).toString();
            ki.next();
        }
        // The list cursor is moved to its end here, so callers must use toFirst() before reading
        // the list again.
        return "{Speicherstand}"+name+"#"+x+"#"+y+"#"+map.toString()+"#"+kis+"{/Speicherstand}";
    }
}
