/*
 * A mosquito that wanders the field. Each update picks a random target in x 140–319, y 140–179
 * when idle and steps one pixel per axis toward it, turning the sprite toward its horizontal
 * direction; paint draws it relative to the camera and advances its animation. Touches are tested
 * against the sprite's hit box, and swat switches to a struck pose and starts a one-shot effect
 * animation that paint plays and then discards. The static counter is reset by every construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Mosquito {

    AnimatedSprite sprite;
    public int posX;
    public int posY;
    private int targetX;
    private int targetY;
    int speed = 1;
    public static int counter;
    public byte facing;
    public boolean active = false;
    public int height = 0;
    AnimatedSprite effectSprite;
    public boolean swatted = false;
    public boolean moving = false;

    /**
     * The argument is ignored; this constructor always sets active to true, while the no-argument
     * one leaves it false.
     */
    public Mosquito( boolean startActive ) {
        this();
        this.active = true;
    }

    public Mosquito() {
        // counter is shared by all mosquitoes, so creating any one resets it to zero.
        counter = 0;
        // init must run before setState because it creates the sprite.
        init();
        this.sprite.setState( 0 );
        this.posX = MathUtil.randomRange( 140, 320 );
        this.posY = MathUtil.randomRange( 140, 180 );
    }

    public void init() {
        this.sprite = new AnimatedSprite( "/animals/mosquito.png", "/animals/mosquito.crd" );
        this.height = this.sprite.height;
    }

    public void paint( Graphics graphics ) {
        if ( this.sprite != null ) {
            this.sprite.draw( graphics, this.posX - GameCanvas.cameraX, this.posY - GameCanvas.cameraY );
            this.sprite.update();
        }
        paintEffect( graphics );
    }

    public boolean isTouched() {
        // Once swatted, the mosquito counts as touched on every later check.
        if ( this.swatted ) {
            return true;
        }
        // Screen pointer coordinates are shifted by the camera into field coordinates, plus 5 px;
        // the hit box is then stretched 10 px downward and its edges are exclusive.
        int touchX = GameCanvas.pointerX + GameCanvas.cameraX + 5;
        int touchY = GameCanvas.pointerY + GameCanvas.cameraY + 5;
        if ( touchX > this.posX + this.sprite.hitBox.x && touchX < this.posX + this.sprite.hitBox.x + this.sprite.hitBox.width && touchY > this.posY + this.sprite.hitBox.y && touchY < this.posY + this.sprite.hitBox.y + this.sprite.hitBox.height + 10 ) {
            return true;
        }
        return false;
    }

    private void paintEffect( Graphics graphics ) {
        if ( this.effectSprite == null ) {
            return;
        }
        // The effect is drawn 5 px above the mosquito.
        this.effectSprite.draw( graphics, this.posX - GameCanvas.cameraX, ( this.posY - GameCanvas.cameraY ) - 5 );
        this.effectSprite.update();
        // At the last frame the effect is reset, cached effect1.png entries are dropped from the
        // shared image arrays, and the sprite is nulled so later paints skip it.
        if ( this.effectSprite.frame == this.effectSprite.frameCount && this.effectSprite != null ) {
            this.effectSprite.reset();
            for ( int i = 0; i < GameCanvas.resourcePaths.length; i++ ) {
                if ( GameCanvas.resourcePaths[i] != null && GameCanvas.resourceImages[i] != null && GameCanvas.resourcePaths[i].equals( "/animals/effect1.png" ) ) {
                    GameCanvas.resourceImages[i] = null;
                    GameCanvas.resourcePaths[i] = null;
                }
            }
            this.effectSprite = null;
        }
    }

    public void setAnimation( int action, int direction ) {
        // For actions 1 to 3, direction 0 selects sprite state 1 and any other direction state 0;
        // other actions leave the sprite unchanged.
        switch ( action ) {
        case 1:
            if ( direction == 0 ) {
                this.sprite.setState( 1 );
                return;
            } else {
                this.sprite.setState( 0 );
                return;
            }
        case 2:
            if ( direction == 0 ) {
                this.sprite.setState( 1 );
                return;
            } else {
                this.sprite.setState( 0 );
                return;
            }
        case 3:
            if ( direction == 0 ) {
                this.sprite.setState( 1 );
                return;
            } else {
                this.sprite.setState( 0 );
                return;
            }
        default:
            return;
        }
    }

    public void swat() {
        // facing 0 is set by update while moving right and selects struck state 3; any other
        // facing selects state 2.
        if ( this.facing == 0 ) {
            this.sprite.setState( 3 );
        } else {
            this.sprite.setState( 2 );
        }
        this.swatted = true;
        // The effect is created only if none is playing; paintEffect nulls it when it finishes.
        if ( this.effectSprite == null ) {
            this.effectSprite = new AnimatedSprite( "/animals/effect1.png", "/animals/effect1.crd" );
        }
    }

    public void update() {
        if ( !this.moving ) {
            this.moving = true;
            this.targetX = MathUtil.randomRange( 140, 320 );
            this.targetY = MathUtil.randomRange( 140, 180 );
        }
        // The axes move independently: from (140, 140) to (150, 145) the mosquito takes five
        // diagonal steps, then five horizontal ones.
        if ( this.posX < this.targetX ) {
            setAnimation( 2, 0 );
            this.facing = 0;
            this.posX += this.speed;
        }
        if ( this.posX > this.targetX ) {
            setAnimation( 2, 1 );
            this.facing = 1;
            this.posX -= this.speed;
        }
        if ( this.posY > this.targetY ) {
            this.posY -= this.speed;
        }
        if ( this.posY < this.targetY ) {
            this.posY += this.speed;
        }
        // Exact equality relies on one-pixel steps; clearing moving makes the next update choose a
        // new target.
        if ( this.posX == this.targetX && this.posY == this.targetY ) {
            this.moving = false;
        }
    }

    public boolean isActive() {
        if ( this.active ) {
            return true;
        }
        return false;
    }
}
