package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.mellerio.midlet.FieldMidlet;

/**
 * Starts the real MIDlet once in this JVM, headless, and hands it keys and touches through the
 * phone's event thread, as a player's would come.
 */
public class Host {

    private static boolean started;

    public static synchronized GameCanvas start() {
        if ( !started ) {
            started = true;
            Headless.main( new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "com.mellerio.midlet.FieldMidlet" } );
        }
        waitFor( () -> GameCanvas.currentScreen == 25 );
        return FieldMidlet.mc;
    }

    public static void key( int keyCode ) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed( keyCode );
        settle();
    }

    public static void touch( int x, int y ) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed( x, y );
        settle();
    }

    /** Waits until the event thread has handled what was queued before. */
    public static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        FieldMidlet.dis.callSerially( () -> done.set( true ) );
        waitFor( done::get );
    }

    public static void waitFor( BooleanSupplier condition ) {
        long end = System.currentTimeMillis() + 30000;
        while ( !condition.getAsBoolean() ) {
            if ( System.currentTimeMillis() > end ) {
                throw new AssertionError( "timed out" );
            }
            try {
                Thread.sleep( 20 );
            } catch ( InterruptedException e ) {
                throw new AssertionError( e );
            }
        }
    }
}
