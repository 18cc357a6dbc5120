/*
 * Loads application settings from a packed resource. readResource reads the whole resource, skips
 * a 4-byte header, LZSS-decompresses the rest with decompress and reads one length-prefixed UTF
 * string from the result. parseFields splits that string into fields, and loadConfig maps the
 * first 14 of them onto static settings. loadConfig must run before the public fields are read;
 * until then they hold null or false.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class Config {

    private static String[] titleNames = new String[2];
    private static String[] titleLabels = new String[2];
    public static String appTitle;
    private static String vendorName;
    private static String contactInfo;
    private static String[] extraTexts;
    private static int secondaryMode;
    public static boolean soundEnabled;
    public static boolean vibrateEnabled;
    public static boolean fullScreen;
    public static String pageUrl;
    public static String buyUrl;
    public static String shareUrl;
    private static boolean loaded = false;

    public static void loadConfig() {
        // If the resource cannot be read, readResource returns null and parseFields throws a
        // NullPointerException; fewer than 14 fields throws ArrayIndexOutOfBoundsException below.
        String[] parsedConfig = parseFields( readResource( "/logo_128_2.io" ) );
        titleNames[0] = parsedConfig[0];
        titleLabels[0] = parsedConfig[1];
        titleNames[1] = parsedConfig[2];
        titleLabels[1] = parsedConfig[3];
        appTitle = parsedConfig[4];
        vendorName = parsedConfig[5];
        contactInfo = parsedConfig[6];
        extraTexts = new String[1];
        extraTexts[0] = parsedConfig[7];
        // compareTo(...) == 0 is an exact, case-sensitive match, so "True" or "1" give false.
        soundEnabled = parsedConfig[8].compareTo( "true" ) == 0;
        vibrateEnabled = parsedConfig[9].compareTo( "true" ) == 0;
        fullScreen = parsedConfig[10].compareTo( "true" ) == 0;
        pageUrl = parsedConfig[11];
        buyUrl = parsedConfig[12];
        shareUrl = parsedConfig[13];
        // secondaryMode becomes 1 only when the second title name is non-empty.
        secondaryMode = 0;
        if ( titleNames[1].length() > 0 ) {
            secondaryMode = 1;
        }
    }

    /**
     * The resource size is unknown up front, so the stream is opened twice: the first pass counts
     * bytes and the second reads exactly that many. Any exception, including a null stream for a
     * missing resource, is swallowed and null is returned.
     */
    public static String readResource( String resourcePath ) {
        String text = null;
        try {
            int size = 0;
            // "".getClass() is String.class, so a path with a leading slash resolves from the root
            // of the JAR.
            InputStream resourceAsStream = "".getClass().getResourceAsStream( resourcePath );
            while ( resourceAsStream.read() != -1 ) {
                size++;
            }
            resourceAsStream.close();
            resourceAsStream = null;
            byte[] data = new byte[size];
            resourceAsStream = "".getClass().getResourceAsStream( resourcePath );
            new DataInputStream( resourceAsStream ).readFully( data );
            resourceAsStream.close();
            resourceAsStream = null;
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream( data );
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // skip the 4-byte header before the compressed payload
            byte[] header = new byte[4];
            byteArrayInputStream.read( header, 0, header.length );
            // The return value is ignored; only the bytes written to the output stream are used.
            decompress( byteArrayInputStream, byteArrayOutputStream, 0, 1 );
            data = byteArrayOutputStream.toByteArray();
            byteArrayInputStream.close();
            byteArrayOutputStream.close();
            byteArrayOutputStream = null;
            byteArrayInputStream = null;
            ByteArrayInputStream textStream = new ByteArrayInputStream( data );
            DataInputStream dataInputStream = new DataInputStream( textStream );
            // readUTF expects a 2-byte big-endian length followed by modified UTF-8 bytes.
            text = dataInputStream.readUTF();
            dataInputStream.close();
            textStream.close();
            textStream = null;
            dataInputStream = null;
        } catch ( Exception e ) {
        }
        return text;
    }

    // format: "<count>#" followed by fields, each terminated by a literal "\n"
    public static String[] parseFields( String text ) {
        // The text before '#' is the field count.
        int separatorIndex = text.indexOf( '#' );
        // Without a '#', indexOf gives -1 and substring throws; a non-numeric count throws
        // NumberFormatException.
        int fieldCount = Integer.parseInt( text.substring( 0, separatorIndex ) );
        String[] fields = new String[fieldCount];
        for ( int index = 0; index < fieldCount; index++ ) {
            int start;
            if ( index == 0 ) {
                start = separatorIndex + 1;
            } else {
                // Later fields start two characters past the previous backslash, skipping the
                // two-character "\n" marker.
                start = separatorIndex + 1 + 1;
            }
            // For "2#ab\ncd\n", field 0 spans 2..4 and the next start is 4+2=6, giving "cd". A
            // backslash not followed by 'n' leaves that field null.
            separatorIndex = text.indexOf( '\\', start );
            if ( text.charAt( separatorIndex + 1 ) == 'n' ) {
                fields[index] = text.substring( start, separatorIndex );
            }
        }
        return fields;
    }

    // LZSS decoder with a 4096-byte ring buffer
    public static final int decompress( ByteArrayInputStream in, ByteArrayOutputStream out, int total, int option ) {
        // The window is zero-filled, so back-references to positions not yet written produce zero
        // bytes.
        int windowSize = 4096;
        int maxMatch = 18;
        int threshold = 2;
        int state = 0;
        int matchOffset = 0;
        int flags = 0;
        int copyIndex = 0;
        int writePos = 0;
        int matchLength = 0;
        byte[] window = new byte[( windowSize + maxMatch ) - 1];
        int produced = 0;
        if ( state == 0 ) {
            // state starts at 0, so this always runs: writing begins at 4096 - 18 = 4078.
            writePos = windowSize - maxMatch;
            flags = 0;
        }
        while ( true ) {
            // While a match is pending (state 2) and copyIndex <= matchLength, one byte of it is
            // copied; otherwise the next token is read.
            if ( state != 2 || copyIndex > matchLength ) {
                // The 0xFF00 set with each flag byte acts as a counter: after 8 shifts bit 256 is
                // clear and a new flag byte is read, so each flag byte covers 8 tokens, taken from
                // its low bit upward.
                flags >>>= 1;
                if ( ( flags & 256 ) == 0 ) {
                    int read = in.read();
                    // Running out of input at any token boundary ends decoding normally.
                    if ( read == -1 ) {
                        break;
                    }
                    flags = read | 0xFF00;
                }
                // A set flag bit means one literal byte; a clear bit means a 2-byte
                // back-reference.
                if ( ( flags & 1 ) == 1 ) {
                    int literal = in.read();
                    if ( literal != -1 ) {
                        window[writePos] = (byte) literal;
                        writePos = ( writePos + 1 ) & ( windowSize - 1 );
                        out.write( literal );
                        total++;
                        produced++;
                        state = 1;
                    } else {
                        break;
                    }
                } else {
                    int low = in.read();
                    if ( low == -1 ) {
                        break;
                    }
                    int high = in.read();
                    if ( high == -1 ) {
                        break;
                    }
                    // Offset is 12 bits and length a 4-bit nibble plus threshold: bytes 0x34, 0x52
                    // give offset 0x534 and matchLength 4, and since copying runs while copyIndex
                    // <= matchLength, 5 bytes are output; nibbles 0 to 15 give 3 to 18 bytes.
                    matchOffset = low | ( ( high & 0xF0 ) << 4 );
                    matchLength = ( high & 0x0F ) + threshold;
                    copyIndex = 0;
                    state = 2;
                }
            } else {
                // Source and destination share the window, so a match may overlap the bytes it is
                // producing and repeat a short run.
                byte b = window[( ( matchOffset + copyIndex ) & ( windowSize - 1 ) )];
                window[writePos] = b;
                writePos = ( writePos + 1 ) & ( windowSize - 1 );
                out.write( b );
                total++;
                copyIndex++;
                produced++;
            }
        }
        // total is a by-value parameter, so its increments stay local; callers see only this
        // return, -1 when nothing was produced.
        if ( produced == 0 ) {
            return -1;
        }
        return produced;
    }
}
