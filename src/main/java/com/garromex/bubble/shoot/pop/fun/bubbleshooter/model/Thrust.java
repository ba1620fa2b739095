/*
 * Animates short nudges of board pieces around a touched cube, each as a libGDX move-out-then-back
 * sequence whose two moveBy steps cancel, so pieces end where they began. applyThrust and
 * createSurroundRipple both grow three rings outward from the touched cube (neighbours, then
 * neighbours of neighbours) in the shared static firstThrust, secondThrust and thirdThrust arrays,
 * and give outer rings a smaller push. applyThrust picks a direction from column order, while
 * createSurroundRipple pushes away from the touched cube with a strength that falls with distance.
 * createRippleOnBoard instead nudges every PrimeEntity on the board and flags it MOTION until its
 * sequence ends.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Animal;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Morgana;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class Thrust {

	/**
	 * Eases the outward step of each nudge; thrustInterpolationIN eases the return step.
	 */
	private static Interpolation thrustInterpolationIN = Interpolation.sineIn;
	private static Interpolation thrustInterpolationOUT = Interpolation.sineOut;
	private static final String TAG = Thrust.class.getSimpleName();
	/**
	 * Ring buffers shared by applyThrust and createSurroundRipple; each is cleared when its ring
	 * is rebuilt, so its contents hold only until the next call of either method.
	 */
	private static Array<Cube> firstThrust = new Array<Cube>();
	private static Array<Cube> secondThrust = new Array<Cube>();
	private static Array<Cube> thirdThrust = new Array<Cube>();
	/**
	 * Scratch list handed to CheckSeries.getSurrounding and cleared around each call, so no cubes
	 * from an earlier lookup remain in it.
	 */
	private static Array<Cube> anonymousList = new Array<Cube>();

	/**
	 * Ring one is the direct neighbours of touchedCube, ring two the neighbours of ring one not
	 * already in ring one or two, and ring three the next layer out; pushes shrink by ring. With
	 * cellSide 100, ring one moves 30 px, ring two 15 px and ring three 7.5 px; on a ghost level
	 * they move 15, 7.5 and 3.75 px. Ring one's actions are queued last, after rings two and three
	 * have been built.
	 */
	public static void applyThrust(Cube touchedCube) {
		int colX = touchedCube.column;
		Array<Cube> furtherSurroundingFirst = touchedCube.getSurroundingBubbles(false);
		// Copied into firstThrust because the later loops test membership against it while
		// furtherSurroundingFirst is reassigned to other cubes' neighbours.
		firstThrust.clear();
		for (Cube c : furtherSurroundingFirst) {
			firstThrust.add(c);
		}

		float delta = Main.cellSide * 0.3f;
		float delta2 = Main.cellSide * 0.15f;
		// Ghost levels halve both the ring-one and ring-two push.
		if (GameScreen.levelData.isGhostLevel()) {
			delta = Main.cellSide * 0.15f;
			delta2 = Main.cellSide * 0.15f / 2.0f;
		}

		secondThrust.clear();
		for (Cube c : firstThrust) {
			furtherSurroundingFirst = c.getSurroundingBubbles(false);
			for (Cube s : furtherSurroundingFirst) {
				// Identity checks keep each cube in a single ring, so it is nudged at most once
				// per call through this path.
				if (!firstThrust.contains(s, true) && !secondThrust.contains(s, true)) {
					secondThrust.add(s);

					if (Cube.hasObject(s)) {
						addThrust(s.getObject(), s.column, colX, delta2, 0.2f);
					} else if (Cube.hasAnimal(s)) {
						// An animal may cover several cubes and is matched through
						// associatedCubes; the hasActions skip means an animal already animating,
						// or one that got its nudge from an earlier cube, receives no second
						// nudge.
						for (Animal a : Animal.animalList) {
							if (a.associatedCubes.contains(s, true)) {
								if (a.hasActions()) {
									continue;
								}
								addThrust(a, s.column, colX, delta2, 0.2f);
							}
						}
					} else if (Cube.hasMorgana(s)) {
						// Same matching and hasActions rule as for animals.
						for (Morgana a : Morgana.morganaList) {
							if (a.associatedCubes.contains(s, true)) {
								if (a.hasActions()) {
									continue;
								}
								addThrust(a, s.column, colX, delta2, 0.2f);
							}
						}
					}
				}
			}
		}

		thirdThrust.clear();
		for (Cube ss : secondThrust) {
			furtherSurroundingFirst = ss.getSurroundingBubbles(false);
			for (Cube s : furtherSurroundingFirst) {
				// A ring-three cube must be in none of the three rings.
				if (!secondThrust.contains(s, true) && !firstThrust.contains(s, true) && !thirdThrust.contains(s, true)) {
					thirdThrust.add(s);
					if (Cube.hasObject(s)) {
						addThrust(s.getObject(), s.column, colX, delta2 / 2.0f, 0.2f);
					} else if (Cube.hasAnimal(s)) {
						for (Animal a : Animal.animalList) {
							if (a.associatedCubes.contains(s, true)) {
								if (a.hasActions()) {
									continue;
								}
								addThrust(a, s.column, colX, delta2 / 2.0f, 0.2f);
							}
						}
					} else if (Cube.hasMorgana(s)) {
						for (Morgana a : Morgana.morganaList) {
							if (a.associatedCubes.contains(s, true)) {
								if (a.hasActions()) {
									continue;
								}
								addThrust(a, s.column, colX, delta2 / 2.0f, 0.2f);
							}
						}
					}
				}
			}
		}

		// Ring one gets the full delta push.
		for (Cube c : firstThrust) {
			if (Cube.hasObject(c)) {
				addThrust(c.getObject(), c.column, colX, delta, 0.2f);
			} else if (Cube.hasAnimal(c)) {
				for (Animal a : Animal.animalList) {
					if (a.associatedCubes.contains(c, true)) {
						if (a.hasActions()) {
							continue;
						}
						addThrust(a, c.column, colX, delta, 0.2f);
					}
				}
			} else if (Cube.hasMorgana(c)) {
				for (Morgana a : Morgana.morganaList) {
					if (a.associatedCubes.contains(c, true)) {
						if (a.hasActions()) {
							continue;
						}
						addThrust(a, c.column, colX, delta, 0.2f);
					}
				}
			}
		}
	}

	/**
	 * Queues an out-and-back move of magnitudeInPixels on each axis used: a cube in a column right
	 * of colXBase goes up and right, one left of it goes up and left, and one in the same column
	 * goes straight up. Each step lasts duration, so a nudge takes twice that, and the second step
	 * negates the first. Example: colX 5, colXBase 3 and magnitude 15 give (+15, +15) then (-15,
	 * -15).
	 */
	private static void addThrust(final Actor actor, int colX, int colXBase, float magnitudeInPixels, float duration) {
		if (colX > colXBase) {
			MoveByAction moveByAction = Actions.moveBy(magnitudeInPixels, magnitudeInPixels, duration, thrustInterpolationOUT);
			MoveByAction moveByAction2 = Actions.moveBy(-magnitudeInPixels, -magnitudeInPixels, duration, thrustInterpolationIN);

			actor.addAction(Actions.sequence(moveByAction, moveByAction2));

		} else if (colX < colXBase) {
			MoveByAction moveByAction = Actions.moveBy(-magnitudeInPixels, magnitudeInPixels, duration, thrustInterpolationOUT);
			MoveByAction moveByAction2 = Actions.moveBy(magnitudeInPixels, -magnitudeInPixels, duration, thrustInterpolationIN);

			actor.addAction(Actions.sequence(moveByAction, moveByAction2));
		} else if (colX == colXBase) {
			MoveByAction moveByAction = Actions.moveBy(0, magnitudeInPixels, duration, thrustInterpolationOUT);
			MoveByAction moveByAction2 = Actions.moveBy(0, -magnitudeInPixels, duration, thrustInterpolationIN);

			actor.addAction(Actions.sequence(moveByAction, moveByAction2));
		}
	}

	/**
	 * Builds three rings as applyThrust does, here with CheckSeries.getSurrounding, but pushes
	 * each piece straight away from the touched cube by magnitudeInPixels divided by its distance.
	 * With cellSide 100 the magnitude is 1500, so a piece 100 px away moves 15 px and one 300 px
	 * away moves 5 px, out and back over 0.25 s each. Objects are pushed without the hasActions
	 * check that animals get.
	 */
	public static void createSurroundRipple(Cube touchedCube) {
		float push;
		anonymousList.clear();
		Position p1 = touchedCube.getPosition();

		float magnitudeInCells = 15.0f; // inCells
		// Scaled by cellSide so the strength is set in cells; it is divided by distance for each
		// piece below.
		float magnitudeInPixels = Main.cellSide * magnitudeInCells;

		Array<Cube> surrounding = CheckSeries.getSurrounding(touchedCube, anonymousList, false);

		firstThrust.clear();
		for (Cube c : surrounding) {
			firstThrust.add(c);
		}

		anonymousList.clear();
		Array<Cube> surroundFirst = null;

		secondThrust.clear();
		for (Cube a : firstThrust) {
			surroundFirst = CheckSeries.getSurrounding(a, anonymousList, false);
			for (Cube b : surroundFirst) {
				if (!firstThrust.contains(b, true) && !secondThrust.contains(b, true)) {
					secondThrust.add(b);
					// The touched cube is left out here; its own nudge follows the launcher angle
					// at the end of the method.
					if (Cube.hasObject(b) && b != touchedCube) {
						MoveByAction moveByAction = null;
						MoveByAction moveByAction2 = null;

						// The Helper.getDistance result goes through Math.sqrt before it is used
						// as a distance.
						float distance = (float) Math.sqrt(Helper.getDistance(p1, b.getPosition()));
						Position p2 = b.getPosition();
						float dx = p1.x - p2.x;
						float dy = p1.y - p2.y;
						// atan2 of touched minus this cube points from this cube toward the
						// touched one, so the negative push moves it away first and the positive
						// push brings it back by the same vector.
						float angle = (float) Math.atan2(dy, dx);
						angle *= MathUtils.radiansToDegrees;
						angle = Helper.getAngeInCap(angle);

						PrimeEntity object = b.getObject();

						push = -magnitudeInPixels / distance;
						moveByAction = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f, thrustInterpolationOUT);

						push = magnitudeInPixels / distance;
						moveByAction2 = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f,
								thrustInterpolationIN);

						object.addAction(Actions.sequence(moveByAction, moveByAction2));
					} else if (Cube.hasAnimal(b)) {
						for (Animal animal : Animal.animalList) {
							if (!animal.associatedCubes.contains(b, true)) {
								continue;
							}

							if (animal.hasActions()) {
								continue;
							}

							Cube next = b;
							MoveByAction moveByAction = null;
							MoveByAction moveByAction2 = null;

							float distance = (float) Math.sqrt(Helper.getDistance(p1, next.getPosition()));
							Position p2 = next.getPosition();
							float dx = p1.x - p2.x;
							float dy = p1.y - p2.y;
							float angle = (float) Math.atan2(dy, dx);
							angle *= MathUtils.radiansToDegrees;
							angle = Helper.getAngeInCap(angle);

							push = -magnitudeInPixels / distance;
							moveByAction = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f,
									thrustInterpolationOUT);

							push = magnitudeInPixels / distance;
							moveByAction2 = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f,
									thrustInterpolationIN);

							animal.addAction(Actions.sequence(moveByAction, moveByAction2));
						}
					}
				}
			}
			// Cleared after each ring-one cube's lookup so the next lookup starts empty.
			anonymousList.clear();
		}

		thirdThrust.clear();
		for (Cube a : secondThrust) {
			surroundFirst = CheckSeries.getSurrounding(a, anonymousList, false);
			for (Cube b : surroundFirst) {
				if (!secondThrust.contains(b, true) && !firstThrust.contains(b, true) && !thirdThrust.contains(b, true)) {
					thirdThrust.add(b);
					if (Cube.hasObject(b) && b != touchedCube) {
						MoveByAction moveByAction = null;
						MoveByAction moveByAction2 = null;

						float distance = (float) Math.sqrt(Helper.getDistance(p1, b.getPosition()));
						Position p2 = b.getPosition();
						float dx = p1.x - p2.x;
						float dy = p1.y - p2.y;
						float angle = (float) Math.atan2(dy, dx);
						angle *= MathUtils.radiansToDegrees;
						angle = Helper.getAngeInCap(angle);

						PrimeEntity object = b.getObject();

						push = -magnitudeInPixels / distance;
						moveByAction = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f, thrustInterpolationOUT);

						push = magnitudeInPixels / distance;
						moveByAction2 = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f,
								thrustInterpolationIN);

						object.addAction(Actions.sequence(moveByAction, moveByAction2));
					} else if (Cube.hasAnimal(b)) {
						for (Animal animal : Animal.animalList) {
							if (!animal.associatedCubes.contains(b, true)) {
								continue;
							}

							if (animal.hasActions()) {
								continue;
							}

							Cube next = b;
							MoveByAction moveByAction = null;
							MoveByAction moveByAction2 = null;

							float distance = (float) Math.sqrt(Helper.getDistance(p1, next.getPosition()));
							Position p2 = next.getPosition();
							float dx = p1.x - p2.x;
							float dy = p1.y - p2.y;
							float angle = (float) Math.atan2(dy, dx);
							angle *= MathUtils.radiansToDegrees;
							angle = Helper.getAngeInCap(angle);

							push = -magnitudeInPixels / distance;
							moveByAction = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f,
									thrustInterpolationOUT);

							push = magnitudeInPixels / distance;
							moveByAction2 = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f,
									thrustInterpolationIN);

							animal.addAction(Actions.sequence(moveByAction, moveByAction2));
						}
					}

				}
			}
			anonymousList.clear();
		}

		// Ring one gets the strongest push, since its cubes are nearest and the push is divided by
		// distance.
		for (Cube a : firstThrust) {
			if (Cube.hasObject(a) && a != touchedCube) {
				MoveByAction moveByAction = null;
				MoveByAction moveByAction2 = null;

				float distance = (float) Math.sqrt(Helper.getDistance(p1, a.getPosition()));
				Position p2 = a.getPosition();
				float dx = p1.x - p2.x;
				float dy = p1.y - p2.y;
				float angle = (float) Math.atan2(dy, dx);
				angle *= MathUtils.radiansToDegrees;
				angle = Helper.getAngeInCap(angle);

				PrimeEntity object = a.getObject();

				push = -magnitudeInPixels / distance;
				moveByAction = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f, thrustInterpolationOUT);

				push = magnitudeInPixels / distance;
				moveByAction2 = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f, thrustInterpolationIN);

				object.addAction(Actions.sequence(moveByAction, moveByAction2));
			} else if (Cube.hasAnimal(a)) {
				for (Animal b : Animal.animalList) {
					if (!b.associatedCubes.contains(a, true)) {
						continue;
					}

					if (b.hasActions()) {
						continue;
					}

					Cube next = a;
					MoveByAction moveByAction = null;
					MoveByAction moveByAction2 = null;

					float distance = (float) Math.sqrt(Helper.getDistance(p1, next.getPosition()));
					Position p2 = next.getPosition();
					float dx = p1.x - p2.x;
					float dy = p1.y - p2.y;
					float angle = (float) Math.atan2(dy, dx);
					angle *= MathUtils.radiansToDegrees;
					angle = Helper.getAngeInCap(angle);

					push = -magnitudeInPixels / distance;
					moveByAction = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f, thrustInterpolationOUT);

					push = magnitudeInPixels / distance;
					moveByAction2 = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), 0.25f, thrustInterpolationIN);

					b.addAction(Actions.sequence(moveByAction, moveByAction2));
				}
			}
		}

		Cube.cubeListSetUnIterate();

		if (Cube.hasObject(touchedCube)) {
			// A fixed 10 px along Launcher.angleProjection, independent of cellSide.
			MoveByAction moveByAction = Actions.moveBy(10 * MathUtils.cosDeg(Launcher.angleProjection), 10 * MathUtils.sinDeg(Launcher.angleProjection),
					0.25f, thrustInterpolationOUT);
			MoveByAction moveByAction2 = Actions.moveBy(-10 * MathUtils.cosDeg(Launcher.angleProjection), -10 * MathUtils.sinDeg(Launcher.angleProjection),
					0.25f, thrustInterpolationIN);

			touchedCube.getObject().addAction(Actions.sequence(moveByAction, moveByAction2));
		}

		anonymousList.clear();
	}

	/**
	 * Nudges every PrimeEntity in entityList. The entity on touchedCube moves 30 px along
	 * Launcher.angleProjection and back, each step taking duration. Every other entity is pushed
	 * away from it by span divided by their distance, out over duration and back over duration *
	 * 2. Each entity is set to MOTION when queued and back to STATIC by a run action after its
	 * return step. touchedCube must hold an object, because its position is read for every other
	 * entity.
	 */
	public static void createRippleOnBoard(Cube touchedCube, float span, float duration) {
		final PrimeEntity entity = touchedCube.getObject();

		for (final PrimeEntity e : PrimeEntity.entityList) {

			MoveByAction moveByAction = null;
			MoveByAction moveByAction2 = null;

			if (entity != e) {
				// Distance comes from getPosition while the angle uses centres; for example, span
				// 600 and distance 200 give a 3 px push.
				float ff = (float) Math.sqrt(Helper.getDistance(entity.getPosition(), e.getPosition()));
				float angle = (float) Math.atan2(entity.getCenterY() - e.getCenterY(), entity.getCenterX() - e.getCenterX());
				angle *= MathUtils.radiansToDegrees;
				angle = Helper.getAngeInCap(angle);

				e.motionState = MotionState.MOTION;

				float push = -span / ff;
				moveByAction = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), duration, thrustInterpolationOUT);

				push = span / ff;
				moveByAction2 = Actions.moveBy(push * MathUtils.cosDeg(angle), push * MathUtils.sinDeg(angle), duration * 2, thrustInterpolationIN);
				e.addAction(Actions.sequence(moveByAction, moveByAction2, Actions.run(new Runnable() {
					@Override
					public void run() {
						e.motionState = MotionState.STATIC;
					}
				})));
			} else {
				e.motionState = MotionState.MOTION;
				moveByAction = Actions.moveBy(30.0f * MathUtils.cosDeg(Launcher.angleProjection), 30.0f * MathUtils.sinDeg(Launcher.angleProjection),
						duration, thrustInterpolationOUT);
				moveByAction2 = Actions.moveBy(-30.0f * MathUtils.cosDeg(Launcher.angleProjection), -30.0f * MathUtils.sinDeg(Launcher.angleProjection),
						duration, thrustInterpolationIN);
				e.addAction(Actions.sequence(moveByAction, moveByAction2, Actions.run(new Runnable() {
					@Override
					public void run() {
						e.motionState = MotionState.STATIC;
					}
				})));

			}
		}
	}
}
