/*
 * Static factories that create a scene2d Image from a texture or region, size it, place it, add it
 * to the given group and return it. Most overloads take a centre point and subtract half the size,
 * so the image's middle lands on that point. Every overload sets the origin to the image's middle,
 * so later rotation or scaling happens about its centre. The overloads that touch a Texture set
 * linear filtering on the texture itself, and the TextureRegion overloads taking Size and Position
 * leave filtering unchanged.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageBuilder {

	/**
	 * Filtering is set on the texture object, so it changes sampling for every image drawn from
	 * that texture. The image is centred on p: size 100x50 at (300,200) gives a bottom-left corner
	 * of (250,175).
	 */
	public static Image makeImage(Group gp, Texture atlasRegion, Size size, Position p,
			String name) {
		atlasRegion.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image img = new Image(atlasRegion);
		img.setSize(size.x, size.y);
		img.setPosition(p.x - (size.x / 2), p.y - (size.y / 2));
		img.setOrigin(size.x / 2, size.y / 2);
		img.setName(name);
		gp.addActor(img);
		return img;
	}

	/**
	 * Filters the atlas page texture behind the region, which every region on that page shares.
	 */
	public static Image makeImage(Group gp, TextureAtlas.AtlasRegion atlasRegion, Size size, Position p,
			String name) {
		atlasRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image img = new Image(atlasRegion);
		img.setSize(size.x, size.y);
		img.setPosition(p.x - (size.x / 2), p.y - (size.y / 2));
		img.setOrigin(size.x / 2, size.y / 2);
		img.setName(name);
		gp.addActor(img);
		return img;
	}

	/**
	 * Leaves texture filtering unchanged and sets no actor name.
	 */
	public static Image makeImage(Group gp, TextureRegion atlasRegion, Size size, Position p) {
		Image img = new Image(atlasRegion);
		img.setSize(size.x, size.y);
		img.setPosition(p.x - (size.x / 2), p.y - (size.y / 2));
		img.setOrigin(size.x / 2, size.y / 2);
		gp.addActor(img);
		return img;
	}

	public static Image makeImage(Group gp, TextureRegion atlasRegion, Size size, Position p,
			String name) {
		Image img = new Image(atlasRegion);
		img.setSize(size.x, size.y);
		img.setPosition(p.x - (size.x / 2), p.y - (size.y / 2));
		img.setOrigin(size.x / 2, size.y / 2);
		img.setName(name);
		gp.addActor(img);
		return img;
	}

	/**
	 * Here x and y set the size, while width and height are passed as the position together with
	 * pos as libGDX Align flags, so the point they give is the image's corner or edge named by
	 * pos, not always its centre.
	 */
	public static Image makeImage(Group gp, Texture ttr, float x, float y, float width,
			float height, int pos) {
		ttr.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image img = new Image(ttr);
		img.setSize(x, y);
		img.setOrigin(x / 2, y / 2);
		img.setPosition(width, height, pos);
		gp.addActor(img);
		return img;
	}

	public static Image makeImage(Group gp, TextureRegion txReg, float width, float height,
			float center_x, float center_y) {
		txReg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image img = new Image(txReg);
		img.setSize(width, height);
		img.setOrigin(width / 2, height / 2);
		img.setPosition(center_x - (width / 2), center_y - (height / 2));
		gp.addActor(img);
		return img;
	}

	public static Image makeImage(Group gp, Texture txReg, float width, float height,
			float center_x, float center_y) {
		txReg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image img = new Image(txReg);
		img.setSize(width, height);
		img.setOrigin(width / 2, height / 2);
		img.setPosition(center_x - (width / 2), center_y - (height / 2));
		gp.addActor(img);
		return img;
	}

}
