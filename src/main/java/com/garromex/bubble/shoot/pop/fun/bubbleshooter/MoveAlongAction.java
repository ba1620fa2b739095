package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves its actor along a path of offsets over the duration. The path starts at 0,0, so it is
 * taken from where the actor stands when the action begins.
 */
public class MoveAlongAction extends TemporalAction {
	private Path<Vector2> path;
	private float startX, startY;
	private final Vector2 point = new Vector2();

	public static MoveAlongAction obtain(Path<Vector2> path, float duration) {
		MoveAlongAction action = Actions.action(MoveAlongAction.class);
		action.path = path;
		action.setDuration(duration);
		return action;
	}

	@Override
	protected void begin() {
		startX = target.getX();
		startY = target.getY();
	}

	@Override
	protected void update(float percent) {
		path.valueAt(point, percent);
		target.setPosition(startX + point.x, startY + point.y);
	}

	@Override
	public void reset() {
		super.reset();
		path = null;
	}
}
