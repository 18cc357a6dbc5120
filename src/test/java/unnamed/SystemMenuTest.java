/*
 * Checks the shop and the system menu, including help wrapping, the more-games link and exit, all
 * through real key presses. Methods run in name order because the last one ends the MIDlet and
 * stops the game thread for the rest of the JVM.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import com.mellerio.midlet.FieldMidlet;

/** Runs last (surefire's alphabetical order), and its exit test last of all: it ends the MIDlet. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class SystemMenuTest {

    @Test
    public void buyingInTheShopAddsASavedYoungAnimal() {
        GameCanvas canvas = Host.start();
        Host.key( Canvas.KEY_NUM9 );
        assertEquals( 26, GameCanvas.currentScreen );
        // Code -2 acts as DOWN in this emulator, moving the selection to row 1.
        Host.key( -2 );
        Host.key( Canvas.KEY_NUM5 );
        assertEquals( 25, GameCanvas.currentScreen );
        FarmItem duck = (FarmItem) canvas.farm.lastElement();
        assertEquals( "小鸭", duck.name );
        // Reading the record into a new canvas shows that the purchase was saved as typeId 1, kind
        // 0, with the same time stamp.
        FarmItem saved = (FarmItem) new GameCanvas( FieldMidlet.instance ).farm.lastElement();
        assertEquals( 1 + "/" + duck.state + "/" + 0, saved.typeId + "/" + saved.state + "/" + saved.kind );
    }

    @Test
    public void helpFitsThisDeviceAndMoreGamesOpensThePage() {
        GameCanvas canvas = Host.start();
        Host.key( -7 );
        Host.key( Canvas.KEY_NUM5 );
        assertEquals( 28, GameCanvas.currentScreen );
        String help = canvas.hasPointerEvents() ? HelpText.touchHelp : HelpText.controlsHelp;
        // Joining the lines must give back the help text without its newlines, so wrapping neither
        // drops nor adds characters.
        assertEquals( help.replace( "\n", "" ), String.join( "", canvas.helpLines ) );
        for ( String line : canvas.helpLines ) {
            // Each line must fit the screen width; openHelp uses 8 px less than that.
            assertTrue( Font.getDefaultFont().stringWidth( line ) <= GameCanvas.screenWidth );
        }
        // Any key that is not UP or DOWN leaves the help for the menu.
        Host.key( Canvas.KEY_NUM1 );
        Vector<String> messages = new Vector<String>();
        // The emulator reports the page request as a message, which is caught here to check for
        // pageUrl.
        Message.addListener( ( level, title, text, throwable ) -> messages.add( text ) );
        Host.key( -2 );
        Host.key( Canvas.KEY_NUM5 );
        Host.waitFor( () -> messages.toString().contains( Config.pageUrl ) );
        Host.key( -7 );
        assertEquals( 25, GameCanvas.currentScreen );
    }

    @Test
    public void menuExitEndsTheMidletAndTheGameThread() throws InterruptedException {
        Host.start();
        // Finds the game loop's thread by a stack frame in GameCanvas.run, before exit ends it.
        Thread game = Thread.getAllStackTraces().entrySet().stream().filter( entry -> Arrays.stream( entry.getValue() ).anyMatch( frame -> frame.getClassName().equals( GameCanvas.class.getName() ) && frame.getMethodName().equals( "run" ) ) ).findFirst().get().getKey();
        Host.key( -7 );
        // Two moves down select row 2, Exit.
        Host.key( -2 );
        Host.key( -2 );
        // Sent without Host.key's settle; the test then waits for FieldMidlet.instance to become
        // null.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed( Canvas.KEY_NUM5 );
        Host.waitFor( () -> FieldMidlet.instance == null );
        // MicroEmulator's own class loader interrupts a MIDlet's threads when it ends; under the
        // system class loader the test does that
        game.interrupt();
        game.join( 5000 );
        assertFalse( game.isAlive() );
    }
}
