package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Frames cut from one image strip. The .crd resource is a DataTable: row 0 holds the frame width
 * and height, row 1 the hit box x, y, width and height, then one row per state lists its frames.
 */
public class AnimatedSprite {

    public static class HitBox {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public int height;
    public HitBox hitBox = new HitBox();
    public int frame;
    public int frameCount;
    int state = -1;
    DataTable crd;
    Sprite sprite;

    public AnimatedSprite( String imagePath, String crdPath ) {
        this.crd = new DataTable( crdPath );
        this.height = this.crd.getStat( 0, 2 );
        this.sprite = new Sprite( GameCanvas.loadImage( imagePath ), this.crd.getStat( 0, 1 ), this.height );
        this.hitBox.x = this.crd.getStat( 1, 1 );
        this.hitBox.y = this.crd.getStat( 1, 2 );
        this.hitBox.width = this.crd.getStat( 1, 3 );
        this.hitBox.height = this.crd.getStat( 1, 4 );
        setState( 0 );
    }

    public void setState( int s ) {
        if ( s != this.state ) {
            this.state = s;
            this.frameCount = this.crd.cells[s + 2].length - 1;
            this.frame = 0;
        }
    }

    /**
     * After each call frame is 1..frameCount, so it equals frameCount once a pass; draw shows
     * frame % frameCount, which wraps the last step back to the state's first frame.
     */
    public void update() {
        this.frame = this.frame % this.frameCount + 1;
    }

    public void draw( Graphics graphics, int x, int y ) {
        this.sprite.setFrame( this.crd.getStat( this.state + 2, this.frame % this.frameCount + 1 ) );
        this.sprite.setPosition( x, y );
        this.sprite.paint( graphics );
    }

    public void reset() {
        this.frame = 0;
    }
}
