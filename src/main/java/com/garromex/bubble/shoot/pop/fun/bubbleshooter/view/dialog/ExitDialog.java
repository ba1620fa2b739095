/*
 * Shows an exit confirmation with Yes and No buttons over a 75% black overlay. It does not extend
 * Dialog and keeps its own static hasDialog flag. The constructor adds the overlay and then this
 * group to the parent, and centres the exit panel. It then places two 154×90 buttons at 30% and
 * 70% of the panel's width, a quarter of the way up. Each button plays a short shrink-and-grow
 * press animation before acting: Yes removes the dialog and closes the app, and No just removes
 * the dialog.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.TextureManager;

public class ExitDialog extends Group {

    public static boolean hasDialog;
    private Image bg;
    protected Image dialogBG;

    public ExitDialog(Group group, float width, float height, float centerX, float centerY){
        Color bgColor = Color.BLACK.cpy();
        bgColor.a = 0.75f;
        Stage stage = group.getStage();
        // The overlay is a sibling in the parent group, added before this group so the panel draws
        // on top of it.
        bg = ImageBuilder.makeImage(group, new TextureRegion(TextureManager.getPixmapTexture(bgColor)),
                stage.getWidth(),stage.getHeight(),
                stage.getWidth()/2, stage.getHeight()/2);

        dialogBG = new Image(Assets.getAssets().getExitPanel());

        dialogBG.setSize(width,height);
        dialogBG.setOrigin(width/2,height/2);
        dialogBG.setPosition(centerX-width/2,centerY-height/2);
        addActor(dialogBG);

        hasDialog = true;
        group.addActor(this);


        // The button coordinates depend on dialogBG's position, so the panel must be placed before
        // the buttons are made.
        final Image yes = ImageBuilder.makeImage(this,Assets.getAssets().getYesTex(),
                154, 90,
                dialogBG.getX()+dialogBG.getWidth()*0.3f,dialogBG.getY()+dialogBG.getHeight()/4);
        // clicked fires on release over the button. The exit runs only after the 0.2 s press
        // animation, so the animation is visible.
        yes.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                yes.addAction(
                        Actions.sequence(
                                Actions.scaleBy(-0.2f,-0.2f,0.1f),
                                Actions.scaleBy(0.2f,0.2f,0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog is removed before Gdx.app.exit is called,
                                        // which clears the static hasDialog flag first.
                                        ExitDialog.this.remove();
                                        Gdx.app.exit();
                                    }
                                })));
                super.clicked(event, x, y);
            }
        });
        final Image no = ImageBuilder.makeImage(this,Assets.getAssets().getNoTex(),
                154, 90,
                dialogBG.getX()+dialogBG.getWidth()*0.7f,dialogBG.getY()+dialogBG.getHeight()/4);

        // This handler reacts on touchDown, so No acts as soon as the finger presses, unlike Yes,
        // which waits for release.
        no.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                no.addAction(
                        Actions.sequence(
                                Actions.scaleBy(-0.2f,-0.2f,0.1f),
                                Actions.scaleBy(0.2f,0.2f,0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExitDialog.this.remove();
                                    }
                                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public boolean remove() {
        // The overlay is removed here without a parent check, along with clearing the flag.
        hasDialog = false;
        bg.remove();
        return super.remove();
    }

}
