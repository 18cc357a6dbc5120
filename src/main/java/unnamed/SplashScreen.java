/*
 * Draws the startup splash on screens at least 176 px wide, as a frame-counted state machine held
 * in static fields. loadImages must run first to load bg1.png and logo0 to logo8; on narrower
 * screens nothing is loaded or drawn. Each paint call advances frame by one, so timing follows the
 * paint rate. State 1 animates three logo slots over a centered background, state 2 frees the
 * images and requests screen 25, and state 0 counts frames while title is set before moving to
 * state 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen {

    GameCanvas owner;
    static Image background;
    static Image title;
    static Image footer;
    static Image[] logos = new Image[9];
    /**
     * frame, state and finished are static, so all instances share one splash timeline.
     */
    static int frame;
    static int state = 1;
    static int finished;
    /**
     * shownFrame and screenState mirror the current frame and state; this class only writes them.
     */
    public static int shownFrame;
    public static int screenState;
    public static boolean running = true;
    public int panelWidth = 100;
    public int panelHeight = 100;

    public SplashScreen( GameCanvas gameCanvas ) {
        this.owner = gameCanvas;
    }

    public static void loadImages() {
        try {
            frame = 0;
            // On any load error the exception is printed and unloaded images stay null, which
            // paint checks before drawing.
            if ( GameCanvas.screenWidth >= 176 ) {
                background = Image.createImage( "/bg1.png" );
                for ( int i = 0; i < logos.length; i++ ) {
                    logos[i] = Image.createImage( new StringBuffer().append( "/logo" ).append( i ).append( ".png" ).toString() );
                }
                return;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public void releaseImages() {
        background = null;
        title = null;
        footer = null;
        for ( int i = 0; i < logos.length; i++ ) {
            logos[i] = null;
        }
        // References are dropped first so the collection request can free the image memory.
        System.gc();
    }

    public void paint( Graphics graphics ) {
        // Layout uses fixed pixel offsets: logo slots are 75 px apart, with a base line at marginY
        // + logoY = 140 and a dropped line at marginY + 148 = 158.
        int x = 0, y = 0, logoOffsetX = 48, logoY = 130, marginX = 10, marginY = 10;
        screenState = state;
        if ( GameCanvas.screenWidth >= 176 ) {
            graphics.setColor( 0 );
            // The screen is cleared to black on every paint before anything is drawn.
            graphics.fillRect( 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight );
            if ( state == 0 ) {
                if ( title != null ) {
                    x = ( GameCanvas.screenWidth - title.getWidth() ) / 2;
                    y = ( GameCanvas.screenHeight - title.getHeight() ) / 4;

                    frame++;
                    // The test runs after the increment, so state 1 starts after 11 paints.
                    if ( frame > 10 ) {
                        state = 1;
                        finished = 1;
                    }
                }
            } else {
                if ( state == 1 ) {
                    // shownFrame is taken before this paint's increment.
                    shownFrame = frame;
                    if ( background != null ) {
                        // If the background is missing, x stays 0 and the logos are placed from
                        // the left edge.
                        x = ( GameCanvas.screenWidth - background.getWidth() ) / 2;
                        y = ( GameCanvas.screenHeight - background.getHeight() ) / 2;
                        graphics.drawImage( background, x, y, 0 );
                    }
                    // Only the first three logos are checked, although later phases also draw
                    // logos 3 to 8.
                    if ( logos != null && logos[0] != null && logos[1] != null && logos[2] != null ) {
                        // Frames 0–19 show logos 0–2 on the base line; frame 20 draws them 18 px
                        // lower for one frame.
                        if ( frame < 20 ) {
                            for ( int j = 0; j < 3; j++ ) {
                                graphics.drawImage( logos[j], x + logoOffsetX + ( j * 75 ), marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            }
                        } else if ( frame >= 20 && frame < 21 ) {
                            for ( int j = 0; j < 3; j++ ) {
                                graphics.drawImage( logos[j], x + logoOffsetX + ( j * 75 ), marginY + 148, Graphics.HCENTER | Graphics.VCENTER );
                            }
                        } else if ( frame >= 21 && frame < 40 ) {
                            // Frames 21–39 rotate logos 5–7 across the slots: at frame 21 the
                            // slots show 5, 6, 7 and at frame 22 they show 6, 7, 5.
                            graphics.drawImage( logos[5 + ( frame % 3 )], marginX + 35 + 0, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[5 + ( ( frame + 1 ) % 3 )], marginX + 35 + 75, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[5 + ( ( frame + 2 ) % 3 )], marginX + 35 + 150, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                        } else if ( frame >= 40 && frame < 41 ) {
                            // Frames 40–42 settle one slot per frame from left to right, each new
                            // logo drawn on the lower line for a frame before it rises.
                            graphics.drawImage( logos[0], ( -5 + logoOffsetX ) + 0, marginY + 148, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[5 + ( ( frame + 1 ) % 3 )], marginX + 35 + 75, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[5 + ( ( frame + 2 ) % 3 )], marginX + 35 + 150, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                        } else if ( frame >= 41 && frame < 42 ) {
                            graphics.drawImage( logos[0], ( -5 + logoOffsetX ) + 0, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[3], ( -5 + logoOffsetX ) + 75, marginY + 148, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[5 + ( ( frame + 2 ) % 3 )], 180, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                        } else if ( frame >= 42 && frame < 43 ) {
                            graphics.drawImage( logos[8], ( -5 + logoOffsetX ) + 0, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[3], ( -5 + logoOffsetX ) + 75, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[4], ( -5 + logoOffsetX ) + 150, marginY + 148, Graphics.HCENTER | Graphics.VCENTER );
                        } else if ( frame >= 43 && frame < 70 ) {
                            // Frames 43 up to 68 hold the final logos 8, 3 and 4 on the base line.
                            graphics.drawImage( logos[8], ( -5 + logoOffsetX ) + 0, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[3], ( -5 + logoOffsetX ) + 75, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                            graphics.drawImage( logos[4], ( -5 + logoOffsetX ) + 150, marginY + logoY, Graphics.HCENTER | Graphics.VCENTER );
                        }
                    }
                    frame++;
                    // frame reaches 69 just after frame 68 is drawn, so state 2 starts on the next
                    // paint.
                    if ( frame == 69 ) {
                        state = 2;
                        frame = 0;
                    }
                } else if ( state == 2 ) {
                    frame++;
                    // In state 2 each paint releases the images again and requests screen 25,
                    // passing the current screen as the first argument.
                    releaseImages();
                    this.owner.changeScreen( GameCanvas.currentScreen, (byte) 25 );
                }
            }
        }
    }
}
