/*
 * Shows a fixed message and waits. Any touch sets icButton, and the first frame after the touch
 * ends disposes this screen and shows Screen1.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;

/** Shown after a successful sign-up; a touch anywhere goes on to Screen1. */
public class SignSucess extends BaseScreen {

    public SignSucess(final JalneTorGame gam) {
        super(gam);
    }

    @Override
    public void render(float delta) {
        begin();
        game.batch.begin();
        game.font.setColor(colorBlue);
        text("You are signed up!", .7f, 165, 600, 18);
        game.batch.end();

        // acts on release
        if (Gdx.input.isTouched()) icButton = 1;
        else if (icButton == 1) {
            dispose();
            game.setScreen(new Screen1(game));
        }
    }
}
