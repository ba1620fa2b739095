/*
 * Models the board as a grid of cell actors, each tagged with what sits on it and linked to its
 * neighbouring cells. All cells live in one static row-major list filled by addNewCubeRow and
 * trimmed by removeVacantRow, so init must run before any other static call. A cell finds its
 * entity by hit-testing the entity group at its centre, while the tag lets neighbour queries, the
 * isolation search and nearest-slot lookup work on the grid without touching entities. Match
 * removal, row blasts and bomb blasts remove entities through PrimeEntity, and the match and
 * rotation paths hand control back to GameScreen.afterBlast.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.BubbleType;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.CheckSeries;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.GamePoints;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Helper;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LabelBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.MotionState;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Thrust;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

import java.util.HashMap;
import java.util.LinkedList;

public class Cube extends Actor {
	/**
	 * Starts as NOTHING; makeCube sets it again when a cell is created.
	 */
	private HAS hasWhat = HAS.NOTHING;
	public int row;
	public int column;
	/**
	 * Visited flag for the search in isIsolatedCube; that search clears it on every cell before
	 * returning.
	 */
	public boolean isIterate;
	/**
	 * Set once a cell is known to be anchored; isIsolatedCube then answers false early, and
	 * nothing in this class clears it.
	 */
	public boolean isConnected;
	/**
	 * Read only by isIsolatedCube, where a set flag makes the search report isolation.
	 */
	public boolean isFall;
	/**
	 * Neighbour ring built by updateSurrounding; findRotationTarget indexes entries 0 to 5, so
	 * rotation relies on six entries in ring order.
	 */
	public Array<Cube>surroundingCubes;
	/**
	 * Centre of the cell, whereas the actor position is its bottom-left corner.
	 */
	private Position pos;
	
	public enum HAS{NOTHING, OBJECT, GHOST, ANIMAL, MORGANA, STAR}
	private static final String TAG = Cube.class.getSimpleName();
	/**
	 * Row-major: cell (row, column) sits at index row * DEPTH + column, so with a DEPTH of 8, row
	 * 2 column 3 is index 19.
	 */
	public static Array<Cube>cubeList;
	/**
	 * Scratch list shared by every updateSurrounding call and cleared before each use.
	 */
	private static Array<Cube>cubeL = new Array<Cube>();
	static Group cubeGroup;
	public static float cellSideInY;
	public static int maximumRow; 
	public static boolean isNewRow;
	/**
	 * Scratch buffer for getNearestCube, cleared on each call.
	 */
	private static FloatArray distance;
	/**
	 * Name tag that lets the hit-test lookups tell cells apart from other actors.
	 */
	static final String CUBE_NAME = "cube";

	/**
	 * Builds a square cell of side cellSide centred on mPosition: a centre of (100, 200) with side
	 * 40 puts the corner at (80, 180).
	 */
	private Cube(Group mGroup, Position mPosition){
		Size size = Size.makeSize(Main.cellSide, Main.cellSide);
		setSize(size.x, size.y);
		float width = size.x;
		float height = size.y;
		surroundingCubes = new Array<Cube>();	
		float x = mPosition.x - width / 2;
		float y = mPosition.y - height / 2;
		setPosition(x, y);
		setOrigin(width / 2, height / 2);		
		mGroup.addActor(this);
		setName(CUBE_NAME);	
		pos = mPosition;
	}
	
	
	/** It acts as a constructor for cube.As many functions are based on this function. Inorder to go smooth with codes this function act like a constructor */ 
	public static Group init(Group mGroup){		
		// -1 means no rows yet, so the first addNewCubeRow makes maximumRow 0.
		maximumRow = -1;
		isNewRow = false;
		cubeList = new Array<Cube>();
		distance = new FloatArray();
		cubeGroup = GroupBuilder.makeGroup(mGroup, 0f, 0f, 1f, 1f, "cubeGroup");
		// Only the cells inside the group can be hit, which the hit-test lookups depend on.
		cubeGroup.setTouchable(Touchable.childrenOnly);
		// Row pitch, shorter than cellSide by cellSide / DEPTH: with cellSide 64 and DEPTH 8 it is
		// 56.
		cellSideInY = (Main.cellSide) - (Main.cellSide / Constants.DEPTH);	
		return cubeGroup;
	}

	
	/**
	 * Appends to cubeList, so creation order fixes each cell's index and rows must be added whole
	 * and in order for getCube(row, column) to find them.
	 */
	private static Cube makeCube(Group mGroup, Position mPosition, int mRow, int mColumn){
		Cube cube = new Cube(mGroup, mPosition);
		cube.hasWhat = HAS.NOTHING;
		cube.row = mRow;
		cube.column = mColumn;
		cubeList.add(cube);
		return cube;
	}
	
	/**
	 * Walks from row getBoardRow() - 2 down to at most DEPTH rows lower, adding every column: with
	 * 12 rows and DEPTH 8, rows 10 down to 4 are returned, highest first.
	 */
	public static Array<Cube> getOnScreenCubes(){
		Array<Cube>visibleList = new Array<Cube>();
		int maximumOnScreenRow, minimumOnScreenRow;
		maximumOnScreenRow = getBoardRow();
		minimumOnScreenRow = 0;
		if(maximumOnScreenRow > Constants.DEPTH)minimumOnScreenRow = maximumOnScreenRow - Constants.DEPTH;
		maximumOnScreenRow -= 2;
		for(int i = maximumOnScreenRow;i >= minimumOnScreenRow;i--){
			for(int j = 0;j < Constants.DEPTH;j++){
				Cube cube = getCube(i,j);
				visibleList.add(cube);
			}
		}
		return visibleList;
	}
	
	public static int getBoardRow(){
		// Integer division counts full rows only.
		return cubeList.size/Constants.DEPTH;
	}
	
	
	public void setHasWhat(HAS mHasWhat){
		this.hasWhat = mHasWhat;
	}
	
	public HAS getHasWhat(){
		return hasWhat;
	}
	
	public static Cube getCube(int mRow, int mColumn){
		cubeList.get(0);
		return cubeList.get(mRow * Constants.DEPTH + mColumn);
	}
	
	/**
	 * Plays the row sound, removes every entity on this cell's row whatever its kind, then plays a
	 * line blast centred across the screen at this row's height.
	 */
	public void rowBlast(){
		SoundManager.playSound(SoundManager.ROW_SOUND);
		for(int i = 0;i < Constants.DEPTH;i++){
			Cube cube = getCube(row, i);
			if(hasObject(cube)){
				PrimeEntity entity = cube.getObject();
				if(!entity.isNormal() && !entity.isBlack() && !entity.isAnonymous() && !entity.isStone() && !entity.isRotator() && !entity.isWooden()){
					if(entity.isAnonymous())AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF);
					else entity.isRowBreaker();
				}
				PrimeEntity.remove(cube.row,cube.column, true);
			}
		}
		Position p = getPosition();
		AnimationBuilder.getAnimation(Position.makePosition(Main.w * 0.5f, p.y), AnimationBuilder.AnimationType.LINE_BLAST);
	}
	
	
	/**
	 * Removes this cell's entity and every neighbour holding one, plays a ripple, an animation and
	 * a sound, and clears GameScreen.isRotate.
	 */
	public void bombBlast(){
		AnimationBuilder.AnimationType type = AnimationBuilder.AnimationType.SAGA_SAVE;
		float delay = 0.05f;
		AnimationBuilder.getAnimation(delay, getPosition(), type, AnimationBuilder.scale(type)).scaleBy(0.75f);
		
		// Non-fetch mode: every neighbour that is neither empty nor a star.
		Array<Cube> around = getSurroundingBubbles(false);
		for(Cube c : around){
			if(Cube.hasObject(c)){
				PrimeEntity.remove(c.row, c.column, false);
			}
		}	
		Thrust.createRippleOnBoard(this, Main.cellSide * 100, 0.45f);
		SoundManager.playSound(SoundManager.BOMB_BLAST_SOUND);
		PrimeEntity.remove(row, column, false);
		GameScreen.isRotate = false;
		GameScreen.bgGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {			
			}
		})));
	}

	/**
	 * Returns the cell under the point, or null when nothing or a non-cell actor is hit.
	 */
	public static Cube getCube(Position mPosition){
		Cube cube = null;
		Actor actor = cubeGroup.hit(mPosition.x, mPosition.y, true);
		if(actor != null && actor.getName() != null && actor.getName().equals(CUBE_NAME)){
			cube = (Cube)actor;
		}	
		return cube;
	}

	public static Cube getCube(float x, float y) {
		Cube cube = null;
		Actor actor = cubeGroup.hit(x, y, true);
		if(actor != null && actor.getName() != null && actor.getName().equals(CUBE_NAME)){
			cube = (Cube)actor;
		}	
		return cube;
	}

	/**
	 * Null-safe: a missing cell counts as not visible.
	 */
	public static boolean isVisible(Cube cube) {
		boolean r = false;
		if(cube != null){
			r = cube.isVisible();
		} 	
		return r;
	}

	/**
	 * Scans down from row getBoardRow() - 2 and stops at the first row holding an entity, animal
	 * or morgana; each empty row removes the row above it. With 10 rows where rows 8 and 7 are
	 * empty, rows 9 and 8 go and empty row 7 stays on top.
	 */
	public static void removeVacantRow() {
		for(int row = (getBoardRow()) - 2;row >= 0;row--){
			boolean isEmpty = true;
			for(int column = Constants.DEPTH - 1;column >= 0;column--){
				Cube cube = getCube(row, column);
				if(Cube.hasObject(cube) || Cube.hasAnimal(cube) || hasMorgana(cube))isEmpty = false;
			}
			// row + 1 is always the current last row, since the row just removed shrank the list
			// by one.
			if(isEmpty)removeRow(row + 1);
			else break;
		}
	}


	/**
	 * Cells leave cubeList through the remove override, so only the last row can be removed
	 * without shifting the indices of other rows.
	 */
	private static void removeRow( int row) {	
		for(int column = Constants.DEPTH - 1;column >= 0;column--){
			Cube cube = getCube(row, column);
			cube.remove();
		}
		maximumRow--;
		// Rebuilds the row below so its neighbour lists drop the removed cells.
		if(row - 1 >= 0)updateSurrounding(row - 1, false);
	}


	public boolean isInLastRow() {
		return row == maximumRow;
	}


	/**
	 * Extension mode only adds neighbours not already listed (used when a row is appended); the
	 * other mode clears each list first and refills it.
	 */
	private static void updateSurrounding(int mRow, boolean isExtension) {
		if(isExtension){
			for(int j = 0;j < Constants.DEPTH;j++){
				Cube cube = getCube(mRow, j);
				cubeL.clear();
				CheckSeries.getSurrounding(cube, cubeL, CheckSeries.AccessType.ANY);
				for(Cube c : cubeL){
					if(!cube.surroundingCubes.contains(c, true))cube.surroundingCubes.add(c);
				}
			}
		}
		else{
			for(int j = 0;j < Constants.DEPTH;j++){
				Cube cube = getCube(mRow, j);	
				cubeL.clear();
				CheckSeries.getSurrounding(cube, cubeL, CheckSeries.AccessType.ANY);
				cube.surroundingCubes.clear();
				for(Cube c : cubeL){
					if(!cube.surroundingCubes.contains(c, true))cube.surroundingCubes.add(c);
				}
			}
		}
	}


	/**
	 * Raises maximumRow, then creates one cell per map from GamePoints.addPanelRow, using "xy" as
	 * the centre and "rc" as row and column stored as floats.
	 */
	public static void addNewCubeRow( ) {
		maximumRow++;
		for(HashMap<String, Position> h : GamePoints.addPanelRow()){
			Position s = h.get("xy");
			Position rowcolumn = h.get("rc");
			makeCube(cubeGroup, s, (int)rowcolumn.x, (int)rowcolumn.y);
		}
		// Both the new row and the row below are extended, so the links between them exist on each
		// side.
		updateSurrounding(maximumRow, true);
		if(maximumRow > 0)updateSurrounding(maximumRow - 1, true);
		isNewRow = true;
	}


	/**
	 * Hit-tests the entity group at the cell centre; returns null when nothing is there or the
	 * actor is not an entity.
	 */
	public PrimeEntity getObject( ) {
		Position  pos = getPosition();
		Actor actor = PrimeEntity.objectGroup.hit(pos.x, pos.y, true);
		if(actor != null && actor.getName() != null && actor.getName().equals(PrimeEntity.NAME_OBJECT)){
			return (PrimeEntity)actor;
		}else{
			return null;
		}
	}
	
	/**
	 * Leaves cubeList first so getBoardRow and index lookups reflect the removal.
	 */
	@Override
	public boolean remove() {
		cubeList.removeValue(this, true);
		return super.remove();
	}

	/**
	 * Clockwise takes the previous ring entry and wraps from 0 to 5; counter-clockwise takes the
	 * next and wraps from 5 to 0. A cell not in the ring gives index -1, yielding entry 5
	 * clockwise and entry 0 otherwise.
	 */
	private Cube findRotationTarget( Cube cube, boolean isClockWise) {
		int cubeIndex = surroundingCubes.indexOf(cube, true);
		if(isClockWise){
			if(cubeIndex > 0){
				return surroundingCubes.get(cubeIndex - 1);
			}
			return surroundingCubes.get(5);
		}
		if(cubeIndex < 5){
			return surroundingCubes.get(cubeIndex + 1);
		}
		return surroundingCubes.get(0);
	}

	public Position  getPosition(){
		return pos;
	}
	
	
	/**
	 * True only when the cell is visible, tagged OBJECT and an entity is actually found at its
	 * centre.
	 */
	public static boolean hasObject(Cube cube) {
		boolean r = false;
		if(cube != null && cube.isVisible()){
			if(cube.hasObject() && cube.getObject() != null)r = true;
		}
		return r;
	}


	public static void cubeListSetUnIterate() {
		for(Cube c : cubeList){
			c.isIterate = false;
		}
	}


	/**
	 * 0 for a null, hidden or non-object cell or a missing entity; otherwise the entity's bubble
	 * type value.
	 */
	public static int getColor(Cube cube) {
		int value = 0;
		if(cube != null && cube.isVisible()){
			if(cube.hasWhat == HAS.OBJECT){
				PrimeEntity entity = cube.getObject();
				if(entity != null){
					value = entity.bubbleType.value;
				}
			}
		}
		return value;
	}
	
	public static boolean hasHingeStar(Cube cube){
		boolean r = false;
		if(cube != null && cube.isVisible() && cube.hasWhat == HAS.STAR){
			r = true;
		}
		return r;
	}


	/**
	 * These static tag checks are false for null or hidden cells, unlike the private instance
	 * checks below that read only the tag.
	 */
	public static boolean hasNothing(Cube cube) {
		boolean r = false;
		if(cube != null && cube.isVisible() && cube.hasWhat == HAS.NOTHING){
			r = true;
		}
		return r;
	}


	public static boolean hasGhost(Cube cube) {
		boolean r = false;
		if(cube != null && cube.isVisible() && cube.hasWhat == HAS.GHOST){
			r = true;
		}
		return r;
	}


	public static boolean hasAnimal(Cube cube) {
		boolean r = false;
		if(cube != null && cube.isVisible() && cube.hasWhat == HAS.ANIMAL){
			r = true;
		}
		return r;
	}

	public static boolean hasMorgana(Cube cube) {
		boolean r = false;
		if(cube != null && cube.isVisible() && cube.hasWhat == HAS.MORGANA){
			r = true;
		}
		return r;
	}

	/**
	 * Builds a new list; the input is left unchanged.
	 */
	public static Array<Cube> getVisibleCubes(Array<Cube> mCubeList) {
		Array<Cube> cubeList = new Array<Cube>();
		for(int i = 0;i < mCubeList.size;i++){
			Cube  cube = mCubeList.get(i);
			if(cube.isVisible()){
				cubeList.add(cube);
			}
		}
		return cubeList;
	}


	@Override
	public String toString(){
		return super.toString() + String.valueOf(row) + "And" + String.valueOf(column) + "And" + this.hasWhat;
	}
	
	private boolean hasObject(){
		return hasWhat == HAS.OBJECT;
	}
	/**
	 * With isBubbleFetch, keeps neighbours that can match this cell: every occupied neighbour if
	 * this holds a rainbow, else rainbow neighbours, same-colour ones, or morphs whose
	 * beforeFreeze colour matches. Without it, keeps every neighbour not tagged empty or star.
	 */
	public  Array<Cube> getSurroundingBubbles 
	(final boolean isBubbleFetch){
		Array<Cube> surroundingList = new Array<Cube>();
		Array<Cube> sC = surroundingCubes;
	
	boolean isRainbow = false;
		if(hasObject(this) && getObject().isRainbow()){
			isRainbow = true;
		}
		// Stays 0 when this cell holds no entity.
		int color = 0;
		if(hasObject(this))color = getObject().bubbleType.value;
		// A morph compares by its colour before freezing.
		if(hasObject(this) && getObject().isMorph() )color = getObject().beforeFreeze.value;
		for(Cube c : sC){
			if(isBubbleFetch){
				if(isRainbow){
					if(hasObject(c))surroundingList.add(c);
					continue;
				}
				if(hasObject(c) && c.getObject().isRainbow()){
					surroundingList.add(c);
					continue;
				}
				if(hasObject(c) && c.getObject().bubbleType.value == color){
					surroundingList.add(c);
					continue;
				}
				if(hasObject(c) && c.getObject().isMorph() && c.getObject().beforeFreeze.value == color){
					surroundingList.add(c);
					continue;
				}
			}else{
				// Tag checks only, so hidden neighbours are kept too.
				if(!c.hasNoting()){
					if(c.hasStar())continue;
					surroundingList.add(c);
				}
			}
		}
		return surroundingList;
	}
	private boolean hasNoting(){
		return hasWhat == HAS.NOTHING;
	}
	private boolean hasStar(){
		return hasWhat == HAS.STAR;
	}
	
	/**
	 * Neighbours tagged NOTHING, visible or not.
	 */
	public  Array<Cube> getSurroundingVacantBubbles 
	(){
		Array<Cube> surroundingList = new Array<Cube>();
		Array<Cube> sC = surroundingCubes;
		for(Cube c : sC){
			if(c.hasNoting()){
				surroundingList.add(c);
			}
		}
		return surroundingList;
	}



	/**
	 * Turns every anonymous neighbouring entity into an identified one.
	 */
	public void checkAnonymousTouch() {
		Array<Cube> anonymousCubes = getSurroundingBubbles(false);
		for(Cube aC : anonymousCubes){
			if(Cube.hasObject(aC) && aC.getObject().isAnonymous()){
				PrimeEntity.anonymousToIdentified(aC);
			}
		}
	}


	/**
	 * Every hidden neighbour becomes a defined bubble of colour mColor.
	 */
	public void checkHiddenTouch(BubbleType mColor) {
		Array<Cube> hC = getSurroundingBubbles(false);
		for(Cube c : hC){
			if(Cube.hasObject(c) && c.getObject().isHidden()){
				PrimeEntity.hiddenToDefined(c, mColor);
			}
		}
	}

	/**
	 * Anchor test by level kind: the ghost's cell on ghost levels, row 0 on star, animal, dog and
	 * collectable levels, and any morgana's associated cells on morgana levels. Success also sets
	 * isConnected; any other level kind gives false.
	 */
	public boolean isReturn(){
		if(GameScreen.levelData.isGhostLevel()){
			if(row == Ghost.ghost.containCube.row && column == Ghost.ghost.containCube.column){
				isConnected =true;
				return true;
			}else{
				return false;
			}

		}else  if(GameScreen.levelData.isStarLevel() || GameScreen.levelData.isAnimalLevel() || GameScreen.levelData.isDogLevel() || GameScreen.levelData.isCollectable()){
			if(row == 0){
				isConnected = true;
				return true;
			}else{
				return false;
			}

		}else  if(GameScreen.levelData.isMorganaLevel()){
			for(Morgana mL : Morgana.morganaList){
				Array<Cube> c = mL.associatedCubes;
				if(c.contains(this, true)){
					isConnected = true;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Breadth-first search over occupied neighbours: false as soon as an anchored or connected
	 * cell is reached, true when the queue empties. Cells are marked visited when polled, so one
	 * may be queued more than once.
	 */
	public boolean isIsolatedCube() {
		if(hasWhat == HAS.NOTHING)return false;
		if(isReturn())return false;
		if(isConnected)return false;
		if(isFall)return true;
		LinkedList<Cube> mQueue = new LinkedList<Cube>();
		mQueue.add(this);
		while(mQueue.size() != 0){
			Cube mCube = mQueue.poll();
			Array<Cube> mSurrounding =  mCube.getSurroundingBubbles(false);
			mCube.isIterate = true;
			for(Cube sC : mSurrounding){
				if(sC.isConnected){
					cubeListSetUnIterate();
					// Marks the polled cell as connected, so later searches through it stop early.
					mCube.isConnected = true;
					return false;
				} 

				if(sC.isReturn()){
					cubeListSetUnIterate();
					return false;
				}

				// A falling cell on the path makes the whole search report isolation; it is only
				// seen when that cell has an occupied neighbour.
				if(mCube.isFall){
					cubeListSetUnIterate();
					return true;
				}
				if(!sC.isIterate)mQueue.add(sC);
			}
		}
		cubeListSetUnIterate();
		return true;
	}


	/**
	 * Moves each non-rotator neighbouring entity one ring step, skipping over slots held by
	 * rotators. When every entity has stopped, rotation ends and GameScreen.afterBlast runs.
	 */
	void rotateSurrounding(final boolean isClockWise) {
		if(!hasObject(this))return ;
		Array<Cube> sC = surroundingCubes;
		for(int i = 0;i < sC.size;i++){
			final Cube cube = sC.get(i);
			Cube target = findRotationTarget(cube, isClockWise);		
			if(hasObject(cube)){
				final PrimeEntity entity = cube.getObject();
				if(entity.isRotator()){
					continue;
				}
				// Keeps stepping round the ring while the target holds a rotator.
				while(hasObject(target)){
					if(target.getObject().isRotator()){
						target = findRotationTarget(target, isClockWise);	
					}else{
						break;
					}
				}
				// The source slot is freed at once; the target is tagged only when the move ends.
				cube.setHasWhat(HAS.NOTHING);
				entity.motionState = MotionState.MOTION;
				entity.addAction(Actions.sequence(Actions.parallel(
						Actions.moveTo(target.getX(), target.getY(),1f) ,
						Actions.sequence(Actions.scaleTo(0.6f, 0.6f,0.5f, Interpolation.sineOut),
								Actions.scaleTo(1f, 1f, 0.5f, Interpolation.sineIn))),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										entity.motionState = MotionState.STATIC;
										getCube(entity.getPosition()).setHasWhat(HAS.OBJECT);
										if(PrimeEntity.isAllInStaticState()){
											GameScreen.isRotate = false;
											GameScreen.afterBlast();
										}
									}
								})));
			}
		}

	}


	/**
	 * Needs at least MIN_MATCH cells. Normal, rainbow and morph bubbles blast index * 0.05 s
	 * apart; lazy bubbles pulse and, at LAZY_MIN_MATCH or more, are removed at once; stones stay.
	 * With four normal bubbles the delays are 0, 0.05, 0.1 and 0.15 s, and only the fourth calls
	 * afterBlast.
	 */
	public static boolean removeMatchedBubble(final Array<Cube> mMatchList) {
		boolean effect = false;
		// List index of the last bubble that blasts, set before any blast runs.
		final int[] lastBlast = {0};
		if(mMatchList.size >= Constants.MIN_MATCH){
			int index = 0;
			for( Cube cube : mMatchList){
				// The position in the list sets the blast delay.
				index = mMatchList.indexOf(cube, true);
				if(hasObject(cube)){
					PrimeEntity entity = cube.getObject();
					if(entity.isNormal() || entity.isRainbow() || entity.isMorph()){
						final int time = index;
						final Cube mCube = cube;
						entity.addAction(Actions.sequence(Actions.delay(time * 0.05f),Actions.run(new Runnable() {
							@Override
							public void run() {
								AnimationBuilder.getAnimation(mCube.getPosition(),AnimationBuilder.AnimationType.BUBBLE_BLAST);
								SoundManager.playSound(SoundManager.BOOM_COMMON_SOUND);
								mCube.checkAnonymousTouch();
								if(mCube.getObject() != null)mCube.checkHiddenTouch(mCube.getObject().bubbleType);
								PrimeEntity.remove(mCube.row, mCube.column, false);
								// Each blast shows the match size times 5, so a match of 3 shows
								// 15.
								LabelBuilder label = LabelBuilder.makeLabel(String.valueOf(mMatchList.size * 5), entity.getScoreColor(),
										GameScreen.hingeGroup, mCube.getPosition().x - Main.cellSide / 2, mCube.getPosition().y + Main.cellSide / 2
										, 0.01f * Main.cellSide);					
								label.addAction(Actions.sequence(Actions.moveBy(Main.cellSide, Main.cellSide, 0.5f),Actions.run(new Runnable() {
									@Override
									public void run() {
										label.remove();
									}
								})));
								// Only the last blast continues the game flow, so afterBlast runs
								// once per match, even when a lazy or stone bubble ends the list.
								if(time == lastBlast[0])GameScreen.afterBlast();
							}
						})));
						effect = true;
						lastBlast[0] = index;
					}else if(entity.isLazy()){
						entity.addAction(Actions.sequence(Actions.scaleBy(0.2f, 0.2f, 0.2f),Actions.scaleBy(-0.2f, -0.2f, 0.2f)));
						if(mMatchList.size >= Constants.LAZY_MIN_MATCH){
							final PrimeEntity mEntity = entity;
							final Image image = ImageBuilder.makeImage(AnimationBuilder.animGroup, Assets.getAssets().getLazyExplodeTex(), PrimeEntity.size, mEntity.getPosition());
							image.addAction(Actions.sequence(Actions.parallel(Actions.scaleBy(3f, 3f, 0.75f),Actions.alpha(0f, 0.75f)),Actions.run(new Runnable() {
								@Override
								public void run() {				
									image.remove();
								}
							})));
							PrimeEntity.remove(cube.row, cube.column, false);
						}
					}else if(entity.isStone()){
					}
				}
			}
		}
		// With nothing scheduled, the game flow continues at once.
		if(!effect)GameScreen.afterBlast();
		return effect;
	}
	/**
	 * Refills branch through CheckSeries.checkMatch1 and flags a fall after a match when branch
	 * reaches MIN_MATCH; branch stays filled either way.
	 */
	public boolean isMatch(Array<Cube>branch) {
		branch.clear();
		CheckSeries.checkMatch1(this, branch);
		if(branch.size >= Constants.MIN_MATCH){
			GameScreen.isFallAfterMatch = true;
			return true;
		}
		return false;
	}

	/**
	 * Removes a star from this cell and refreshes the target label, registers the entity, tags the
	 * cell, and sets l on neighbouring shrink bubbles whose position collides with the new
	 * entity's centre.
	 */
	public void putObjectOnCube(PrimeEntity mEntity, Runnable mPreviousEvent){
		if(Cube.hasHingeStar(this)){
			HingeStar.getHingeStar(getPosition()).remove();
			UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained()) + "/" + String.valueOf(GameScreen.levelData.totalTarget));
		}
		PrimeEntity.entityList.add(mEntity);
		setHasWhat(HAS.OBJECT);
		Array<Cube> shrinkArray = getSurroundingBubbles(false);
		for(Cube c : shrinkArray){
			if(hasObject(c)){
				PrimeEntity entity = c.getObject();
				if(entity.isShrink()){
					if(Helper.isCollide(entity.getPosition(), mEntity.getCenterX(), mEntity.getCenterY())){
						entity.l = true;
					}
				}
			}
		}	
		// Snaps the entity to the cell corner almost at once, then runs the caller's follow-up.
		mEntity.addAction(Actions.sequence(Actions.moveTo(getX(),getY(),0.001f, Interpolation.sineOut),Actions.run(mPreviousEvent)));
	}


	/**
	 * Picks the vacant neighbour closest to the given centre; ties go to the later entry because
	 * of <=, and null is returned when none is vacant.
	 */
	public Cube getNearestCube(float mCentreX, float mCentreY) {
		Array<Cube> cubes = getSurroundingVacantBubbles();
		if(cubes.size > 0){
			distance.clear();
			for(Cube cube : cubes){
				Position pos = cube.getPosition();
				float dis = Helper.getDistance(pos, mCentreX, mCentreY);
				distance.add(dis);
			}
			// Starting bound far beyond any on-screen distance.
			float min = Main.w * 10;
			int minIndex = 0;
			for(int i = 0;i < distance.size;i++){
				float dist = distance.get(i);
				if(dist <= min){
					min = dist;
					minIndex = i;
				}
			}	
			return cubes.get(minIndex);
		}else{
			Gdx.app.log(TAG, "Return null from getNearest Cube Method");
		}
		return null;
	}
}
