/*
 * Keeps a grid of cells, each holding a list of game objects, and serves it to a tile path finder.
 * A cell is passable when it is empty or when every object on it is walkable, and each step costs
 * the same. Objects go into the cell given by their position. On each update a cell moves any
 * object whose position has changed into its new cell through aggiungiOggetto. Queries scan every
 * cell to find, count or remove objects by type or class, and allarga grows the grid while keeping
 * existing cells at their indexes. The grid is indexed [x][y], with x below lunghezza and y below
 * altezza.
 */
package com.galvevio.helper.negozio;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.oggetti.Porta;
import com.galvevio.helper.negozio.personaggi.Ladro;
import com.galvevio.helper.negozio.personaggi.Personaggio;
import com.utility.pathfinder.Mover;
import com.utility.pathfinder.TileBasedMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MappaGioco implements TileBasedMap {

    private int lunghezza;
    private int altezza;
    private Cella[][] mappa;
    /**
     * Marks cells the path finder has reported through pathFinderVisited; allarga replaces it with
     * a fresh all-false array of the new size.
     */
    private boolean[][] visited;

    public MappaGioco(int lunghezza, int altezza) {
        this.lunghezza = lunghezza;
        this.altezza = altezza;
        mappa = new Cella[lunghezza][altezza];
        visited = new boolean[lunghezza][altezza];
        for (int x = 0; x < lunghezza; x++) {
            for (int y = 0; y < altezza; y++) {
                mappa[x][y] = new Cella(x, y);
            }
        }
    }

    /**
     * Puts the object in the cell at its current position, so a position outside the grid throws
     * ArrayIndexOutOfBoundsException; Cella.update also calls this to move objects whose position
     * changed.
     */
    public synchronized void aggiungiOggetto(Oggetto oggetto) {
        int x = oggetto.getPosizione().getX();
        int y = oggetto.getPosizione().getY();
        mappa[x][y].aggiungi(oggetto);
    }

    /**
     * Scans every cell instead of trusting the object's position, so the object is still found
     * after its position has changed; each cell holding it drops one matching entry.
     */
    public synchronized void rimuoviOggetto(Oggetto oggetto) {
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                if (mappa[i][j].contiene(oggetto)) {
                    mappa[i][j].elimina(oggetto);
                }
            }
        }
    }

    public List<Oggetto> getOggetti(int x, int y) {
        return mappa[x][y].getOggetti();
    }

    /**
     * Returns the first object in the cell that is neither a Personaggio nor a Porta, or null if
     * the cell is empty or holds only those.
     */
    public Oggetto getOggetto(int x, int y) {
        Oggetto risposta = null;
        if (!mappa[x][y].isVuota()) {
            List<Oggetto> oggetti = mappa[x][y].getOggetti();
            for (Oggetto sing_oggetto : oggetti) {
                if (sing_oggetto instanceof Personaggio == false && sing_oggetto instanceof Porta == false) {
                    risposta = sing_oggetto;
                    break;
                }
            }
        }
        return risposta;
    }

    /**
     * A Ladro takes priority and replaces any earlier pick, so the last Ladro in the list wins;
     * with no Ladro the first other Personaggio is returned, else null. Example: [Personaggio A,
     * Ladro B] yields B.
     */
    public Personaggio getPersonaggio(int x, int y) {
        Personaggio pg = null;
        if (!mappa[x][y].isVuota()) {
            List<Oggetto> oggetti = mappa[x][y].getOggetti();
            for (Oggetto sing_oggetto : oggetti) {
                if (sing_oggetto instanceof Ladro == true) {
                    pg = (Ladro) sing_oggetto;
                } else if (sing_oggetto instanceof Personaggio == true && pg == null) {
                    pg = (Personaggio) sing_oggetto;
                }
            }
        }
        return pg;
    }

    @Override
    public int getWidthInTiles() {
        return lunghezza;
    }

    @Override
    public int getHeightInTiles() {
        return altezza;
    }

    @Override
    public void pathFinderVisited(int x, int y) {
        visited[x][y] = true;
    }

    /**
     * Outside the grid counts as blocked, an empty cell is open, and otherwise Cella.isCamminabile
     * decides, so one non-walkable object blocks the whole cell.
     */
    @Override
    public boolean blocked(Mover mover, int x, int y) {
        return outOfMap(x, y) || (!mappa[x][y].isVuota() && !mappa[x][y].isCamminabile());
    }

    /**
     * Every step costs 1, so the cheapest path is the one with the fewest steps.
     */
    @Override
    public float getCost(Mover mover, int sx, int sy, int tx, int ty) {
        return 1f;
    }

    public void draw(SpriteBatch batch, float tempo) {
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                mappa[i][j].draw(batch, tempo);
            }
        }
    }

    /**
     * Prints one text line per x index and one column per y, with O for an occupied cell and _ for
     * an empty one.
     */
    public void printMap() {
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                if (!mappa[i][j].isVuota()) {
                    System.out.print(" O");
                } else {
                    System.out.print(" _");
                }
            }
            System.out.println("");
        }
    }

    public void update(float tempo) {
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                mappa[i][j].update(tempo);
            }
        }
    }

    public int contaTipoTile(TipiTile tipo) {
        int conto = 0;
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                conto += mappa[i][j].contaTipiTile(tipo);
            }
        }
        return conto;
    }

    @Override
    public boolean outOfMap(int x, int y) {
        return (x < 0 || y < 0 || x > (lunghezza - 1) || y > (altezza - 1));
    }

    /**
     * Grows both sides by the same amount. Example: a 10x8 map with allarga(2) becomes 12x10,
     * cells 0..9 by 0..7 keep their contents, and the rest start empty; visited is reset.
     */
    public void allarga(int allargamento) {
        lunghezza += allargamento;
        altezza += allargamento;
        visited = new boolean[lunghezza][altezza];
        Cella[][] nuovaMappa = new Cella[lunghezza][altezza];
        for (int i = 0; i < nuovaMappa.length; i++) {
            for (int j = 0; j < nuovaMappa[i].length; j++) {
                nuovaMappa[i][j] = new Cella(i, j);
            }
        }
        // Old cells overwrite the fresh ones at the same indexes, so objects keep their
        // coordinates; a negative allargamento makes the new grid smaller and this loop then
        // indexes past it and throws.
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                nuovaMappa[i][j] = mappa[i][j];
            }
        }
        mappa = nuovaMappa;
    }

    public boolean contains(TipiTile tipo) {
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                for (Oggetto sing_oggetto : mappa[i][j].getOggetti()) {
                    if (sing_oggetto.getTipo() == tipo) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void rimuoviTuttoSuTile(int i, int j) {
        mappa[i][j].eliminaTutto();
    }

    public ArrayList<Oggetto> getOggettiSpecifici(TipiTile tipoOggetto) {
        ArrayList<Oggetto> oggetti = new ArrayList();
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                for (Oggetto sing_oggetto : mappa[i][j].getOggetti()) {
                    if (sing_oggetto.getTipo() == tipoOggetto) {
                        oggetti.add(sing_oggetto);
                    }
                }
            }
        }
        return oggetti;
    }

    /**
     * Each match goes through rimuoviOggetto, which scans the whole grid again for that object.
     */
    public void rimuoviTipoOggetto(TipiTile tipoOggetto) {
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                // iterate over a copy, since rimuoviOggetto changes the cell's list
                for (Oggetto sing_oggetto : new ArrayList<>(mappa[i][j].getOggetti())) {
                    if (sing_oggetto.getTipo() == tipoOggetto) {
                        rimuoviOggetto(sing_oggetto);
                    }
                }
            }
        }
    }

    /**
     * Collects every Personaggio in grid order, x outer and y inner.
     */
    public ArrayList<Personaggio> getTuttiPersonaggi() {
        ArrayList<Personaggio> personaggi = new ArrayList<>();
        for (int i = 0; i < mappa.length; i++) {
            for (int j = 0; j < mappa[i].length; j++) {
                for (Oggetto sing_oggetto : mappa[i][j].getOggetti()) {
                    if (sing_oggetto instanceof Personaggio) {
                        personaggi.add((Personaggio) sing_oggetto);
                    }
                }
            }
        }
        return personaggi;
    }

    /**
     * Prints the cell's object count and the type of each non-walkable object to standard output,
     * then returns the cell's walkability.
     */
    public boolean isCamminabile(int x, int y) {
        System.out.println(getOggetti(x, y).size());
        for (int i = 0; i < getOggetti(x, y).size(); i++) {
            Oggetto oggetto = getOggetti(x, y).get(i);
            if(!oggetto.isCamminabile()){
                System.out.println(oggetto.getTipo());
            }
        }
        return mappa[x][y].isCamminabile();
    }

    /**
     * One grid square with its coordinates and its objects in insertion order. List-changing
     * methods are synchronized on the cell, while the scanning methods read by index and catch
     * IndexOutOfBoundsException and NullPointerException raised when the list changes under them.
     */
    public class Cella {

        private List<Oggetto> oggetti = Collections.synchronizedList(new ArrayList<Oggetto>());
        Coordinate posizione_cella;

        public Cella(int x, int y) {
            oggetti = new ArrayList<>();
            this.posizione_cella = new Coordinate(x, y);
        }

        /**
         * Returns the live list, not a copy, so callers that remove entries while iterating must
         * copy it first, as rimuoviTipoOggetto does.
         */
        public synchronized List<Oggetto> getOggetti() {
            return oggetti;
        }

        public synchronized void aggiungi(Oggetto ogg) {
            oggetti.add(ogg);
        }

        public synchronized void elimina(Oggetto ogg) {
            oggetti.remove(ogg);
        }

        public synchronized boolean isVuota() {
            return oggetti.isEmpty();
        }

        /**
         * Draws each object in list order, then draws once more, at the end, a Porta whose
         * drawSopraTutto is true so it lands on top; if several qualify, only the last one found
         * is drawn again.
         */
        public void draw(SpriteBatch batch, float tempo) {
            Oggetto uscita = null;
            List<Oggetto> oggetti = getOggetti();
            for (int i = 0; i < oggetti.size(); i++) {
                try {
                    Oggetto oggetto = oggetti.get(i);
                    oggetto.draw(batch, tempo);
                    if (oggetto instanceof Porta && ((Porta) oggetto).drawSopraTutto()) {
                        uscita = oggetto;
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ex) {
                    // skip entries changed while drawing
                }
            }
            if (uscita != null) {
                uscita.draw(batch, tempo);
            }
        }

        public void update(float tempo) {
            List<Oggetto> oggetti = getOggetti();
            for (int i = 0; i < oggetti.size(); i++) {
                try {
                    Oggetto oggetto = oggetti.get(i);
                    oggetto.update(tempo);
                    // A moved object leaves this cell for the one at its new position. Stepping i
                    // back first keeps the element that shifts into slot i from being skipped: at
                    // i=2 this sets i=1, removes index 2, and the loop's i++ then visits the new
                    // element at 2.
                    if (oggetto.getPosizione().getX() != posizione_cella.getX() || oggetto.getPosizione().getY() != posizione_cella.getY()) {
                        i--;
                        oggetti.remove(i + 1);
                        aggiungiOggetto(oggetto);
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ex) {
                    // A list change during the pass ends this cell's update for the frame, and the
                    // remaining objects wait for the next call.
                    break;
                }
            }
        }

        /**
         * Compares by identity (==), not equals.
         */
        public boolean contiene(Oggetto ogg) {
            boolean contiene = false;
            List<Oggetto> oggetti = getOggetti();
            for (int i = 0; i < oggetti.size(); i++) {
                Oggetto oggetto;
                try {
                    oggetto = oggetti.get(i);
                } catch (IndexOutOfBoundsException | NullPointerException ex) {
                    break;
                }
                if (oggetto == ogg) {
                    contiene = true;
                    break;
                }
            }
            return contiene;
        }

        /**
         * An empty cell is walkable; the first non-walkable object, or a failed read while the
         * list changes, makes the cell not walkable.
         */
        public boolean isCamminabile() {
            boolean camminabile = true;
            List<Oggetto> oggetti = getOggetti();
            for (int i = 0; i < oggetti.size(); i++) {
                try {
                    Oggetto oggetto = oggetti.get(i);
                    if (oggetto.isCamminabile()) {
                        camminabile = true;
                    }else{
                        camminabile = false;
                        break;
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ex) {
                    camminabile = false;
                    break;
                }
            }
            return camminabile;
        }

        public int contaTipiTile(TipiTile tipo) {
            int conto = 0;
            List<Oggetto> oggetti = getOggetti();
            for (int i = 0; i < oggetti.size(); i++) {
                Oggetto oggetto = oggetti.get(i);
                if (oggetto.getTipo() == tipo) {
                    conto++;
                }
            }
            return conto;
        }

        /**
         * Sums bellezza only over OggettoUsabile entries, and other objects add nothing.
         */
        public long getBellezzaOggetti() {
            long conto = 0;
            List<Oggetto> oggetti = getOggetti();
            for (int i = 0; i < oggetti.size(); i++) {
                Oggetto oggetto = oggetti.get(i);
                if (oggetto instanceof OggettoUsabile) {
                    conto += oggetto.getBellezza();
                }
            }
            return conto;
        }

        public synchronized void eliminaTutto() {
            oggetti.clear();
        }
    }
}
