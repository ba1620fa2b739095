/*
 * Builds and updates the in-game display on a static uiGroup: a top banner, the level number, the
 * target image with an obtained/total count, the remaining-move count and four power-bubble
 * buttons. init must run first to store the stage size and level data and create uiGroup; createUI
 * then fills it. moveDecrease and the updateUI overloads change the labels and power bubbles
 * afterwards. When moves reach zero, moveDecrease either opens a reward dialog or flags the game
 * as lost.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PowerBubble;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class UI {

	private static final boolean hasUI = true;
	
	private static PowerBubble[] powerBubbles;

	/**
	 * Set by moveDecrease when the reward dialog opens; while it is true, running out of moves
	 * flags a loss instead.
	 */
	public static boolean isRewardShown = false;

	public static Label targetLabel;
	public static Label moveLabel;
	public static Label moveLabelText;

	// Group holding buttons images etc
	public static Group uiGroup;
	public static LevelData levelData;
	public static float w;
	public static float h;

	public static Group init(Stage stage, LevelData levelData, float w,
			float h) {
		UI.w = w;
		UI.h = h;
		UI.levelData = levelData;

		/* Initialize uiGroup which contains all the UI stuff */
		uiGroup = GroupBuilder.makeGroup(stage, 0.0f, 0.0f, 1.0f, 1.0f, "UIGroup");
		
		return uiGroup;
	}

	public static void createUI() {
		if (!hasUI) {
			return;
		}
		System.out.println("isRewardShown " + isRewardShown);
		
		// Top of the play area is startY plus DEPTH rows of cellSideInY plus one and a half rows;
		// the space above it, gameTopYHeight, is used to place the labels.
		float gameTopY = Main.startY + Constants.DEPTH * Cube.cellSideInY + Cube.cellSideInY * 1.5f;
		float gameTopYHeight = Main.h - gameTopY;
		
		ImageBuilder.makeImage(uiGroup, Assets.getAssets()
				.getTopPortrait(), w, h * 0.10f, w * 0.5f,
				h * 0.95f).setPosition(0.0f, h * 0.90f);

		//Level Number
		LabelBuilder.makeLabel("LEVEL " + String.valueOf(LevelData.level + 1),
				 Color.WHITE, uiGroup, w * 0.15f, gameTopY + gameTopYHeight * 1.05f, Main.cellSide * 0.015f);

		//Target
		ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTargetImage(GameScreen.levelData),
				Main.cellSide, Main.cellSide, w * 0.45f, gameTopY + gameTopYHeight * 0.65f);
		
		// Shown as obtained/total, for example 3/20.
		String targetText = String.valueOf(levelData.getObtained()) + "/" + String.valueOf(levelData.totalTarget);
		targetLabel = LabelBuilder.makeLabel(targetText, Color.WHITE, uiGroup, w * 0.55f, gameTopY + gameTopYHeight * 0.95f, Main.cellSide * 0.012f);
		
		//MOVE
		moveLabel = LabelBuilder.makeLabel(String.valueOf(levelData.move),
				Color.WHITE, uiGroup, w * 0.90f, gameTopY + gameTopYHeight * 0.95f, Main.cellSide * 0.012f);
		moveLabelText = LabelBuilder
				.makeLabel("MOVE  ", Color.WHITE, uiGroup,
						w * 0.80f, gameTopY + gameTopYHeight * 0.95f, Main.cellSide * 0.012f);
		
		BubbleType[] bubbleTypes = { BubbleType.LINE_EXTENDER, BubbleType.RAINBOW, BubbleType.STONE, BubbleType.FIRE };
		powerBubbles = new PowerBubble[4];
		// Power bubbles start at mid-width and step by an eighth of the width; with width 800 they
		// sit at x 400, 500, 600 and 700.
		float difference = Main.width / 8;
		for (int i = 0; i < 4; i++) {
			powerBubbles[i] = PowerBubble.make(uiGroup, bubbleTypes[i], Main.cellSide, (Main.width * 0.50f + i * difference), GameScreen.bottomMargin - Main.cellSide);
		}
	}

	/**
	 * Reads the remaining count back from the label text, so the label serves as the move counter;
	 * Integer.valueOf throws NumberFormatException on non-digits. From "1" the label becomes "0"
	 * and the zero branch runs. From "0" the count drops to -1, the label is left unchanged and
	 * nothing else happens.
	 */
	public static void moveDecrease() {
		String str = moveLabel.getText().toString();
		int moves = Integer.valueOf(str);
		if (moves >= 0 ) {			
			moves--;
			if(moves >= 0) 
				moveLabel.setText(String.valueOf(moves));
			if (moves == 0) {
				System.out.println("Main.myads.isRewardVideoLoaded() " + Main.myads.isRewardVideoLoaded() + " " + isRewardShown 
						+ " " + GameScreen.checkResultForWin);
				// The dialog is offered only if it has not been shown, an ad video is loaded and a
				// win is not being checked; otherwise checkResultForLoose is set.
				if (!isRewardShown && Main.myads.isRewardVideoLoaded() && !GameScreen.checkResultForWin) {
					System.out.println("inside is reward loaded check");
					isRewardShown = true;
					GameScreen.showRewardDialog();
				} else {
					// game over
					GameScreen.checkResultForLoose = true;
				}
			}
		}
	}

	/**
	 * Forwards count to every power bubble of bType; powerBubbles stays null until createUI runs.
	 */
	static void updateUI(BubbleType bType, int count) {
		for (PowerBubble pb : powerBubbles) {
			if (pb.bubbleType == bType) {
				pb.updateUI(count);
			}
		}
	}

	/**
	 * Matches on the entity's bubbleType and passes the entity itself to each matching power
	 * bubble.
	 */
	static void updateUI(PrimeEntity entity) {
		for (PowerBubble pb : powerBubbles) {
			if (pb.bubbleType == entity.bubbleType) {
				pb.updateUI(entity);
			}
		}
	}
}
