/*
 * Shows a sign-up form and sends the entered account data to a web service. The constructor builds
 * three text fields on a scene2d Stage laid out in a 720×1200 virtual space, and render draws the
 * buttons and captions by scaling that same space to the real screen. Each frame, render first
 * draws, then hit-tests any touch and records which button is under it; the action for that button
 * runs on the first frame with no touch. A valid form calls signUp, whose HTTP callback sets the
 * shared volatile flags that render reads on later frames to show an error or move to the next
 * screen.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

import java.util.HashMap;
import java.util.Map;

public class SignUp implements Screen {

    /**
     * Virtual layout size: every position and size passed to rectangulo, the hit tests and the
     * font draws is in this 720×1200 space and is multiplied by xScale or yScale when drawn.
     */
    public static final float VIRTUAL_SCREEN_HEIGHT=1200;
    public static final float VIRTUAL_SCREEN_WIDTH=720;
    /**
     * Hold the wrapped username and password that signUp sent last; the response callback writes
     * these exact strings to preferences on success.
     */
    public static String user2="";
    public static String password3="";
    /**
     * Shared scratch values reused for every draw and hit test in render; each block sets them
     * just before use, so nothing may rely on their value from an earlier block.
     */
    float fontShift;
    float height;
    int index;
    float imScale;
    float lineWidth;
    Map parameters;
    Vector2 pos;
    Preferences preferences;
    String responseText;
    float width;
    float x;
    float xEnd;
    float y;
    float yEnd;
    boolean male = false;
    boolean female = false;
    /**
     * Set when a request is started and cleared by the HTTP callbacks; while true, render ignores
     * touches so no second request can start. Volatile because the callbacks run off the render
     * thread.
     */
    volatile boolean connecting = false;
    /**
     * Set by the HTTP callback on a CORRECT reply; render checks it each frame and then changes
     * screen.
     */
    volatile boolean end = false;
    final JalneTorGame game;
    float xRes;
    float yRes;
    float xScale;
    float yScale;
    float scrScale;
    /**
     * Button pressed in the current touch: 0 none, 1 sign up, 2 male, 3 female, 4 to 9 the six age
     * buttons. icButton2 is 1 when the back arrow was hit.
     */
    int icButton;
    int icButton2;
    /**
     * Chosen age bracket, 0 while none is picked and 1 to 6 in the order the age buttons are
     * drawn.
     */
    int iAge;
    /**
     * Selects the message shown at the top: 0 shows the title, 1 to 12 pick one of the texts in
     * render, 8 means a request is in progress. Written by both render and the HTTP callbacks.
     */
    volatile int iError;
    Vector3 touchPos;
    Color color;
    Color colorBlue;
    Color colorBackground;
    Color colorRed;
    Texture textureLogo;
    Texture textureGame1;
    Texture textureButtons;
    TextureRegion tmpImage;
    TextureRegion arrowImage;
    OrthographicCamera camera;
    private Skin skin;
    private Stage stage;
    private TextField user;
    private Label labelMessage;
    private Label labelMessage2;
    private TextField password;
    private TextField password2;

    public SignUp(final JalneTorGame gam){
        this.game = gam;

        xRes=Gdx.graphics.getWidth();
        yRes=Gdx.graphics.getHeight();
        // Ratios from virtual to real pixels, for example 1.5 and 1.6 on a 1080×1920 screen.
        xScale=xRes/VIRTUAL_SCREEN_WIDTH;
        yScale=yRes/VIRTUAL_SCREEN_HEIGHT;
        // Aspect ratio relative to the virtual one (720/1200 = 0.6): 1.0 on a 720×1200 screen,
        // 0.9375 on 1080×1920, capped at 1.4 on wide screens. Vertical sizes are multiplied by it.
        scrScale=(xRes/yRes)/.6f;
        if (scrScale>1.4f) scrScale=1.4f;
        icButton=0;
        icButton2 = 0;
        iAge=0;
        iError=0;

        // let the system handle the back key
        Gdx.input.setCatchBackKey (false);

        touchPos=new Vector3();

        color=new Color (1,1,1,1);
        colorBlue=new Color (0,0.21f,0.32f,1);
        colorBackground=new Color (0.2f,.2f,.2f,1);
        colorRed = new Color(1,0,0.2f,1);

        textureLogo = new Texture(Gdx.files.internal("data/brain.png"));
        textureLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureGame1 = new Texture(Gdx.files.internal("data/Brain2.png"));
        textureGame1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureButtons = new Texture(Gdx.files.internal("data/buttons.png"));
        textureButtons.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // get images to draw
        tmpImage = new TextureRegion(textureGame1,0,0,256,256);
        // Back arrow picture drawn at the top left; its hit test near the end of the touch block
        // uses the same 234×170 size and 0.2 scale.
        arrowImage = new TextureRegion(textureButtons,0,0,234,170);


        // camera configuration
        camera = new OrthographicCamera();
        // y points up with the origin at the bottom left, in real pixels; the touch code relies on
        // unproject using this camera.
        camera.setToOrtho(false, xRes, yRes);

    // txtfields

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        stage = new Stage();
        // stage has ui and receives input
        Gdx.input.setInputProcessor(stage);

        // Empty labels sit between the text fields as spacers, so the fields come out in the order
        // username, password, repeat password.
        final VerticalGroup vg = new VerticalGroup().space(3).pad(5).fill();
        vg.setBounds(0, 0, VIRTUAL_SCREEN_WIDTH, VIRTUAL_SCREEN_HEIGHT);

        BitmapFont font = skin.getFont("default-font");
        font.getData().setScale(1.0f);
        user = new TextField("", skin);
        labelMessage = new Label("", skin);
        labelMessage2 = new Label("", skin);
        password = new TextField("", skin);
        password2 = new TextField("", skin);

        vg.addActor(user);
        vg.addActor(labelMessage);
        vg.addActor(password);
        vg.addActor(labelMessage2);
        vg.addActor(password2);
        password.setPasswordMode(true);
        password.setPasswordCharacter('*');
        password2.setPasswordMode(true);
        password2.setPasswordCharacter('*');

        vg.padTop(200);
        vg.padLeft(100);
        vg.padRight(100);

        stage.addActor(vg);
        // The stage camera sees exactly the virtual area, centred at its middle (360, 600), so the
        // group's bounds of 0,0 to 720,1200 fill the screen whatever its real size.
        stage.getCamera().viewportWidth = VIRTUAL_SCREEN_WIDTH;
        stage.getCamera().viewportHeight = VIRTUAL_SCREEN_HEIGHT;
        stage.getCamera().position.set(360 , 600, 0.0f);
    }

    /**
     * Draws a rectangle centred on (xPos, yPos) in virtual units, with its height stretched by
     * scrScale, then scaled to pixels. With filled 0 it paints a second, background-coloured
     * rectangle inset by lineWidth (5) over the first, leaving an outline. It writes the shared x
     * and y fields and must be called between begin and end of game.triangulos.
     */
    public void rectangulo(float xPos,float yPos,float rectWidth,float rectHeight,Color col,int filled){

        lineWidth=5;
        x=xPos;
        y=yPos;
        game.triangulos.setColor(col);
        // Example at scale 1: the sign-up button (360, 100, 350×80) covers x 185 to 535 and y 60
        // to 140.
        game.triangulos.rect((x-rectWidth/2)*xScale,(y-(rectHeight/2)*scrScale)*yScale,xScale*rectWidth,yScale*rectHeight*scrScale);
        if (filled==0) {
            game.triangulos.setColor(colorBackground);
            game.triangulos.rect((x-rectWidth/2+lineWidth)*xScale,(y-(rectHeight/2-lineWidth)*scrScale)*yScale,(rectWidth-2*lineWidth)*xScale,(rectHeight-2*lineWidth)*yScale*scrScale);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(.5f, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // tell the camera to update its matrices.
        camera.update();

        // tell the JalneTorGame.batch to render in the coordinate system specified by the camera.
        game.batch.setProjectionMatrix(camera.combined);
        game.triangulos.setProjectionMatrix(camera.combined);

        // Draw squares
        game.triangulos.begin(ShapeRenderer.ShapeType.Filled);

        // A button turns red while it is the one being touched (icButton 1) or is the current
        // choice (male, female, iAge), and blue otherwise.
        if (icButton==1) rectangulo(360, 100, 350, 80,colorRed,1); else rectangulo(360, 100, 350, 80,colorBlue,1);
        if (male) rectangulo(240, 560, 180,60,colorRed,1); else rectangulo(240, 560, 180,60,colorBlue,1);
        if (female) rectangulo(480, 560, 180,60,colorRed,1); else rectangulo(480, 560, 180,60,colorBlue,1);
        if (iAge==1) rectangulo(180, 400, 130,50,colorRed,1); else rectangulo(180, 400, 130,50,colorBlue,1);
        if (iAge==2) rectangulo(360, 400, 130,50,colorRed,1); else rectangulo(360, 400, 130,50,colorBlue,1);
        if (iAge==3) rectangulo(540, 400, 130,50,colorRed,1); else rectangulo(540, 400, 130,50,colorBlue,1);
        if (iAge==4) rectangulo(180, 290, 130,50,colorRed,1); else rectangulo(180, 290, 130,50,colorBlue,1);
        if (iAge==5) rectangulo(360, 290, 130,50,colorRed,1); else rectangulo(360, 290, 130,50,colorBlue,1);
        if (iAge==6) rectangulo(540, 290, 130,50,colorRed,1); else rectangulo(540, 290, 130,50,colorBlue,1);

        game.triangulos.end();

        // begin a new batch and draw the images and text
        game.batch.begin();

        game.batch.setColor(color);
        imScale=.2f;x=30;y=1150;width=234;height=170;
        // Centred on (30, 1150): 234×0.2 = 46.8 units wide and 34×scrScale units high.
        game.batch.draw(arrowImage, x*xScale-(width*imScale*xScale/2), y*yScale-(height*imScale*scrScale*yScale/2), 0, 0, 1*width*imScale*xScale , 1*height*imScale*scrScale*yScale, 1, 1, 0);

        // Draw images
        game.batch.setColor(color);
        imScale=.3f;x=660;y=1100;width=256;height=256;
        game.batch.draw(tmpImage, (x-(width*imScale/2))*xScale,(y-(height*imScale*scrScale/2))*yScale, 0, 0, 1*width*imScale*xScale , 1*height*imScale*yScale*scrScale, 1, 1, 0);

        // Draw text
        if (iError==0) {
            // game.font is shared, so each text sets its own scale and colour right before
            // drawing; each scale multiplies the base scale by xScale and by yScale·scrScale.
            game.font.setColor(color);
            fontShift=18;
            x = 250;
            y = 1150;
            game.font.getData().setScale(1 * xScale, 1 * yScale * scrScale);
            game.font.draw(game.batch, "SIGN UP", x * xScale, (y + fontShift * scrScale) * yScale);
        } else
        if(iError==1){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 70;
            y = 1100;
            game.font.getData().setScale(.4f * xScale, .4f * yScale * scrScale);
            game.font.draw(game.batch, "Sorry, the username must have at least 4 characters", x * xScale, (y + fontShift * scrScale) * yScale);
        } else
        if(iError==2){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 70;
            y = 1100;
            game.font.getData().setScale(.37f * xScale, .37f * yScale * scrScale);
            game.font.draw(game.batch, "Sorry, the username must have less than 15 characters", x * xScale, (y + fontShift * scrScale) * yScale);
        } else
        if(iError==3){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 70;
            y = 1100;
            game.font.getData().setScale(.4f * xScale, .4f * yScale * scrScale);
            game.font.draw(game.batch, "Sorry, the password must have at least 4 characters", x * xScale, (y + fontShift * scrScale) * yScale);
        } else
        if(iError==4){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 70;
            y = 1100;
            game.font.getData().setScale(.37f * xScale, .37f * yScale * scrScale);
            game.font.draw(game.batch, "Sorry, the password must have less than 15 characters", x * xScale, (y + fontShift * scrScale) * yScale);
        } else
        if(iError==5){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 130;
            y = 1100;
            game.font.getData().setScale(.45f * xScale, .45f * yScale * scrScale);
            game.font.draw(game.batch, "Sorry, the passwords do not match", x * xScale, (y + fontShift * scrScale) * yScale);
        } else
        if(iError==6){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 130;
            y = 1100;
            game.font.getData().setScale(.45f * xScale, .45f * yScale * scrScale);
            game.font.draw(game.batch, "Please select male or female", x * xScale, (y + fontShift * scrScale) * yScale);
        }   else
        if(iError==7){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 130;
            y = 1100;
            game.font.getData().setScale(.45f * xScale, .45f * yScale * scrScale);
            game.font.draw(game.batch, "Please select your range of age", x * xScale, (y + fontShift * scrScale) * yScale);
        }   else
        if(iError==8){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 260;
            y = 1100;
            game.font.getData().setScale(.55f * xScale, .55f * yScale * scrScale);
            game.font.draw(game.batch, "Conecting...", x * xScale, (y + fontShift * scrScale) * yScale);
        }   else
        if(iError==9){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 130;
            y = 1100;
            game.font.getData().setScale(.45f * xScale, .45f * yScale * scrScale);
            game.font.draw(game.batch, "Network error, please try again", x * xScale, (y + fontShift * scrScale) * yScale);
        }   else
        if(iError==10){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 70;
            y = 1100;
            game.font.getData().setScale(.4f * xScale, .4f * yScale * scrScale);
            game.font.draw(game.batch, "This username is used please choose another one", x * xScale, (y + fontShift * scrScale) * yScale);
        }else
        if(iError==11){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 70;
            y = 1100;
            game.font.getData().setScale(.4f * xScale, .4f * yScale * scrScale);
            game.font.draw(game.batch, "Sorry, blank spaces are not allowed on user name", x * xScale, (y + fontShift * scrScale) * yScale);
        }else
        if(iError==12){
            game.font.setColor(colorRed);
            fontShift=18;
            x = 70;
            y = 1100;
            game.font.getData().setScale(.4f * xScale, .4f * yScale * scrScale);
            game.font.draw(game.batch, "Sorry, blank spaces are not allowed on password", x * xScale, (y + fontShift * scrScale) * yScale);
        }

        // Resets the colour to white, since a red error message may have left it set.
        game.font.setColor(1,1,1,1);
        fontShift=18;
        x = 270;
        y = 100;
        game.font.getData().setScale(.8f * xScale, .8f * yScale * scrScale);
        game.font.draw(game.batch, "SIGN UP", x * xScale, (y + fontShift * scrScale) * yScale);

        fontShift=16;
        x = 200;
        y = 560;
        game.font.getData().setScale(.7f * xScale, .7f * yScale * scrScale);
        game.font.draw(game.batch, "Male", x * xScale, (y + fontShift * scrScale) * yScale);
        fontShift=16;
        x = 415;
        y = 560;
        game.font.getData().setScale(.7f * xScale, .7f * yScale * scrScale);
        game.font.draw(game.batch, "Female", x * xScale, (y + fontShift * scrScale) * yScale);
        fontShift=15;
        x = 155;
        y = 400;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "0-8", x * xScale, (y + fontShift * scrScale) * yScale);
        fontShift=15;
        x = 330;
        y = 400;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "9-18", x * xScale, (y + fontShift * scrScale) * yScale);
        fontShift=15;
        x = 495;
        y = 400;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "19-30", x * xScale, (y + fontShift * scrScale) * yScale);
        fontShift=15;
        x = 140;
        y = 290;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "31-50", x * xScale, (y + fontShift * scrScale) * yScale);
        fontShift=15;
        x = 320;
        y = 290;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "51-70", x * xScale, (y + fontShift * scrScale) * yScale);
        fontShift=15;
        x = 510;
        y = 290;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "70-", x * xScale, (y + fontShift * scrScale) * yScale);

        game.font.setColor(0,0.21f,0.32f,1);
        fontShift=18;
        x = 320;
        y = 470;
        game.font.getData().setScale(.7f * xScale, .7f * yScale * scrScale);
        game.font.draw(game.batch, "Age", x * xScale, (y + fontShift * scrScale) * yScale);

        fontShift=25;
        x = 105;
        y = 1010;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "Username", x * xScale, (y + fontShift * scrScale) * yScale);

        fontShift=25;
        x = 105;
        y = 865;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "Password", x * xScale, (y + fontShift * scrScale) * yScale);

        fontShift=25;
        x = 105;
        y = 720;
        game.font.getData().setScale(.6f * xScale, .6f * yScale * scrScale);
        game.font.draw(game.batch, "Re-Password", x * xScale, (y + fontShift * scrScale) * yScale);

        game.batch.end();

        game.batch.begin();
        // Drawn after the captions so the text fields appear on top of them.
        stage.draw();
        game.batch.end();

       // check touch or drag
        if (Gdx.input.isTouched() && !connecting) {
            // Example on 1080×1920: a touch at screen (540, 1760) unprojects to (540, 160), since
            // the camera flips y, and dividing gives virtual (360, 100), inside the sign-up
            // button.
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);
            touchPos.x=touchPos.x/xScale;
            touchPos.y=touchPos.y/yScale;

            // check buttons
            imScale = 1; width = 350; height = 80; x = 360 - width * imScale / 2; y = 100 - height * imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 1;

            imScale = 1; width = 180; height = 60; x = 240 - width*imScale / 2; y = 560 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 2;

            imScale = 1; width = 180; height = 60; x = 480 - width*imScale / 2; y = 560 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 3;

            imScale = 1; width = 130; height = 50; x = 180 - width*imScale / 2; y = 400 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 4;

            imScale = 1; width = 130; height = 50; x = 360 - width*imScale / 2; y = 400 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 5;

            imScale = 1; width = 130; height = 50; x = 540 - width*imScale / 2; y = 400 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 6;

            imScale = 1; width = 130; height = 50; x = 180 - width*imScale / 2; y = 290 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 7;

            imScale = 1; width = 130; height = 50; x = 360 - width*imScale / 2; y = 290 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 8;

            imScale = 1; width = 130; height = 50; x = 540 - width*imScale / 2; y = 290 - height*imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton = 9;

            imScale = .2f; width = 234; height = 170; x = 30 - width * imScale / 2; y = 1150 - height * imScale * scrScale / 2;
            xEnd = x + (width * imScale); yEnd = y + (height * imScale * scrScale);
            if (touchPos.x > (x) && touchPos.x < (xEnd) && touchPos.y > (y) && touchPos.y < (yEnd))
                icButton2 = 1;

        } else {
            // handle the sign up button

            if (icButton == 1) {
                // Only the first failing rule is shown, in this order: username length, spaces,
                // username too long, then the same for the password, match, gender, age. For
                // example "ab" gives code 1 even if the passwords differ. Valid lengths are 4 to
                // 14 characters.
                if(user.getText().length() < 4)
                {
                    iError=1;
                }
                else
                if(user.getText().contains(" "))
                {
                    iError=11;
                }
                else
                if(user.getText().length() > 14)
                {
                    iError=2;
                }
                else
                if(password.getText().length() < 4)
                {
                    iError=3;
                }
                else
                if(password.getText().contains(" "))
                {
                    iError=12;
                }
                else

                if(password.getText().length() > 14)
                {
                    iError=4;
                }
                else
                    if(!password.getText().equals(password2.getText()))
                {
                    iError=5;
                }
                else
                if(!male && !female)
                {
                    iError=6;
                }
                else
                    if(iAge==0)
                    {
                        iError=7;
                    }
                else
                {
                        iError=8;
                        // Set before the call so no touch this frame or later can start a second
                        // request before a callback answers.
                        connecting=true;
                        signUp(user.getText(), password.getText());
                }
            } else    if (icButton == 2) {
                male = true;
                female = false;
            }
            else    if (icButton == 3) {
                female = true;
                male = false;
            }
            else    if (icButton >3) {
                // Maps age buttons 4 to 9 onto brackets 1 to 6.
                iAge = icButton-3;
            }

            //check back button
            if (icButton2 == 1){
                dispose();
                game.setScreen(new LogIn(game));
            }
            icButton2 = 0;

            // unTouch buttons
            icButton = 0;
        }

        // the B key returns to the main screen
        if (Gdx.input.isKeyPressed(Input.Keys.B)) {
            // The B key leaves for Screen1 after freeing this screen's resources, like the other
            // screen changes here.
            dispose();
            game.setScreen(new Screen1(game));
        }

        // end is set by the HTTP callback on another thread, so the screen change happens here on
        // the render thread on the next frame.
        if (end){
            dispose();
            game.setScreen(new SignSucess(game));
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

        textureButtons.dispose();textureLogo.dispose();textureGame1.dispose();
        stage.dispose();
        skin.dispose();
    }

    /**
     * Sends the form as a POST without blocking and returns at once; the result comes back later
     * through the listener. The user and password arguments hide the text field fields of the same
     * names, so inside this method they are the plain strings.
     */
    public void signUp(final String user,final String password) {

        parameters = new HashMap<String, String>();
        // id holds the gender, and it is female whenever male is false; render has already made
        // sure one of the two was chosen.
        if (male) parameters.put("id", "male"); else parameters.put("id", "female");
        // id2 is the age bracket as text, "1" to "6".
        parameters.put("id2", ""+iAge);
        // The password goes between fixed literal text and two random numbers, which always have 5
        // and then 4 digits because the ranges are inclusive. So a 4-character password always
        // produces a string of the same length. The result is kept in the static field for the
        // success callback.
        password3 = "jkA6CducQXqzPyeyGY47Fi711"+ MathUtils.random(10000,99999)+ password + MathUtils.random(1000,9999)+"F62kiGjjiS793A24lkel";
        parameters.put("id3", password3);
        // The username is wrapped the same way, with two 5-digit random numbers.
        user2 = "rtyj12Th3912my"+ MathUtils.random(10000,99999)+ user + MathUtils.random(10000,99999)+"hjdFjsdas73edksdFjdsHlsd";
        parameters.put("id4", user2);

        final Net.HttpRequest httpPost = new Net.HttpRequest(Net.HttpMethods.POST);

        httpPost.setUrl("https://signup-service.example/WebServiceMindGame/signup.php");

        httpPost.setContent(HttpParametersUtils.convertHttpParameters(parameters));
        httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");

        Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {


                responseText = httpResponse.getResultAsString();
                Gdx.app.log("Status code ", "" + httpResponse.getStatus().getStatusCode());
                Gdx.app.log("Result ", responseText);

                // The reply text must match exactly; any other text, including one with extra
                // whitespace, is treated as a network error (code 9).
                if(responseText.equals("USED")) {

                    iError=10;
                    connecting=false;
                }
                else
                    if(responseText.equals("CORRECT")) {
                        // Saves the strings that were actually sent (the wrapped forms, not the
                        // typed text) under keys string1 and string2; flush writes them to
                        // storage.
                        preferences = Gdx.app.getPreferences("com.fample.myData");

                        preferences.putString("string1", user2);
                        preferences.putString("string2", password3);
                        preferences.flush();
                        // connecting stays true here, so touches remain blocked until render sees
                        // end and changes screen.
                        end = true;
                    }
                    else {
                        iError=9;
                        connecting=false;
                    }
            }

            @Override
            public void failed(Throwable t) {

                Gdx.app.log("Failed ", t.getMessage());

                // Both failure paths clear connecting so the user can submit again, and show code
                // 9.
                connecting=false;
                iError=9;

            }

            @Override
            public void cancelled() {


                connecting=false;
                iError=9;

            }
        };
        Gdx.net.sendHttpRequest(httpPost, httpResponseListener);

    }
}
