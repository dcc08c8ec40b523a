/*
 * Draws the logo texture each frame, 256 units wide and centred at virtual (360, 600). The screen
 * has no input handling, so nothing here leads to another screen.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/** The main screen: the game's logo. */
public class Screen1 extends BaseScreen {

    Texture textureLogo;

    public Screen1(final JalneTorGame gam) {
        super(gam);
        textureLogo = new Texture(Gdx.files.internal("data/brain.png"));
        textureLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void render(float delta) {
        begin();
        game.batch.begin();
        game.batch.setColor(color);
        game.batch.draw(textureLogo, (360 - 128) * xScale, (600 - 128 * scrScale) * yScale, 256 * xScale, 256 * yScale * scrScale);
        game.batch.end();
    }

    @Override
    public void dispose() {
        // Game.setScreen only hides a screen, so the texture, loaded in the constructor, is freed
        // only when this is called.
        textureLogo.dispose();
    }
}
