package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class TextureManager {
	/**
	 * A texture of one pixel of the given colour, to be stretched over an area.
	 */
	public static Texture getPixmapTexture(Color color) {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}
}
