/*
 * Plays the ranch through real key presses: buying, growing, dropping poop, saving, reading back
 * and collecting. It also reads known rows from the shipped animal and item tables.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.mellerio.midlet.FieldMidlet;

public class RanchTest {

    private static int countKind( GameCanvas canvas, int kind ) {
        int count = 0;
        for ( int i = 0; i < canvas.farm.size(); i++ ) {
            if ( ( (FarmItem) canvas.farm.elementAt( i ) ).kind == kind ) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void animalGrowsUpDropsPoopThatKey6CollectsAndTheFarmReadsBack() {
        GameCanvas canvas = Host.start();
        Host.key( Canvas.KEY_NUM9 );
        // Key 9 opens the shop with row 0 selected, so key 5 buys the first animal.
        Host.key( Canvas.KEY_NUM5 );
        FarmItem chick = (FarmItem) canvas.farm.lastElement();
        assertEquals( "小鸡", chick.name );
        // Each real second now counts as 1000, so growth and poop come within a few frames.
        GameCanvas.speedFactor = 1000;
        Host.waitFor( () -> chick.kind == 1 && countKind( canvas, 2 ) > 0 );
        GameCanvas.speedFactor = 1;
        // Waits for any frame still running at the higher speed before reading back.
        Host.settle();
        // A new canvas reads the farm record, which shows that saveFarm wrote every item in order.
        GameCanvas fresh = new GameCanvas( FieldMidlet.instance );
        assertEquals( canvas.farm.size(), fresh.farm.size() );
        for ( int i = 0; i < canvas.farm.size(); i++ ) {
            FarmItem saved = (FarmItem) canvas.farm.elementAt( i );
            FarmItem read = (FarmItem) fresh.farm.elementAt( i );
            assertEquals( saved.typeId + "/" + saved.state + "/" + saved.kind, read.typeId + "/" + read.state + "/" + read.kind );
        }
        // Key 6 removes all kind-2 items from the farm.
        Host.key( Canvas.KEY_NUM6 );
        assertEquals( 0, countKind( canvas, 2 ) );
    }

    @Test
    public void shippedTablesGiveAnimalAndItemData() {
        Host.start();
        // typeId 1 is the table's second row.
        AnimalData duck = new AnimalData( (byte) 1 );
        duck.loadStats();
        assertEquals( "鸭", duck.name );
        assertEquals( 80, duck.cost );
        assertEquals( 2, duck.level );
        assertEquals( 900, duck.growTime );
        assertEquals( "鸭蛋", new TypeEntry( (byte) 1, (byte) 0 ).displayName );
    }
}
