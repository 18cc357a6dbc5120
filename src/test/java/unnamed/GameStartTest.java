/*
 * Starts the real MIDlet through Host and checks that the splash leads to the ranch and that
 * pausing and resuming work. It also checks the shipped config's values. Two checks call Config's
 * field parser and decompressor directly on small made-up inputs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameStartTest {

    @Test
    public void splashPlaysThenTheRanchShows() {
        Host.start();
        // Host.start returns only once screen 25 is shown, so this checks that the ranch came up
        // and SplashScreen.background was cleared.
        assertEquals( 25, GameCanvas.currentScreen );
        assertNull( SplashScreen.background );
    }

    @Test
    public void pauseShowsScreen36AndAnyKeyResumes() {
        GameCanvas canvas = Host.start();
        MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals( 36, GameCanvas.currentScreen );
        // Pausing from the ranch must record 25 so that the key press below can return there.
        assertEquals( 25, canvas.previousScreen );
        Host.key( Canvas.KEY_NUM1 );
        assertEquals( 25, GameCanvas.currentScreen );
    }

    @Test
    public void shippedConfigurationLoads() {
        Config.loadConfig();
        assertEquals( "牧场", Config.appTitle );
        assertTrue( Config.fullScreen );
        assertEquals( "http://localhost/more", Config.pageUrl );
    }

    @Test
    public void backslashNotFollowedByNLeavesTheFieldNull() {
        // The Java literal is 2#a\xb\n with real backslashes; the first field has a backslash
        // followed by x.
        String[] fields = Config.parseFields( "2#a\\xb\\n" );
        assertNull( fields[0] );
        assertEquals( "b", fields[1] );
    }

    @Test
    public void backReferenceCopiesMatchLengthPlusOneBytes() {
        // literals 'a' and 'b' land at 4078 and 4079; offset 4078 with length nibble 0 copies 3
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int produced = Config.decompress( new ByteArrayInputStream( new byte[] { 0x03, 'a', 'b', (byte) 0xEE, (byte) 0xF0 } ), out, 0, 1 );
        assertEquals( "ababa", out.toString() );
        // produced counts every output byte: the two literals plus the copied ones.
        assertEquals( 5, produced );
    }
}
