/*
 * An actor that reveals a texture from its left edge in proportion to how far it has been pushed
 * past its starting x. setxy moves x by an offset, and setTextureSrc turns that offset into a fill
 * ratio. The ratio sets both the source width cut from the texture and the drawn width. act
 * repeats that calculation every frame and copies the actor's rotation and scale for draw.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ProgressBar extends Actor {
    public float x, y, collectx, rotation, scalex, scaley, sizex, sizey;
    public float drawx,drawy;
    Texture texture;
    public float startx,starty;

    public ProgressBar(Group group, Texture texture, float x, float y, float sizex, float sizey) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.sizex = sizex;
        this.sizey= sizey;

        // Remembered as the fixed anchor: drawing always happens here, and the fill ratio is
        // measured from startx.
        this.startx=x;
        this.starty=y;

        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        group.addActor(this);
        setScale(1);
        setRotation(0);
        setSize(sizex, sizey);
        setOrigin(getWidth() / 2, getHeight() / 2);
        // The bar starts empty: no texture columns are taken until setxy moves x.
        srcw=0;
        srch=texture.getHeight();

        drawx=0;
        // The drawn height stays at sizey; only the width follows the ratio.
        drawy=sizey;

        setTextureSrc();
        setPosition(x, y);
        this.setSize(sizex, sizey);

    }
    /**
     * The new sizex becomes the divisor for the ratio at the next setTextureSrc call.
     */
    public void changeSize(float sizex, float sizey){
        this.sizex =sizex;
        this.sizey = sizey;
        setSize(sizex, sizey);
    }
    public void setxy(float a){
        this.x =startx+a;
        setPosition(x, y);
        setTextureSrc();
    }
    int srcx, srcy, srcw, srch;

    private void setTextureSrc() {
        // For example, with sizex 400 and an offset of 100, ratio is 0.25. srcw is then a quarter
        // of the texture width and drawx is 100. Offsets of sizex or more are clamped to a full
        // bar.
        ratio=(x-startx)/sizex;
        if(ratio>=1){
            srcw=texture.getWidth();
            ratio=1;
        }else{
            srcw=(int)(texture.getWidth()*ratio);
        }
        drawx=ratio*sizex;

        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public float getRatio(){
        return ratio;
    }

    float ratio;
    @Override
    public void act(float delta) {
        super.act(delta);
        rotation = this.getRotation();
        scalex = this.getScaleX();
        scaley = this.getScaleY();
        setTextureSrc();

    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        // Drawn at startx/starty rather than the actor position, so setxy widens the bar in place
        // instead of sliding it; the origin is the bar's centre for scale and rotation.
        batch.draw(texture, startx, starty, sizex/2, sizey/2, drawx, drawy, scalex, scaley, rotation, srcx, srcy, srcw, srch, false, false);
    }

}
