package com.galvevio.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.helper.tempo.Stagioni;
import com.galvevio.ui.UiManager;
import com.utility.salvataggio.SalvataggioBusiness;
import com.utility.watereffect.WaterEffect;

/**
 * Title screen with a seasonal animated background and a water effect.
 */
public class ScreenHomepage extends ScreenAbstract {

    private static WaterEffect waterEffect = new WaterEffect();

    Stagioni stagione = Stagioni.ESTATE;

    public ScreenHomepage(GalveVio gioco) {

        super(gioco, UiManager.getInstance().homepage);

        // The effect of the screen built before (or of the class's start) is freed first.
        waterEffect.dispose();
        waterEffect = new WaterEffect();

    }

    /**
     * Replaces the base render. It clears to white, draws the looping background, draws the water
     * effect after batch.end(), and draws the UI last so it sits on top.
     */
    @Override
    public void render(float delta) {

        // ***** pulisco tutto
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // ***** aggiorno tutto
        camera.update();

        // ***** aggiorno tutti gli stati del tempo
        updateTempo(delta);

        // ***** disegno tutto
        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        // ***** disegno lo sfondo
        Animation<TextureRegion> sfondo = Assets.sfondi_produzione.get(stagione);
        batch.draw(sfondo.getKeyFrame(getStatoTempo(), true), 0, 0);

        batch.end();

        waterEffect.draw(getStatoTempo());

        // ***** disegno l'interfaccia utente
        UiManager.getInstance().disegna(getStatoTempo());

    }

    @Override
    public void show() {

        super.show();

        // Entering the homepage saves all progress and pauses the game.
        SalvataggioBusiness.salvaTutto();

        GalveVio.pausaTutto(true);

    }

}
