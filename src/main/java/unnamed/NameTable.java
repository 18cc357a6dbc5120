package unnamed;

/**
 * The animals' names, set from GameCanvas.statsTable when the tables load.
 */
public class NameTable {

    public static String[] names;
}
