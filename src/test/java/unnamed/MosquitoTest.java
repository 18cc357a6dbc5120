/*
 * Checks that mosquitoes appear and move on the ranch, and that key 5 or a touch on one swats it.
 * spawn skips the 60-frame delay so each test gets a new mosquito in slot 0.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MosquitoTest {

    /** Frees the first slot, skips the spawn delay and gives the mosquito that comes there. */
    private static Mosquito spawn( GameCanvas canvas ) {
        Mosquito old = canvas.mosquitoes[0];
        if ( old != null ) {
            old.active = false;
        }
        // Any value over 60 lets the next ranch frame refill the freed slot.
        Mosquito.counter = 1000;
        // The paint thread does the refill, so the test waits until the slot holds a different
        // object.
        Host.waitFor( () -> canvas.mosquitoes[0] != old );
        return canvas.mosquitoes[0];
    }

    @Test
    public void mosquitoFliesAndKey5SwatsItAway() {
        GameCanvas canvas = Host.start();
        Mosquito mosquito = spawn( canvas );
        int x = mosquito.posX;
        int y = mosquito.posY;
        // A moved position shows that update is running on unswatted mosquitoes.
        Host.waitFor( () -> mosquito.posX != x || mosquito.posY != y );
        Host.key( Canvas.KEY_NUM5 );
        assertTrue( mosquito.swatted );
        Host.waitFor( () -> !mosquito.isActive() );
    }

    @Test
    public void touchSwatsOnlyTheMosquitoUnderIt() {
        GameCanvas canvas = Host.start();
        Mosquito mosquito = spawn( canvas );
        Host.touch( 0, 0 );
        assertFalse( mosquito.swatted );
        // World position minus the camera gives screen coordinates; 3 px more lands inside the
        // mosquito.
        Host.touch( mosquito.posX - GameCanvas.cameraX + 3, mosquito.posY - GameCanvas.cameraY + 3 );
        assertTrue( mosquito.swatted );
    }
}
