/*
 * Runs the real screens frame by frame without a window. The headless application supplies
 * Gdx.app, files and net, while GL, the graphics size and input are Mockito mocks whose answers
 * read static fields set by the tests. Each test builds a fresh JalneTorGame and taps
 * virtual-layout points converted to the mocked 480x800 pixels. Form tests reach the scene2d Stage
 * that a screen installs and type into its fields. The last test starts the local sign-up service
 * from stubs as a separate JVM and sends the game's HTTPS through it as a proxy.
 */
package com.jalnetor.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.invocation.InvocationOnMock;

/** The real screens as JalneTorGame joins them, on the headless backend with a mocked GL, a 480x800 screen and mocked input. */
class GameTest {

    static JalneTorGame game;
    static Stage stage;
    /**
     * The mocks read these at each call, so setting one changes what the next frame sees.
     */
    static volatile boolean touched;
    static volatile boolean keyB;
    /**
     * Pixel coordinates with y counted down from the top, as Gdx.input reports them.
     */
    static int touchX;
    static int touchY;

    @BeforeAll
    static void startHeadless() {
        // This sets the Gdx globals itself, so the mocks must be assigned after it.
        new HeadlessApplication(new ApplicationAdapter() {});
        // Every GL call goes through gl() below.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, GameTest::gl);
        Gdx.graphics = mock(Graphics.class);
        // 480x800 gives xScale = yScale = 2/3 and scrScale = 0.6/.6 = 1.
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        Gdx.input = mock(Input.class);
        when(Gdx.input.isTouched()).thenAnswer(call -> touched);
        when(Gdx.input.getX()).thenAnswer(call -> touchX);
        when(Gdx.input.getY()).thenAnswer(call -> touchY);
        when(Gdx.input.isKeyPressed(Input.Keys.B)).thenAnswer(call -> keyB);
        // Keeps whatever a screen installs as its input processor. The assignment throws
        // ClassCastException if that is not a Stage.
        doAnswer(call -> stage = call.getArgument(0)).when(Gdx.input).setInputProcessor(any());
    }

