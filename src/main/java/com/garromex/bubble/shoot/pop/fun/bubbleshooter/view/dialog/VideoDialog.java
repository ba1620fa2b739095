/*
 * Shows a dimmed overlay with a panel offering a reward video. The watch button closes the dialog,
 * asks Main.myads to show a reward video and clears GameScreen.hasResultPage. The close button
 * closes the dialog and calls GameScreen.checkResultForLoose(). Each construction loads its three
 * panel and button textures from named files, and the static hasDialog flag stays true until
 * remove() runs.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.TextureManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class VideoDialog extends Group {
    /**
     * Shared by all instances; set in the constructor and cleared only in remove().
     */
    public static boolean hasDialog = false;
    /**
     * Added to the parent group, not to this dialog, so remove() detaches it separately.
     */
    private Image bg;
    protected Image dialogBG;

    public VideoDialog(Group group, float width, float height, float centerX, float centerY) {
        System.out.println("video dialog created");
        Color c = Color.BLACK.cpy();
        // 75% opaque black; copying keeps Color.BLACK itself unchanged.
        c.a = 0.75f;
        Stage s = group.getStage();

        bg = ImageBuilder.makeImage(group, new TextureRegion(TextureManager.getPixmapTexture(c)),
                s.getWidth(), s.getHeight(), s.getWidth() / 2, s.getHeight() / 2);


        Texture t = new Texture("vdpanel.png");
        // Linear filtering smooths the texture when the panel is drawn at a size other than its
        // own.
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialogBG = new Image(t);
        dialogBG.setSize(width, height);
        dialogBG.setOrigin(width / 2, height / 2);
        // Converts the centre to the bottom-left corner, the same as ResultDialog.
        dialogBG.setPosition(centerX - width / 2, centerY - height / 2);
        addActor(dialogBG);


        hasDialog = true;

        // The dialog joins the parent before its buttons exist; the buttons are added to this
        // group afterwards and appear with it.
        group.addActor(this);


        Texture watchTex = new Texture("watchvideo.png");
        watchTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Fixed at 209 by 92 units whatever the panel size, centred horizontally at 27% of the
        // panel height.
        final Image yes = ImageBuilder.makeImage(this, watchTex, 209, 92,
                dialogBG.getX()+(dialogBG.getWidth()/2), dialogBG.getY() + (dialogBG.getHeight()*0.27f));

        yes.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shrinks by 0.2 and restores over 0.1 s each. Unlike ResultDialog, this runs on
                // clicked(), so the press must be released over the button.
                yes.addAction(Actions.sequence
                        (
                                Actions.scaleBy(-0.2f, -0.2f, 0.1f),
                                Actions.scaleBy(0.2f, 0.2f, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resolves to this dialog's remove() override, so the
                                        // overlay is detached and hasDialog cleared before the
                                        // video is requested.
                                        remove();
                                        Main.myads.showRewardVideo();
                                        GameScreen.hasResultPage =false;

                                    }
                                })
                        ));
                super.clicked(event, x, y);
            }
        });


        Texture closeTex = new Texture("vdclose.png");
        closeTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // 78 by 79 units, centred near the panel's top-right corner at 90% of its width and
        // height.
        final Image close = ImageBuilder.makeImage(this, closeTex, 78, 79,
                dialogBG.getX()+(dialogBG.getWidth()*0.9f), dialogBG.getY() + (dialogBG.getHeight()*0.9f));

        close.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                close.addAction(Actions.sequence
                        (
                                Actions.scaleBy(-0.2f, -0.2f, 0.1f),
                                Actions.scaleBy(0.2f, 0.2f, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        remove();
                                       // Dismissing the offer hands control to the game screen's
                                       // loss handling after the dialog is gone.
                                       GameScreen. checkResultForLoose();

                                    }
                                })
                        ));
                super.clicked(event, x, y);
            }
        });


    }


    @Override
    public boolean remove() {
        // Unlike ResultDialog, the overlay is removed without first checking that it still has a
        // parent.
        hasDialog = false;
        bg.remove();
        return super.remove();
    }
}
