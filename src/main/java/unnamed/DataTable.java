/*
 * Reads a text resource into a table of names and integer rows, for sprite frame sheets and the
 * game's data tables. The constructor reads all bytes, decodes them as UTF-8 and cuts them into
 * lines and then cells with split. Each line's first cell goes to names and the rest are parsed
 * into cells, which getStat indexes directly. If reading or decoding fails, the stack trace is
 * printed and the table has no rows.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * A table read from a UTF-8 text resource: one row per line, cells separated by commas. The first
 * cell is the row's name; the others are numbers, read by getStat with the name as column 0.
 */
public class DataTable {

    /**
     * Row names in file order; GameCanvas passes the animal table's names to NameTable.
     */
    public String[] names;
    /**
     * cells[row][0] stays 0 because column 0 is the name, so column indexes match the text's cell
     * positions.
     */
    int[][] cells;

    public DataTable( String path ) {
        String[] lines = new String[0];
        try {
            InputStream in = getClass().getResourceAsStream( path );
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ( ( b = in.read() ) != -1 ) {
                out.write( b );
            }
            in.close();
            lines = split( new String( out.toByteArray(), "UTF-8" ).trim(), '\n' );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        this.names = new String[lines.length];
        this.cells = new int[lines.length][];
        for ( int row = 0; row < lines.length; row++ ) {
            // Trimming each line also drops a trailing carriage return, so files with CRLF line
            // ends parse the same.
            String[] line = split( lines[row].trim(), ',' );
            this.names[row] = line[0];
            this.cells[row] = new int[line.length];
            for ( int column = 1; column < line.length; column++ ) {
                this.cells[row][column] = MathUtil.parseIntOrDefault( line[column].trim() );
            }
        }
    }

    public int getStat( int row, int column ) {
        return this.cells[row][column];
    }

    /**
     * Keeps empty pieces and always returns at least one: "a,,b" gives "a", "", "b", and text
     * without the separator gives itself.
     */
    public static String[] split( String text, char separator ) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ( ( end = text.indexOf( separator, start ) ) >= 0 ) {
            parts.addElement( text.substring( start, end ) );
            start = end + 1;
        }
        parts.addElement( text.substring( start ) );
        String[] result = new String[parts.size()];
        parts.copyInto( result );
        return result;
    }
}
