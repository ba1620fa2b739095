package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Plays a frame animation where it is placed. It adds itself to the group and takes its size from
 * the first frame; a NORMAL animation removes itself when it ends, a looping one goes on.
 */
public class AnimationActor extends Actor {
	public Animation<TextureRegion> animation;
	private float stateTime;

	public AnimationActor(Group group, TextureRegion[] frames, float frameDuration, Animation.PlayMode playMode, float scale, float rotation) {
		this(group, frames, frameDuration, playMode, scale, scale, rotation);
	}

	public AnimationActor(Group group, TextureRegion[] frames, float frameDuration, Animation.PlayMode playMode, float scaleX, float scaleY, float rotation) {
		animation = new Animation<TextureRegion>(frameDuration, frames);
		animation.setPlayMode(playMode);
		setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(scaleX, scaleY);
		setRotation(rotation);
		setTouchable(Touchable.disabled);
		group.addActor(this);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (animation.getPlayMode() == Animation.PlayMode.NORMAL && animation.isAnimationFinished(stateTime)) {
			remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
