/*
 * Creates the SpriteBatch, ShapeRenderer and font that every screen reaches through its game
 * field, then shows LogIn. These must exist before any screen is built, and they are freed only in
 * dispose.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class JalneTorGame extends Game {

    public SpriteBatch batch;
    public ShapeRenderer triangulos;
    public BitmapFont font;

    @Override
    public void create() {
        batch = new SpriteBatch();
        triangulos = new ShapeRenderer();
        font = new BitmapFont(Gdx.files.internal("data/font.fnt"));
        // Linear filtering keeps the glyphs smooth when text() scales them.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setScreen(new LogIn(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        triangulos.dispose();
        font.dispose();
    }
}
