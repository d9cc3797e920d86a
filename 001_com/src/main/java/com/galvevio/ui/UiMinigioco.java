/*
 * Minigame UI that shows only the player's mana gem count in a coloured frame at the top centre,
 * plus any pop-ups held by the UiAbstract base. crea must run before disegna, because disegna uses
 * the frame that crea builds.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.ui.generale.CorniceImportante;

import java.util.ArrayList;

public class UiMinigioco extends UiAbstract {

    private CorniceImportante gemme;

    @Override
    public void crea() {
        int x = Costanti.centro_schermo_X;
        // Lowers the frame by its own height from the top edge so that it sits fully on screen.
        int y = Costanti.altezza_schermo - Costanti.altezza_cornice_importante;
        String nome = Assets.testi_generali.get("gemme_mana");
        gemme = new CorniceImportante(nome, Costanti.colore_light_blue, x, y);
    }

    @Override
    public void disegna(SpriteBatch batch, float statoTempo) {
        // Rebuilds the text list on every frame so the count shown always matches the current
        // value from ManaBusiness.
        ArrayList<String> testi = new ArrayList<String>();
        testi.add(ManaBusiness.getInstance().getGemmeMana() + "");
        gemme.setTesti(testi);
        gemme.draw(batch);

        // The high-priority pop-up is drawn after the normal one, so it appears on top of it.
        if (pop_up != null) pop_up.draw(batch, statoTempo);
        if (pop_up_priorita_elevata != null) pop_up_priorita_elevata.draw(batch, statoTempo);
    }
}
