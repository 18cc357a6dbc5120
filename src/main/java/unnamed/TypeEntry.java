/*
 * Pairs a type id with its name from GameCanvas.itemTable and a caller-given stage byte.
 */
package unnamed;

public class TypeEntry {

    public byte typeId;
    public String displayName;
    public byte stage;

    public TypeEntry( byte t, byte s ) {
        this.typeId = t;
        this.displayName = GameCanvas.itemTable.names[this.typeId];
        this.stage = s;
    }
}
