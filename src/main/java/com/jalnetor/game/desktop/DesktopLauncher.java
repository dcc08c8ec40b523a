/*
 * Opens a titled LWJGL3 window and runs JalneTorGame in it.
 */
package com.jalnetor.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.game.JalneTorGame;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("JalneTor");
        // the shape of the 720x1200 virtual layout, so scrScale is 1
        config.setWindowedMode(480, 800);
        // The constructor runs the render loop and returns only when the window closes.
        new Lwjgl3Application(new JalneTorGame(), config);
    }
}
