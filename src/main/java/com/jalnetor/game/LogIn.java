/*
 * Draws a title and one button centred at virtual (360, 600). The button is blue, and it turns red
 * once pressed. When the touch ends after a press inside it, the screen switches to SignUp.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/** The first screen, and where SignUp's back arrow returns: its one button opens SignUp. */
public class LogIn extends BaseScreen {

    public LogIn(final JalneTorGame gam) {
        super(gam);
    }

    @Override
    public void render(float delta) {
        begin();

        game.triangulos.begin(ShapeRenderer.ShapeType.Filled);
        game.triangulos.setColor(icButton == 1 ? colorRed : colorBlue);
        game.triangulos.rect((360 - 175) * xScale, (600 - 40 * scrScale) * yScale, 350 * xScale, 80 * yScale * scrScale);
        game.triangulos.end();

        game.batch.begin();
        game.font.setColor(color);
        text("LOG IN", 1, 265, 1150, 18);
        text("SIGN UP", .8f, 270, 600, 18);
        game.batch.end();

        // the button is pressed while touched and acts on release
        if (Gdx.input.isTouched()) {
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);
            // Dividing by the scales brings the touch back to virtual units, so the test below
            // uses the same numbers as the drawn rectangle.
            touchPos.x = touchPos.x / xScale;
            touchPos.y = touchPos.y / yScale;
            // The half-sizes 175 and 40 * scrScale match the drawn button. A touch outside it
            // leaves icButton as it was, so a press that slides off still opens SignUp on release.
            if (Math.abs(touchPos.x - 360) < 175 && Math.abs(touchPos.y - 600) < 40 * scrScale) icButton = 1;
        } else if (icButton == 1) {
            dispose();
            game.setScreen(new SignUp(game));
        }
    }
}
