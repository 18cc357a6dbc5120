/*
 * Holds one animal type's data, looked up by its id: the constructor reads the name from
 * NameTable, cost (column 11) and level (column 2) from GameCanvas.statsTable, and loads
 * icon/B<id>.png. loadStats must be called separately to fill the remaining fields from other
 * columns.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class AnimalData {

    public byte typeId;
    public String name;
    public Image icon;
    public int cost;
    public byte level;
    public byte yieldAmount;
    public byte maturity;
    public int growTime;
    public int harvestValue;
    public byte category;

    public AnimalData( byte t ) {
        this.typeId = t;
        this.name = NameTable.names[this.typeId];
        this.cost = GameCanvas.statsTable.getStat( this.typeId, 11 );
        this.level = (byte) GameCanvas.statsTable.getStat( this.typeId, 2 );
        this.icon = GameCanvas.loadImage( new StringBuffer( "icon/B" ).append( this.typeId ).append( ".png" ).toString() );
    }

    public void loadStats() {
        // Columns 5 and 6 are summed, then cast to byte, so a sum above 127 wraps to a negative
        // value.
        this.yieldAmount = (byte) ( GameCanvas.statsTable.getStat( this.typeId, 5 ) + GameCanvas.statsTable.getStat( this.typeId, 6 ) );
        this.maturity = (byte) GameCanvas.statsTable.getStat( this.typeId, 9 );
        this.growTime = GameCanvas.statsTable.getStat( this.typeId, 10 );
        this.harvestValue = GameCanvas.statsTable.getStat( this.typeId, 12 );
        this.category = (byte) GameCanvas.statsTable.getStat( this.typeId, 1 );
    }
}
