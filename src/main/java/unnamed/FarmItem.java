/*
 * A placed farm item, identified by typeId, kind and an int state. The constructor keeps only
 * those three; load fills name, icon and growTime according to kind, and unload clears name and
 * icon. save writes the same three fields as byte, int, byte, so any reader must use that order.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class FarmItem {

    public String name;
    public int state;
    public byte typeId;
    public Image icon;
    public byte kind;
    public int growTime;

    public FarmItem( byte typeId, int state, byte kind ) {
        this.kind = kind;
        this.typeId = typeId;
        this.state = state;
    }

    public void load() {
        this.name = NameTable.names[this.typeId];
        // Kind 0 prefixes "小" and uses icon/A with stat column 10, kind 1 uses icon/B with column
        // 12, kind 2 uses a fixed icon, time and name; any other kind only gets the table name.
        if ( this.kind == 0 ) {
            this.name = new StringBuffer( "小" ).append( this.name ).toString();
            this.icon = GameCanvas.loadImage( new StringBuffer( "icon/A" ).append( this.typeId ).append( ".png" ).toString() );
            this.growTime = GameCanvas.statsTable.getStat( this.typeId, 10 );
        } else if ( this.kind == 1 ) {
            this.icon = GameCanvas.loadImage( new StringBuffer( "icon/B" ).append( this.typeId ).append( ".png" ).toString() );
            this.growTime = GameCanvas.statsTable.getStat( this.typeId, 12 );
        } else if ( this.kind == 2 ) {
            this.icon = GameCanvas.loadImage( "icon/bb.png" );
            this.growTime = 30;
            this.name = "便便";
        }
    }

    /**
     * growTime is kept, but load must run again before name or icon are used.
     */
    public void unload() {
        this.name = null;
        this.icon = null;
    }

    public void save( DataOutputStream dataOutputStream ) {
        try {
            dataOutputStream.writeByte( this.typeId );
            dataOutputStream.writeInt( this.state );
            dataOutputStream.writeByte( this.kind );
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }
}
