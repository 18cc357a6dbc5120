/*
 * Runs the game's single canvas, with a paint thread, per-screen drawing and key handling all
 * dispatched on the static currentScreen. The constructor loads the config and data tables, then
 * rebuilds the farm Vector from record 1 of the "farm" record store. That record holds an int
 * count followed by each item's byte, int and byte. Keys open the shop, the menu or the help by
 * filling listRows or helpLines and switching screens. paintRanch also ages the farm on every
 * frame and saves it whenever an item changes. Mosquitoes live in three fixed slots, which are
 * refilled while the ranch paints and swatted by keys or touches.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import com.mellerio.midlet.FieldMidlet;

/**
 * Runs the game: screen 0 the splash, 25 the ranch, 26 the shop, 27 the system menu, 28 the help
 * and 36 the pause screen.
 */
public class GameCanvas extends Canvas implements Runnable {

    public static int currentScreen;
    /**
     * The screen that was current before the last changeScreen call; the pause screen returns to
     * it.
     */
    public int previousScreen;
    public static int screenWidth;
    public static int screenHeight;
    public static String deviceModel;
    /**
     * Multiplies elapsed real seconds in the growth test, so 2 makes animals grow twice as fast.
     */
    public static int speedFactor = 1;
    public static int cameraX;
    public static int cameraY;
    public static int pointerX;
    public static int pointerY;
    /**
     * A 32-slot image cache: resourcePaths[i] is the path whose image is kept in
     * resourceImages[i].
     */
    public static String[] resourcePaths = new String[32];
    public static Image[] resourceImages = new Image[32];
    public static DataTable statsTable;
    public static DataTable itemTable;
    /**
     * FarmItem objects in display order; the index decides each item's grid cell in paintRanch.
     */
    public Vector farm = new Vector();
    /**
     * Fixed mosquito slots; null or inactive slots are refilled by paintRanch.
     */
    public Mosquito[] mosquitoes = new Mosquito[3];
    public String[] listRows;
    Image[] listIcons;
    public int selected;
    public String[] helpLines;
    public int helpTop;
    SplashScreen splash;

