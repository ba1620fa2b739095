/*
 * Central registry for the game's graphics, fonts and sounds, reached through a lazily created
 * shared instance. Loading runs in two phases. First, load() queues five texture atlases and three
 * bitmap fonts on the main AssetManager, and thirteen audio files on a separate sound manager.
 * Then create() pulls the atlases and fonts out into public fields, so it must run only after the
 * main manager has finished. The many getters look up named regions in those atlases on each call,
 * and some switch the backing texture to linear filtering first. A splash atlas is loaded
 * separately and directly, and dispose() releases both managers and clears the shared instance.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.BubbleType;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Type;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.ResultDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class  Assets implements Disposable {
    public static final String TAG = "Assets";
    /**
     * Shared instance. It is null until getAssets() runs and again after dispose(), so the static
     * accessors that dereference it need getAssets() first.
     */
    public static Assets assets;
    /**
     * Indexed by the ordinal of a level's target type in getTargetImage, so these six names must
     * follow that enum's declaration order.
     */
    public static final String[] TARGET_NAME = {"target_hinge", "target-fox","target_seal","target_shark","target-dog","target-bone"};
    /**
     * Region names in the help atlas, chosen by the fixed level numbers in getHintTex.
     */
    private static final String []HELP = {"simple","bomb","seal","critters","hidden","shark","row"};
    /**
     * primeAtlas, homeAtlas, levelAtlas, gameAtlas and helpAtlas are filled by create() and are
     * null before it, so every getter that reads them needs create() first.
     */
    public TextureAtlas primeAtlas,levelAtlas,gameAtlas,helpAtlas,homeAtlas,imageAtlas;
    public BitmapFont uiFont,numberFont,blackFont;
    private String[] packName;
    private AssetManager manager,soundManager, splashManager;
    private static MusicAsset musicAsset;
    private static SoundAsset soundAsset;
    public static SplashAsset splashAsset;
    private static ImageAsset imageAsset;
    private static AnimationAsset animationAsset;
    public PrimeAsset primeAsset;

    /**
     * Lazily builds the singleton with a main manager and a sound manager; the splash manager is
     * made separately by getSplashManager(). Later calls return the same instance until dispose()
     * clears it.
     */
    public static Assets getAssets() {
        if (assets == null) {
            assets = new Assets();
            assets.manager = new AssetManager();
            assets.soundManager = new AssetManager();
        }
        return assets;
    }

    /**
     * Reads the static instance directly, so getAssets() must have run before this is called.
     */
    public static AssetManager getManager() {
        return assets.manager;
    }

    public static AssetManager getSoundManager() {
        return assets.soundManager;
    }

    /**
     * Created on first request and reused afterwards; getAssets() does not create it.
     */
    public AssetManager getSplashManager(){
    	if (splashManager==null) {
    		splashManager = new AssetManager();
		}
    	return splashManager;
    }
    
    /**
     * Builds the splash atlas synchronously with a plain TextureAtlas constructor rather than
     * through a manager, so the logo Image is ready as soon as this returns and waits on no queued
     * loading.
     */
    public static void loadSplashData(){
          TextureAtlas atlas = new TextureAtlas(Resource.SplashResource.LOADING_PACK.value);
          splashAsset = new SplashAsset(atlas);
    }

    /**
     * Only queues work. AssetManager loads asynchronously, so the caller must drive both managers
     * to completion before calling create() or reading any sound. Atlases and fonts go to the main
     * manager, and audio goes to the sound manager.
     */
    public void load() {
    	packName = new String[]{
                "pack/common.pack",
                "pack/levelscreen.pack",
                "pack/gamescreen.pack",
                "pack/mainobject.pack"
        };
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        loadAssets(manager, resolver);
        // ===================load music==================
        loadMusic();
        loadBitmapFonts(manager,resolver);
    }

    /**
     * Registers an atlas loader bound to the internal-file resolver, then queues five atlases.
     * create() later fetches each one by the same path string, so the two lists must stay in step.
     */
    private static void loadAssets(AssetManager manager, FileHandleResolver resolver) {
        try {
            manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
            manager.load("pack/mainobject.pack", TextureAtlas.class);
            manager.load("pack/homescreen.pack", TextureAtlas.class);
            manager.load("pack/levelscreen.pack", TextureAtlas.class);
            manager.load("pack/gamescreen.pack", TextureAtlas.class);
            manager.load("pack/help.pack", TextureAtlas.class);
        }catch (Exception e){
            System.out.println("Exception in  loadAssets");
        }
    }

    public TextureRegion getWinTex() {
        return gameAtlas.findRegion("win");
    }

    public TextureRegion getTargetCaptionTex() {
        return levelAtlas.findRegion("target");
    }

    public TextureRegion getLooseCaptionTex() {
        return gameAtlas.findRegion("lost");
    }

    /**
     * Queues one streamed Music track and twelve Sound effects on the sound manager. create()
     * never reads these, so they can only be reached through getSoundManager() by the same paths.
     */
    private void loadMusic(){
        soundManager.load("sound/bgmusic.ogg", Music.class);
        soundManager.load("sound/bubbleswap.ogg",Sound.class);
        soundManager.load("sound/bubbleshoot.ogg",Sound.class);
        soundManager.load("sound/critterrelease.ogg",Sound.class);
        soundManager.load("sound/bomb.ogg",Sound.class);
        soundManager.load("sound/bubbleblast.ogg",Sound.class);
        soundManager.load("sound/row.ogg",Sound.class);
        soundManager.load("sound/win.ogg",Sound.class);
        soundManager.load("sound/loose.ogg",Sound.class);
        soundManager.load("sound/iceexplode.ogg",Sound.class);
        soundManager.load("sound/bubblefall.ogg",Sound.class);
        soundManager.load("sound/petsound.ogg",Sound.class);
        soundManager.load("sound/rocket.ogg",Sound.class);
    }

    /**
     * Same resolver-bound registration as loadAssets, but for the three .fnt files. create() reads
     * them back by identical paths.
     */
    private static void loadBitmapFonts(AssetManager manager, FileHandleResolver resolver) {
        manager.setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
        manager.load("ui-fnt/font-doosra-export.fnt",BitmapFont.class);
        manager.load("ui-fnt/0123-export.fnt",BitmapFont.class);
        manager.load("ui-fnt/FNT2-export.fnt",BitmapFont.class);
    }

    /**
     * Must follow completed loading, since manager.get throws for an asset that is not loaded yet.
     * PrimeAsset is built here from the main-object atlas, and building it also shuffles its
     * bubble list.
     */
    public void create() {
        primeAtlas = manager.get("pack/mainobject.pack");
        primeAsset = new PrimeAsset(primeAtlas);
        homeAtlas = manager.get("pack/homescreen.pack");
        levelAtlas = manager.get("pack/levelscreen.pack");
        gameAtlas = manager.get("pack/gamescreen.pack");
        helpAtlas = manager.get("pack/help.pack");
        uiFont = manager.get("ui-fnt/font-doosra-export.fnt",BitmapFont.class);
        numberFont = manager.get("ui-fnt/0123-export.fnt",BitmapFont.class);
        // Linear filtering smooths the number and black fonts when they are scaled; uiFont keeps
        // its loader default.
        numberFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        blackFont = manager.get("ui-fnt/FNT2-export.fnt",BitmapFont.class);
        blackFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }
    
    /**
     * Needs both getAssets() and create() to have run; otherwise the instance or primeAsset is
     * null.
     */
    public static PrimeAsset getPrime(){
    	return assets.primeAsset;
    }

    /**
     * Disposing a manager unloads every asset it loaded, so the atlas and font fields taken in
     * create() must not be used afterwards. Clearing assets lets the next getAssets() build a
     * fresh instance with new managers.
     */
    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose of Assets");
        manager.dispose();
        soundManager.dispose();
        assets=null;
        manager = null;
        soundManager=null;
    }

    /**
     * Returns a copy, so a caller may flip or resize the region without changing the atlas's
     * shared region.
     */
    public TextureRegion getHomeBGTex(){
        TextureRegion region = homeAtlas.findRegion("background");
        return new TextureRegion(region);
    }

    public TextureRegion getMusicTex(){
        // The icon is chosen from the current preference on each call, so callers re-fetch it
        // after a toggle to show the new state.
        return  Prefs.hasMusic() ? homeAtlas.findRegion("music") : homeAtlas.findRegion("music-mute");
    }

    public TextureRegion getSoundTex(){
        return  Prefs.hasSound() ? homeAtlas.findRegion("volume") : homeAtlas.findRegion("volume-mute");
    }

    public TextureRegion getYesTex() {
        return homeAtlas.findRegion("yesbutton");
    }

    public TextureRegion getNoTex() {
        return homeAtlas.findRegion("nobutton");
    }

    public TextureRegion getExitPanel(){
        return homeAtlas.findRegion("exit_panel");
    }

    public TextureRegion getSettingDialogTex(){
        return homeAtlas.findRegion("dialog");
    }

    public TextureRegion getCloseButtonTex(){
        return homeAtlas.findRegion("no");
    }

    public TextureRegion getSettingTex(){
        return homeAtlas.findRegion("setting");
    }

    public TextureRegion getPlayTex() {
        return homeAtlas.findRegion("playbutton");
    }

    public TextureRegion getRateTex(){
        return homeAtlas.findRegion("like");
    }

    public TextureRegion getPrivacyTex(){
        return homeAtlas.findRegion("privacy");
    }

    public TextureRegion getMoreGamesTex(){
        return homeAtlas.findRegion("share");
    }

    public TextureRegion getTitleTex(){
        return homeAtlas.findRegion("title");
    }

    /**
     * findRegion returns null when no region has this name.
     */
    public TextureRegion getBubbleTex(String path){
        return gameAtlas.findRegion(path);
    }

    public TextureRegion getMorphCoverTex(){
        return gameAtlas.findRegion("morph");
    }

    /**
     * Normal bubbles come from the main-object atlas by their value. The wood states are indexed
     * frames of one resource name: WOOD_CRACKED resolves to the region named type.resourceName
     * with index 1, SHRINK and WOOD to index 0, and WOOD_EXTREME_CRACKED to index 2. Any other
     * type is looked up by name alone.
     */
    public TextureRegion getGenericBubbleTex(BubbleType type){
        return  type.type == Type.NORMAL ? primeAtlas.findRegion(PrimeEntity.objectId_common[type.value]) :
                type == BubbleType.SHRINK ? getBubbleTex(type.resourceName,0) :
                        type == BubbleType.WOOD ? getBubbleTex(type.resourceName,0) :
                                type == BubbleType.WOOD_CRACKED ? getBubbleTex(type.resourceName,1) :
                                        type == BubbleType.WOOD_EXTREME_CRACKED ? getBubbleTex(type.resourceName,2) :
                                                getBubbleTex(type.resourceName);
    }

    public TextureRegion getRocketTex(){
        return gameAtlas.findRegion("rocket");
    }

    public  TextureRegion getBubbleDogTex(){
        return gameAtlas.findRegion("dog");
    }

    public TextureRegion getCollectTex(){
        return gameAtlas.findRegion("bone");
    }

    /**
     * Matches only a region whose atlas index equals index, returning null when there is none.
     */
    public TextureRegion getBubbleTex(String name,int index){
        return gameAtlas.findRegion(name,index);
    }

    public TextureRegion getFacebookTex() {
        return homeAtlas.findRegion("fbbutton");
    }

    /**
     * A pad shows unlocked when the stored level is strictly greater than level. With a stored
     * level of 5, levels 0 through 4 get "unlocked" and level 5 gets "locked".
     */
    public TextureRegion getLevelPad(int level) {
        return Prefs.getLevel() > level ? levelAtlas.findRegion("unlocked") : levelAtlas.findRegion("locked");
    }

    public TextureRegion getShortPanel() {
        return levelAtlas.findRegion("shortpanel");
    }

    public TextureRegion getLevelButtonTex() {
        return levelAtlas.findRegion("playbutton");
    }

    /**
     * Both regions are looked up and filtered on every call, and the filter acts on the shared
     * page texture, not only on the returned region.
     */
    public TextureRegion getLevelPagePointerTex(boolean fill) {
        TextureRegion fillTex =  filterTexture(levelAtlas,"icpoint2");
        TextureRegion emptyTex =  filterTexture(levelAtlas,"icpoint1");
        return fill ? fillTex : emptyTex;
    }

    public TextureRegion getLeftTex() {
        return filterTexture(levelAtlas,"left");
    }
    public TextureRegion getRightTex() {
        return filterTexture(levelAtlas,"right");
    }

    public TextureRegion getTopTexture() {
        return filterTexture(levelAtlas,"leveltop");
    }

    public TextureRegion getLevelBG(){
        return filterTexture(levelAtlas,"levelbg");
    }

    public TextureRegion getGameBGTex(){
        // nextInt(2) yields 0 or 1, picking bg1 or bg2 with equal odds on each call.
        int randomBG = new Random().nextInt(2);
        System.out.println("random " + randomBG);
        return randomBG == 0 ? filterTexture(gameAtlas,"bg1") : filterTexture(gameAtlas,"bg2");
    }

    public TextureRegion getStarDullTexture(){
        return filterTexture(levelAtlas,"level_star_off");
    }

    public TextureRegion getStarTexture(){
        return filterTexture(levelAtlas,"level_star_on");
    }

    public TextureRegion getBunnyDialogTex(){
        return levelAtlas.findRegion("targetpanel");
    }

    public TextureRegion getWinDialogTex(){
        return gameAtlas.findRegion("winpanel");
    }

    public TextureRegion getlostDialogTex(){
        return gameAtlas.findRegion("failedpanel");
    }

    public TextureRegion getHomeButtonTex(){
        return gameAtlas.findRegion("home");
    }

    /**
     * Index 0 of the "star" regions is returned for hollow and index 1 otherwise.
     */
    public TextureRegion getStarTex(boolean hollow){
        return hollow ? gameAtlas.findRegion("star",0) : gameAtlas.findRegion("star",1);
    }

    public TextureRegion getForwardButtonTex(ResultDialog.ResultType type){
        // Any result type other than WIN gets the retry button.
        return type == ResultDialog.ResultType.WIN ? gameAtlas.findRegion("next") : gameAtlas.findRegion("retry");
    }

    public TextureRegion getSealHead() {
        return gameAtlas.findRegion("sealhead");
    }

    public TextureRegion getHingeStar() {
        return gameAtlas.findRegion("hingestar");
    }

    public TextureRegion getCloudRotator() {
        return gameAtlas.findRegion("bubbleCloudRotator");
    }

    public TextureRegion getLabelBackTex(){
        return filterTexture(gameAtlas,"powerNumberPanel");
    }

    public TextureRegion getBlackHoleTex(int index) {
        return gameAtlas.findRegion("blackhole",index);
    }

    public TextureRegion getLazyExplodeTex(){
        return gameAtlas.findRegion("lazyexplode");
    }

    public TextureRegion getCritterBubble() {
        return gameAtlas.findRegion("fishbase");
    }

    public TextureRegion getSingleCritter() {
        return gameAtlas.findRegion("fish");
    }

    public TextureRegion getSingleCritterCap() {
        return gameAtlas.findRegion("fishcap");
    }

    public TextureRegion getTriangularCritterBase() {
        return gameAtlas.findRegion("anglerfishbase");
    }

    public TextureRegion getTriangularCritter() {
        return gameAtlas.findRegion("anglerfish");
    }

    public TextureRegion getTriangularCritterCap() {
        return gameAtlas.findRegion("anglerfishcap");
    }

    public TextureRegion getPentagonCritter() {
        return gameAtlas.findRegion("wolf");
    }

    public TextureRegion getSharkBase() {
        return gameAtlas.findRegion("sharkbase");
    }

    public TextureRegion getSharkSpiral() {
        return gameAtlas.findRegion("sharkspiral");
    }

    public TextureRegion getSharkCap() {
        return gameAtlas.findRegion("sharkcap");
    }

    public TextureRegion getLauncherTex(){
        return filterTexture(gameAtlas,"launcherstand");
    }

    public TextureRegion getLauncherTexCap(){
        return filterTexture(gameAtlas,"launcher");
    }

    public TextureRegion getTargetImage(LevelData levelData){
        // An ordinal of six or more would index past TARGET_NAME and throw.
        return gameAtlas.findRegion(TARGET_NAME[levelData.target_type.ordinal()]);
    }

    public TextureRegion getTopPortrait() {
        return filterTexture(gameAtlas,"top-portrait");
    }

    public TextureRegion getSwapeTex(){
        return gameAtlas.findRegion("swapper");
    }

    public TextureRegion getBottomPortrait() {
        return filterTexture(gameAtlas,"bottom-portrait");
    }

    /**
     * Cuts a sprite sheet into col by row tiles, sizing each tile with integer division. split
     * returns rows first, so the grid is flattened row by row: tile [x][y] lands at x times the
     * row length plus y. For the 5 by 4 bomb sheet, row 1 column 2 becomes frame 7 of 20.
     */
    public TextureRegion[] getArray(TextureRegion region, int col, int row) {
        TextureRegion[][] temp = region.split(region.getRegionWidth() / col, region.getRegionHeight() / row);
        TextureRegion[] regArray = new TextureRegion[temp[0].length * temp.length];
        for (int x = 0; x < temp.length; x++) {
            for (int y = 0; y < temp[x].length; y++) {
                regArray[temp[x].length * x + y] = temp[x][y];
            }
        }
        return regArray;
    }

    /**
     * Copies every region named "woodenpiece" into a plain array, in the order the atlas returns
     * them. The array is empty when none exist.
     */
    public TextureRegion[] getWoodenPiece(){
        Array<TextureAtlas.AtlasRegion> regions = gameAtlas.findRegions("woodenpiece");
        TextureRegion[] reg_arr = new TextureRegion[regions.size];
        for (int i = 0; i < reg_arr.length; i++) {
            reg_arr[i] = regions.get(i);
        }
        return reg_arr;
    }

    /**
     * Same as getWoodenPiece, for the "icepiece" regions.
     */
    public TextureRegion[] getIcePiece() {
        Array<TextureAtlas.AtlasRegion> regions = gameAtlas.findRegions("icepiece");
        TextureRegion[] reg_arr = new TextureRegion[regions.size];
        for (int i = 0; i < reg_arr.length; i++) {
            reg_arr[i] = regions.get(i);
        }
        return reg_arr;
    }

    public TextureRegion getStarDustTex() {
        return gameAtlas.findRegion("particle-star");
    }

    public TextureRegion getOutOfMovesTex() {
        return gameAtlas.findRegion("outofmoves");
    }

    public TextureRegion[] getBubbleBlast() {
        TextureRegion blast = gameAtlas.findRegion("normalbubblesprite");
        // One strip of eight frames, a single row high.
        return getArray(blast, 8, 1);
    }

    public TextureRegion[] getWaterRipple() {
        TextureRegion ripple = gameAtlas.findRegion("falldownsprite");
        return getArray(ripple, 7, 1);
    }

    public TextureRegion[] getBubbleSave() {
        TextureRegion explode = gameAtlas.findRegion("bombblast");
        // Twenty frames from a 5-column, 4-row sheet, taken row by row.
        return getArray(explode,5,4);
    }

    public TextureRegion[] getSagaSave() {
        TextureRegion explode = gameAtlas.findRegion("saveModeExplosion");
        return getArray(explode, 4, 4);
    }

    public TextureRegion[] getLineBlast(){
        TextureRegion rowRegion = gameAtlas.findRegion("rowblast");
        return getArray(rowRegion, 3, 2);
    }

    /**
     * Only levels 0, 5, 7, 10, 12, 20 and 25 have a hint; level 5, for example, gets "bomb". Any
     * other level gets an empty TextureRegion with no texture, rather than null.
     */
    public  TextureRegion getHintTex(int level) {
        switch (level) {
            case 0:
                return helpAtlas.findRegion(HELP[0]);
            case 5:
                return helpAtlas.findRegion(HELP[1]);
            case 7:
                return helpAtlas.findRegion(HELP[2]);
            case 10:
                return helpAtlas.findRegion(HELP[3]);
            case 12:
                return helpAtlas.findRegion(HELP[4]);
            case 20:
                return helpAtlas.findRegion(HELP[5]);
            case 25:
                return helpAtlas.findRegion(HELP[6]);
            default:
                return  new TextureRegion();
        }
    }

    /**
     * Sets linear filtering on the whole atlas page behind the region, so every other region on
     * that page is filtered the same way from then on. The name must exist: findRegion returns
     * null for an unknown name, and getTexture would then fail.
     */
    private  TextureRegion filterTexture(TextureAtlas atlas,String name){
        TextureRegion region =  atlas.findRegion(name);
        region.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        return region;
    }

    private static class ParticleAsset {
        public ParticleAsset(AssetManager manager) {
        }
    }
    private static class MusicAsset{
        public MusicAsset(AssetManager manager) {
        }
    }
    private static class SoundAsset{
        public SoundAsset(AssetManager manager) {
        }
    }
    private static class ImageAsset{
        ImageAsset(TextureAtlas atlas) {
        }
    }
    private static class AnimationAsset{
        public AnimationAsset(TextureAtlas atlas){
        }
    }
    
    /**
     * Holds the splash logo as a ready-made Image built from the splash atlas.
     */
    public static class SplashAsset{
    	final Image logo;
    	SplashAsset(TextureAtlas atlas) {
    		logo = new Image(atlas.findRegion(Resource.SplashResource.LOGO.value));
		}
    }
    
    /**
     * Builds one entry per bubble color from the regions "bubble (1)" up to "bubble
     * (OBJECT_COLOR)" and tags each with its zero-based creation position. It then shuffles the
     * list, so list position no longer matches that tag but each entry's index still records which
     * region it holds.
     */
    public class PrimeAsset{
        public ArrayList<TextReg> primeObjects;
        public PrimeAsset(TextureAtlas atlas) {
            primeObjects = new ArrayList<TextReg>();
            for (int i = 0; i < Constants.OBJECT_COLOR; i++) {
                primeObjects.add(new TextReg(atlas.findRegion("bubble (" + (i + 1) + ")"),i));
            }
            for (TextReg reg:primeObjects
                 ) {
                // Sets each region's page texture to linear filtering; regions sharing a page just
                // repeat the same setting.
                reg.textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            }
            	shuffleObject();
        }
		/**
		 * Fisher–Yates shuffle: step i swaps slot i with a slot chosen from i to the end, so slots
		 * already filled are never touched again. With seven entries, step 0 picks from 0 to 6,
		 * and step 6 can only pick 6, which makes the last swap a no-op.
		 */
		public void shuffleObject(){
			Random randomInt = new Random(primeObjects.size());
			for (int i = 0; i < primeObjects.size(); i++) {
				int position = i + randomInt.nextInt(primeObjects.size() - i);
				Collections.swap(primeObjects, i, position);
			}
		}
    }

    /**
     * Pairs a bubble region with its position before shuffling.
     */
    public class TextReg{
        public TextureRegion textureRegion;
        public int index;
        TextReg(TextureRegion textureRegion,int index){
            this.textureRegion = textureRegion;
            this.index=index;
        }
    }
}