    // GL objects get a name, shaders compile and link; the rest does nothing
    static Object gl(InvocationOnMock call) throws Throwable {
        String name = call.getMethod().getName();
        // ShaderProgram treats 0 from glCreateShader as failure, so every created or generated
        // object gets the name 1.
        if (call.getMethod().getReturnType() == int.class && (name.startsWith("glCreate") || name.startsWith("glGen"))) return 1;
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = call.getArgument(1);
            // Writing 1 into the status buffer makes ShaderProgram see a successful compile and
            // link.
            if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) call.<IntBuffer>getArgument(2).put(0, 1);
        }
        // All other calls get 0, false or null, and void calls do nothing.
        return RETURNS_DEFAULTS.answer(call);
    }

    @BeforeEach
    void startGame() {
        // Clears input left over from a test that stopped mid-tap, so the new game starts
        // untouched.
        touched = keyB = false;
        game = new JalneTorGame();
        game.create();
    }

    // touches the point (x, y) of the virtual 720x1200 layout for one frame, then lets go for one
    static void tap(float x, float y) {
        // For example, tap(360, 600) gives touchX = 360*480/720 = 240 and touchY = 800 -
        // 600*800/1200 = 400. The y is flipped because input counts from the top and the layout
        // from the bottom.
        touchX = Math.round(x * 480 / SignUp.VIRTUAL_SCREEN_WIDTH);
        touchY = Math.round(800 - y * 800 / SignUp.VIRTUAL_SCREEN_HEIGHT);
        touched = true;
        // The first frame presses, setting icButton on the touched button. The second frame sees
        // the release and acts, as the screens require.
        game.render();
        touched = false;
        game.render();
    }

    static SignUp openForm() {
        tap(360, 600);
        // The tap switches to SignUp in its second frame, and this frame runs SignUp's render once
        // before the caller uses it.
        game.render();
        return (SignUp) game.getScreen();
    }

    // taps each field of the form at its end, erases it and types the text
    static void fill(String... texts) {
        // Fields are taken at even indices 0, 2 and 4, so the group must alternate a field with
        // another actor.
        VerticalGroup group = (VerticalGroup) stage.getActors().first();
        for (int i = 0; i < texts.length; i++) {
            TextField field = (TextField) group.getChild(i * 2);
            // Touching two pixels inside the right edge, at mid height, focuses the field near the
            // end of its text. localToScreenCoordinates gives y counted down, which is what
            // Stage.touchDown expects.
            Vector2 end = field.localToScreenCoordinates(new Vector2(field.getWidth() - 2, field.getHeight() / 2));
            stage.touchDown((int) end.x, (int) end.y, 0, Input.Buttons.LEFT);
            stage.touchUp((int) end.x, (int) end.y, 0, Input.Buttons.LEFT);
            // Sixteen backspaces clear at most sixteen characters. The longest text below has
            // fifteen, so each row starts from empty fields.
            for (int k = 0; k < 16; k++) stage.keyTyped('\b');
            for (char c : texts[i].toCharArray()) stage.keyTyped(c);
        }
    }

    @Test
    void startsOnLogInWhoseButtonOpensSignUp() {
        assertInstanceOf(LogIn.class, game.getScreen());
        tap(360, 600);
        assertInstanceOf(SignUp.class, game.getScreen());
    }

    @Test
    void formMessages() {
        SignUp form = openForm();
        // Each row gives user, password and repeated password, then the iError the form must show.
        // The rows run in order on one form.
        String[][] cases = {
                {"abc", "", "", "1"},
                {"ab c", "", "", "11"},
                {"abcdefghijklmno", "", "", "2"},
                {"abcdefghijklmn", "abc", "", "3"},
                {"abcd", "ab d", "", "12"},
                {"abcd", "abcdefghijklmno", "", "4"},
                {"abcd", "abcdefghijklmn", "abcdefghijklmx", "5"},
                {"abcd", "abcd", "abcd", "6"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            // The point (360, 100) is where every test submits the form.
            tap(360, 100);
            assertEquals(Integer.parseInt(c[3]), form.iError, String.join("/", c));
        }
        // With the male choice made, the last row, which gave 6, now gives 7.
        tap(240, 560);
        tap(360, 100);
        assertEquals(7, form.iError);
    }

    @Test
    void genderAndAgeChosenByTouch() {
        SignUp form = openForm();
        tap(240, 560);
        assertTrue(form.male && !form.female);
        tap(480, 560);
        assertTrue(form.female && !form.male);
        tap(540, 290);
        assertEquals(6, form.iAge);
    }

    @Test
    void backArrowBKeyAndSuccessScreen() {
        openForm();
        // The top-left corner, where the form's back arrow is touched.
        tap(30, 1150);
        assertInstanceOf(LogIn.class, game.getScreen());
        openForm();
        // Holding B for one frame leads from the form straight to Screen1.
        keyB = true;
        game.render();
        keyB = false;
        assertInstanceOf(Screen1.class, game.getScreen());
        game.setScreen(new SignSucess(game));
        tap(100, 100);
        assertInstanceOf(Screen1.class, game.getScreen());
    }

    // renders until done, for at most 20 seconds
    static void until(BooleanSupplier done) throws InterruptedException {
        // There are at most 1000 rounds with 20 ms sleeps. Rendering between the sleeps lets
        // screens follow answers that arrive meanwhile.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            game.render();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean listening(int port) {
        // The connection succeeds only once something accepts on the port.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // a new game whose form, filled in validly for the same user each time, is sent
    SignUp signUp() {
        // Starts a fresh game, so each call makes its own form with the same user name "tester".
        startGame();
        SignUp form = openForm();
        fill("tester", "secret", "secret");
        tap(240, 560);
        tap(180, 400);
        tap(360, 100);
        return form;
    }

    static int freePort() throws IOException {
        // Port 0 makes the OS pick a port, which is released again when the socket closes.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    @Test
    void signUpThroughTheServiceStandIn() throws Exception {
        // an answer other than USED or CORRECT, such as an error page, is a network error
        Net mockedNet = mock(Net.class);
        Net net = Gdx.net;
        Gdx.net = mockedNet;
        SignUp answered = signUp();
        Gdx.net = net;
        ArgumentCaptor<Net.HttpResponseListener> listener = ArgumentCaptor.forClass(Net.HttpResponseListener.class);
        // The mocked Net sends nothing and only records the listener. The test then feeds that
        // listener a 500 answer by hand.
        verify(mockedNet).sendHttpRequest(any(), listener.capture());
        Net.HttpResponse errorPage = mock(Net.HttpResponse.class);
        when(errorPage.getStatus()).thenReturn(new HttpStatus(500));
        when(errorPage.getResultAsString()).thenReturn("<html><body>Internal Server Error</body></html>");
        listener.getValue().handleHttpResponse(errorPage);
        assertEquals(9, answered.iError);
        assertFalse(answered.connecting);

        int port = freePort();
        String keyFile = "target/signup-service-test.p12";
        // Runs the service source file with the JDK of this test, passing the proxy port and the
        // key file it must write.
        Process service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SignupService.java", "" + port, keyFile).inheritIO().start();
        try {
            // The service writes the key file before it listens, so the trust store below exists
            // once this returns.
            until(() -> listening(port));
            System.setProperty("https.proxyHost", "127.0.0.1");
            // No one listens on this proxy port, so the request cannot connect and the form must
            // end with 9.
            System.setProperty("https.proxyPort", "" + freePort());
            System.setProperty("javax.net.ssl.trustStore", keyFile);
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
            SignUp offline = signUp();
            until(() -> !offline.connecting);
            assertEquals(9, offline.iError);

            // The default ProxySelector reads these properties on each connection, so pointing
            // them at the service takes effect for the next sign-up.
            System.setProperty("https.proxyPort", "" + port);
            SignUp form = signUp();
            // Straight after the submit tap the form shows 8. The switch to SignSucess comes only
            // later, inside until.
            assertEquals(8, form.iError);
            until(() -> game.getScreen() instanceof SignSucess);
            Preferences preferences = Gdx.app.getPreferences("com.fample.myData");
            assertEquals(SignUp.user2, preferences.getString("string1"));
            assertEquals(SignUp.password3, preferences.getString("string2"));

            // The service remembers "tester" from the previous sign-up and answers USED, which the
            // form shows as 10.
            SignUp again = signUp();
            until(() -> !again.connecting);
            assertEquals(10, again.iError);
        } finally {
            // The service loops forever, so it must be killed here. waitFor keeps it from
            // outliving the test.
            service.destroy();
            service.waitFor();
        }
    }
}