    public GameCanvas( FieldMidlet fieldMidlet ) {
        Config.loadConfig();
        setFullScreenMode( Config.fullScreen );
        screenWidth = getWidth();
        screenHeight = getHeight();
        deviceModel = System.getProperty( "microedition.platform" );
        if ( deviceModel == null ) {
            deviceModel = "";
        }
        statsTable = new DataTable( "/data/animals.txt" );
        itemTable = new DataTable( "/data/items.txt" );
        NameTable.names = statsTable.names;
        try {
            // With create set to true, the store is opened or made empty; a new store has no
            // records, so the farm then starts empty.
            RecordStore store = RecordStore.openRecordStore( "farm", true );
            if ( store.getNumRecords() > 0 ) {
                // Record IDs start at 1, and saveFarm only ever adds or overwrites that first
                // record.
                DataInputStream in = new DataInputStream( new ByteArrayInputStream( store.getRecord( 1 ) ) );
                int count = in.readInt();
                for ( int i = 0; i < count; i++ ) {
                    this.farm.addElement( new FarmItem( in.readByte(), in.readInt(), in.readByte() ) );
                }
            }
            store.closeRecordStore();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        this.splash = new SplashScreen( this );
        SplashScreen.loadImages();
    }

    public void start() {
        new Thread( this ).start();
    }

    /**
     * serviceRepaints waits for paint to finish, so each pass draws one frame and then sleeps 80
     * ms, about 12 frames per second. The loop ends once FieldMidlet.instance is null; an
     * interrupt only cuts the sleep short.
     */
    public void run() {
        while ( FieldMidlet.instance != null ) {
            repaint();
            serviceRepaints();
            try {
                Thread.sleep( 80 );
            } catch ( InterruptedException e ) {
            }
        }
    }

    public void applyDeviceFix() {
        setFullScreenMode( Config.fullScreen );
        repaint();
    }

    /**
     * Items are loaded when the ranch is entered and unloaded when it is left.
     */
    public void changeScreen( int from, byte to ) {
        // Moving from 25 to 25 neither loads nor unloads items.
        this.previousScreen = from;
        currentScreen = to;
        for ( int i = 0; i < this.farm.size(); i++ ) {
            FarmItem item = (FarmItem) this.farm.elementAt( i );
            if ( to == 25 && from != 25 ) {
                item.load();
            } else if ( from == 25 && to != 25 ) {
                item.unload();
            }
        }
    }

    /**
     * A cached path gives its image; else the image is read from the jar's root and kept in the
     * first free slot, if any.
     */
    public static Image loadImage( String path ) {
        // Notes the first empty slot while scanning, so a miss needs no second pass.
        int free = -1;
        for ( int i = 0; i < resourcePaths.length; i++ ) {
            if ( path.equals( resourcePaths[i] ) ) {
                return resourceImages[i];
            }
            if ( free < 0 && resourcePaths[i] == null ) {
                free = i;
            }
        }
        try {
            // The cache key is the path as given, so "a.png" and "/a.png" take two slots even
            // though both load "/a.png".
            Image image = Image.createImage( path.startsWith( "/" ) ? path : new StringBuffer( "/" ).append( path ).toString() );
            // With all 32 slots taken, the image is still returned but is loaded again on every
            // call.
            if ( free >= 0 ) {
                resourcePaths[free] = path;
                resourceImages[free] = image;
            }
            return image;
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the count and then each item, replacing record 1 when it exists or adding it as the
     * first record. On failure the trace is printed and the in-memory farm is kept.
     */
    void saveFarm() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream( bytes );
            out.writeInt( this.farm.size() );
            for ( int i = 0; i < this.farm.size(); i++ ) {
                ( (FarmItem) this.farm.elementAt( i ) ).save( out );
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore( "farm", true );
            if ( store.getNumRecords() > 0 ) {
                store.setRecord( 1, data, 0, data.length );
            } else {
                store.addRecord( data, 0, data.length );
            }
            store.closeRecordStore();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    protected void paint( Graphics graphics ) {
        switch ( currentScreen ) {
        case 0:
            this.splash.paint( graphics );
            break;
        case 25:
            paintRanch( graphics );
            break;
        case 26:
        case 27:
            paintList( graphics );
            break;
        case 28:
            clear( graphics );
            int lineHeight = graphics.getFont().getHeight();
            // Lines from helpTop down are drawn one font height apart; those past the bottom edge
            // fall outside the screen.
            for ( int i = this.helpTop; i < this.helpLines.length; i++ ) {
                graphics.drawString( this.helpLines[i], 4, 4 + ( i - this.helpTop ) * lineHeight, Graphics.TOP | Graphics.LEFT );
            }
            break;
        case 36:
            clear( graphics );
            graphics.drawString( "暂停", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER );
            graphics.drawString( "按任意键继续", screenWidth / 2, screenHeight / 2 + 4, Graphics.TOP | Graphics.HCENTER );
            break;
        }
    }

    /**
     * Leaves white selected, so the text drawn next is white on the dark background.
     */
    private void clear( Graphics graphics ) {
        graphics.setColor( 0x204010 );
        graphics.fillRect( 0, 0, screenWidth, screenHeight );
        graphics.setColor( 0xffffff );
    }

    /**
     * Young animals grow up and grown ones drop poop once growTime game seconds have passed since
     * their last change; poop waits to be collected.
     */
    private void paintRanch( Graphics graphics ) {
        // FarmItem.state stores the second of the item's last change, in the same unit as now.
        int now = (int) ( System.currentTimeMillis() / 1000 );
        boolean changed = false;
        // The count is taken before the loop, so poop added in this pass is not checked until the
        // next frame.
        int count = this.farm.size();
        for ( int i = 0; i < count; i++ ) {
            FarmItem item = (FarmItem) this.farm.elementAt( i );
            // Example: with growTime 900, a young animal grows after 900 real seconds at
            // speedFactor 1. At speedFactor 1000, the first frame with one elapsed second already
            // gives 1000 >= 900. Kind 2 (poop) never changes.
            if ( item.kind != 2 && ( now - item.state ) * speedFactor >= item.growTime ) {
                if ( item.kind == 0 ) {
                    // A kind-0 item becomes kind 1 and is loaded again, presumably to pick up
                    // grown-up data; a kind-1 item stays kind 1 and adds a kind-2 item of its own
                    // type.
                    item.kind = 1;
                    item.load();
                } else {
                    FarmItem poop = new FarmItem( item.typeId, now, (byte) 2 );
                    poop.load();
                    this.farm.addElement( poop );
                }
                // Restarting the clock makes a grown animal drop poop again every growTime.
                item.state = now;
                changed = true;
            }
        }
        if ( changed ) {
            // The farm is saved only on frames where something changed, not on every repaint.
            saveFarm();
        }
        graphics.setColor( 0x3a7d2c );
        graphics.fillRect( 0, 0, screenWidth, screenHeight );
        graphics.setColor( 0xffffff );
        for ( int i = 0; i < this.farm.size(); i++ ) {
            FarmItem item = (FarmItem) this.farm.elementAt( i );
            // Items fill columns of four, each 80 px wide and 76 px tall. Example: i=5 is column
            // 1, row 1, so it is drawn at x=120-cameraX and y=84-cameraY.
            int x = ( i / 4 ) * 80 + 40 - cameraX;
            int y = ( i % 4 ) * 76 + 8 - cameraY;
            if ( item.icon != null ) {
                graphics.drawImage( item.icon, x, y, Graphics.TOP | Graphics.HCENTER );
            }
            // The four values from the stored second up to now are printed as the first value plus
            // 天, then three colon-separated values.
            int[] time = MathUtil.splitDuration( item.state * 1000L, System.currentTimeMillis() );
            graphics.drawString( item.name, x, y + 34, Graphics.TOP | Graphics.HCENTER );
            graphics.drawString( new StringBuffer().append( time[0] ).append( "天" ).append( time[1] ).append( ':' ).append( time[2] ).append( ':' ).append( time[3] ).toString(), x, y + 52, Graphics.TOP | Graphics.HCENTER );
        }
        // Counts ranch frames; nothing here resets it, so after 60 frames every null or inactive
        // slot is refilled on the same frame.
        Mosquito.counter++;
        for ( int i = 0; i < this.mosquitoes.length; i++ ) {
            if ( Mosquito.counter > 60 && ( this.mosquitoes[i] == null || !this.mosquitoes[i].isActive() ) ) {
                this.mosquitoes[i] = new Mosquito( true );
            }
            Mosquito mosquito = this.mosquitoes[i];
            if ( mosquito != null && mosquito.isActive() ) {
                // A swatted mosquito stays in place but is still painted until its effectSprite
                // becomes null, and only then is its slot freed.
                if ( !mosquito.swatted ) {
                    mosquito.update();
                }
                mosquito.paint( graphics );
                if ( mosquito.swatted && mosquito.effectSprite == null ) {
                    mosquito.active = false;
                }
            }
        }
    }

    /**
     * Rows are 40 px apart from y=8 and the selected row gets a 38 px band. When icons are given,
     * listIcons needs at least as many entries as listRows.
     */
    private void paintList( Graphics graphics ) {
        clear( graphics );
        for ( int i = 0; i < this.listRows.length; i++ ) {
            int y = 8 + i * 40;
            if ( i == this.selected ) {
                graphics.setColor( 0x80a040 );
                graphics.fillRect( 0, y, screenWidth, 38 );
                graphics.setColor( 0xffffff );
            }
            if ( this.listIcons != null ) {
                graphics.drawImage( this.listIcons[i], 4, y + 3, Graphics.TOP | Graphics.LEFT );
            }
            graphics.drawString( this.listRows[i], 40, y + 10, Graphics.TOP | Graphics.LEFT );
        }
    }

    private void openList( String[] rows, Image[] icons, byte screen ) {
        this.listRows = rows;
        this.listIcons = icons;
        this.selected = 0;
        // The menu and shop are entered from whatever screen is current, so leaving the ranch
        // unloads the farm's items.
        changeScreen( currentScreen, screen );
    }

    protected void keyPressed( int keyCode ) {
        int action = getGameAction( keyCode );
        switch ( currentScreen ) {
        case 25:
            if ( keyCode == KEY_NUM6 ) {
                // Removes kind-2 items back to front so that removing one does not skip the item
                // after it.
                for ( int i = this.farm.size() - 1; i >= 0; i-- ) {
                    if ( ( (FarmItem) this.farm.elementAt( i ) ).kind == 2 ) {
                        this.farm.removeElementAt( i );
                    }
                }
                saveFarm();
            } else if ( keyCode == KEY_NUM9 ) {
                // The shop has one row per name in the animal table; a row's index becomes the
                // bought item's typeId.
                String[] rows = new String[NameTable.names.length];
                Image[] icons = new Image[rows.length];
                for ( int i = 0; i < rows.length; i++ ) {
                    AnimalData animal = new AnimalData( (byte) i );
                    animal.loadStats();
                    rows[i] = new StringBuffer( animal.name ).append( ' ' ).append( animal.cost ).append( "金 Lv" ).append( animal.level ).append( ' ' ).append( animal.growTime ).append( "秒" ).toString();
                    icons[i] = animal.icon;
                }
                openList( rows, icons, (byte) 26 );
            } else if ( keyCode == -7 ) {
                openList( new String[] { "帮助", "更多游戏", "退出" }, null, (byte) 27 );
            } else if ( keyCode == KEY_NUM5 || action == FIRE ) {
                // One key swats every active mosquito at once, unlike a touch, which swats only
                // touched ones.
                for ( int i = 0; i < this.mosquitoes.length; i++ ) {
                    if ( this.mosquitoes[i] != null && this.mosquitoes[i].isActive() ) {
                        this.mosquitoes[i].swat();
                    }
                }
            } else if ( action == LEFT ) {
                // Only horizontal panning exists; cameraY is never changed by keys.
                cameraX -= 20;
            } else if ( action == RIGHT ) {
                cameraX += 20;
            }
            break;
        case 26:
        case 27:
            if ( action == UP && this.selected > 0 ) {
                this.selected--;
            } else if ( action == DOWN && this.selected < this.listRows.length - 1 ) {
                this.selected++;
            } else if ( keyCode == -7 ) {
                changeScreen( currentScreen, (byte) 25 );
            } else if ( keyCode == KEY_NUM5 || action == FIRE ) {
                if ( currentScreen == 26 ) {
                    // The new animal is kind 0 (young), stamped with the current second, and saved
                    // before going back. changeScreen(26, 25) then loads it along with the rest.
                    this.farm.addElement( new FarmItem( (byte) this.selected, (int) ( System.currentTimeMillis() / 1000 ), (byte) 0 ) );
                    saveFarm();
                    changeScreen( 26, (byte) 25 );
                } else if ( this.selected == 0 ) {
                    openHelp();
                } else if ( this.selected == 1 ) {
                    FieldMidlet.gotoUrl( Config.pageUrl );
                } else {
                    FieldMidlet.exit();
                }
            }
            break;
        case 28:
            if ( action == UP && this.helpTop > 0 ) {
                this.helpTop--;
            } else if ( action == DOWN && this.helpTop < this.helpLines.length - 1 ) {
                this.helpTop++;
            } else if ( action != UP && action != DOWN ) {
                changeScreen( 28, (byte) 27 );
            }
            break;
        case 36:
            // This assigns currentScreen directly rather than through changeScreen, so no items
            // are loaded or unloaded and previousScreen keeps its value.
            currentScreen = this.previousScreen;
            break;
        }
    }

    /**
     * Breaks the help for this device into lines at each newline and where the screen's width
     * runs out.
     */
    private void openHelp() {
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        // Touch devices get the touch help and others the key help; each newline starts a new
        // paragraph.
        String[] paragraphs = DataTable.split( hasPointerEvents() ? HelpText.touchHelp : HelpText.controlsHelp, '\n' );
        for ( int i = 0; i < paragraphs.length; i++ ) {
            String text = paragraphs[i];
            int start = 0;
            do {
                // Each line starts with at least one character, so a character wider than the
                // screen still moves the loop forward.
                int end = start + 1;
                // The line grows while the next character still fits in screenWidth minus 8,
                // matching the 4 px left margin used by paint. Example: on a 240 px screen the
                // limit is 232 px.
                while ( end < text.length() && font.substringWidth( text, start, end + 1 - start ) <= screenWidth - 8 ) {
                    end++;
                }
                // An empty paragraph gives end = 0, which adds one empty line; this keeps blank
                // lines in the help.
                end = Math.min( end, text.length() );
                lines.addElement( text.substring( start, end ) );
                start = end;
            } while ( start < text.length() );
        }
        this.helpLines = new String[lines.size()];
        lines.copyInto( this.helpLines );
        this.helpTop = 0;
        // Entering from 27 means leaving the help goes back to the menu.
        changeScreen( 27, (byte) 28 );
    }

    protected void pointerPressed( int x, int y ) {
        // The static pointer fields are set before the isTouched checks run.
        pointerX = x;
        pointerY = y;
        for ( int i = 0; i < this.mosquitoes.length; i++ ) {
            if ( currentScreen == 25 && this.mosquitoes[i] != null && this.mosquitoes[i].isActive() && this.mosquitoes[i].isTouched() ) {
                this.mosquitoes[i].swat();
            }
        }
    }
}
