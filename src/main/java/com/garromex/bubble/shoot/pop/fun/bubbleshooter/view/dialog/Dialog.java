/*
 * Base modal dialog. The constructor adds a stage-sized black overlay at 80% opacity to the parent
 * group and sizes this group to the stage. It then centres the dialog panel at the given point and
 * attaches itself to the parent after the overlay, so it draws above it. The static hasDialog flag
 * is true from construction until remove.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.TextureManager;

public class Dialog extends Group {

    public static boolean hasDialog;
    Image bg;
    protected Image dialogBG;

    public Dialog(Group group, float width, float height, float centerX, float centerY, int score){
        Color bgColor = Color.BLACK.cpy();
        bgColor.a = 0.80f;
        Stage stage = group.getStage();
        // The overlay is added to the parent group rather than to this dialog, so it has to be
        // removed on its own.
        bg = ImageBuilder.makeImage(group, new TextureRegion(TextureManager.getPixmapTexture(bgColor)),
               stage.getWidth(),stage.getHeight(),
                stage.getWidth()/2, stage.getHeight()/2);

        // Cover the whole stage
        setSize(stage.getWidth(),stage.getHeight());
        setOrigin(stage.getWidth()/2,stage.getHeight()/2);


        dialogBG = new Image(Assets.getAssets().getBunnyDialogTex());

        // The panel's centre lands on (centerX, centerY); the origin at its middle makes scale
        // actions grow from the centre.
        dialogBG.setSize(width,height);
        dialogBG.setOrigin(width/2,height/2);
        dialogBG.setPosition(centerX-width/2,centerY-height/2);
        addActor(dialogBG);

        hasDialog = true;
        group.addActor(this);
    }

    @Override
    public boolean remove() {
        // The overlay is removed only if it is still attached, so calling remove a second time
        // leaves it alone.
        if(bg.hasParent())
            bg.remove();
        hasDialog = false;
        return super.remove();
    }
}
