/*
 * Static helpers over one shared Random: a bounded random integer, a time span split into days,
 * hours, minutes and seconds scaled by GameCanvas.speedFactor, and a lenient integer parse.
 */
package unnamed;

import java.util.Random;

public class MathUtil {

    static Random random = new Random();

    public static int randomRange( int min, int max ) {
        if ( max == 0 || max - min == 0 ) {
            return 0;
        }
        // For max > min the result lies in [min, max): randomRange(140, 320) takes nextInt() % 180
        // in -179..179, abs gives 0..179, plus 140 gives 140..319.
        return Math.abs( random.nextInt() % ( max - min ) ) + min;
    }

    public static int[] splitDuration( long startMillis, long endMillis ) {
        int[] timeUnits = new int[4];
        // Real seconds are multiplied by speedFactor: 90 s at factor 2 gives 180 and the result
        // {0, 0, 3, 0}.
        long totalSeconds = ( ( endMillis - startMillis ) / 1000 ) * GameCanvas.speedFactor;
        timeUnits[0] = (int) totalSeconds / 86400;
        timeUnits[1] = (int) ( ( totalSeconds % 86400 ) / 3600 );
        timeUnits[2] = (int) ( ( totalSeconds % 3600 ) / 60 );
        timeUnits[3] = (int) totalSeconds % 60;
        if ( timeUnits[1] > 24 ) {
            timeUnits[1] = 24;
        }
        if ( timeUnits[2] >= 60 ) {
            timeUnits[2] = 59;
        }
        if ( timeUnits[3] >= 60 ) {
            timeUnits[3] = 59;
        }
        return timeUnits;
    }

    public static int parseIntOrDefault( String str ) {
        // null or empty gives 0 and non-numeric text gives -1, so a failed parse is
        // indistinguishable from the text "-1".
        if ( str == null || str.equals( "" ) ) {
            return 0;
        }
        try {
            return Integer.valueOf( str );
        } catch ( Exception e ) {
            return -1;
        }
    }
}
