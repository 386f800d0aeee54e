/*
 * Starts the game on the desktop through the LWJGL3 backend, in a titled 1280x800 window, and
 * hands every frame to an Omsk listener.
 */
package com.cynelia.omsk.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cynelia.omsk.Omsk;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("ЭТО ОМИЧИ!");
        config.setWindowedMode(1280, 800);
        new Lwjgl3Application(new Omsk(), config);
    }
}
