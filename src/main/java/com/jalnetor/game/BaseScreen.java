/*
 * Holds what the screens below need to draw one fixed virtual layout in any window. The
 * constructor reads the window size once and turns it into scale factors and a pixel camera, so
 * later resizes do not change them. Each screen calls begin() at the start of render. It then
 * multiplies its virtual coordinates by xScale and yScale, and it uses text() for labels.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

/** What the screens around SignUp share with it: the virtual 720x1200 layout, its scales, camera and colours. */
abstract class BaseScreen extends ScreenAdapter {

    final JalneTorGame game;
    float xRes;
    float yRes;
    float xScale;
    float yScale;
    float scrScale;
    /**
     * The button held at present: 0 means none and 1 means pressed. Screens act when the touch
     * ends while this is still 1.
     */
    int icButton;
    Vector3 touchPos = new Vector3();
    Color color = new Color(1, 1, 1, 1);
    Color colorBlue = new Color(0, 0.21f, 0.32f, 1);
    Color colorRed = new Color(1, 0, 0.2f, 1);
    OrthographicCamera camera;

    BaseScreen(final JalneTorGame gam) {
        this.game = gam;

        xRes = Gdx.graphics.getWidth();
        yRes = Gdx.graphics.getHeight();
        xScale = xRes / SignUp.VIRTUAL_SCREEN_WIDTH;
        yScale = yRes / SignUp.VIRTUAL_SCREEN_HEIGHT;
        // Width over height divided by .6 is 1 for the layout's 3:5 shape. For example, 480x800
        // gives 0.6/.6 = 1. A wider 1000x800 gives about 2.08, which is cut to 1.4 below. Drawn
        // heights are multiplied by this value.
        scrScale = (xRes / yRes) / .6f;
        if (scrScale > 1.4f) scrScale = 1.4f;

        camera = new OrthographicCamera();
        // The camera works in real pixels with y pointing up. Unproject therefore gives pixels
        // that the screens divide by the scales to get virtual units.
        camera.setToOrtho(false, xRes, yRes);
    }

    // clears the screen and points game.batch and game.triangulos at the camera
    void begin() {
        Gdx.gl.glClearColor(.5f, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        game.triangulos.setProjectionMatrix(camera.combined);
    }

    // draws text at the virtual point (x, y), scaled as SignUp scales it
    void text(String text, float scale, float x, float y, float fontShift) {
        game.font.getData().setScale(scale * xScale, scale * yScale * scrScale);
        game.font.draw(game.batch, text, x * xScale, (y + fontShift * scrScale) * yScale);
    }
}
