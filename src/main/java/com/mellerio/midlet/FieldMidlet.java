/*
 * Starts the game as soon as the MIDlet is constructed: it stores itself in the static instance,
 * gets the Display, creates the GameCanvas with itself, makes it current and starts it, so
 * startApp has nothing left to do. pauseApp moves the canvas to screen 36, and the static exit and
 * gotoUrl helpers reach the MIDlet through instance.
 */
package com.mellerio.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class FieldMidlet extends MIDlet {

    public boolean bStartApp = false;
    public static FieldMidlet instance = null;
    public static GameCanvas mc = null;
    public static Display dis;

    public FieldMidlet() {
        instance = this;
        dis = Display.getDisplay( this );
        mc = new GameCanvas( instance );
        dis.setCurrent( mc );
        mc.start();
    }

    protected void startApp() {
    }

    protected void pauseApp() {
        // switch to screen 36, remembering the screen that was active
        if ( GameCanvas.currentScreen != 36 ) {
            // The guard keeps a second pause from overwriting previousScreen with 36 itself.
            mc.previousScreen = GameCanvas.currentScreen;
            GameCanvas.currentScreen = 36;
            if ( GameCanvas.deviceModel.equals( "E680" ) ) {
                mc.applyDeviceFix();
            }
        }
    }

    protected void destroyApp( boolean unconditional ) {
        Display.getDisplay( this ).setCurrent( null );
        notifyDestroyed();
    }

    public static void exit() {
        instance.destroyApp( true );
        instance.notifyDestroyed();
        // After exit, instance is null, so gotoUrl and exit must not be called again.
        instance = null;
    }

    public static void gotoUrl( String url ) {
        try {
            System.out.println( url );
            // Any exception from platformRequest is printed and swallowed; the URL is also echoed
            // to standard output.
            instance.platformRequest( url );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
