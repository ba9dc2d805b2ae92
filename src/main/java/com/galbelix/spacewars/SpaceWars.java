/*
 * Acts as the libGDX Game that owns the shared SpriteBatch, the font and one instance of each
 * screen. create loads the static settings, which Ship also reads, then builds the screens and
 * shows the splash screen. The splash screen calls loadGraphics to pick a scale, load Assets and
 * load the font. After drawing the current screen, each render polls the platform request handler
 * to run the multiplayer flow. A connecting state raises a waiting flag, a playing state resets
 * game modes and starts or restarts GameScreen, and a reconnect flagged in resume reopens the
 * connection.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpaceWars extends Game {
    /**
     * Set by loadGraphics from the quality setting; render multiplies world positions by it.
     */
    public static float scale;
	/**
	 * Running total of frame times, used as the animation clock for the waiting indicator.
	 */
	public static float delta;
	/**
	 * SplashScreen sets graphicsLoading to start loading once, and waits on graphicsLoaded, which
	 * loadGraphics sets last; SplashScreen.show resets both.
	 */
	public static boolean graphicsLoading = false;
	public static boolean graphicsLoaded = false;
	
    public SpriteBatch batch;
    public BitmapFont font;
    public MainMenuScreen mainMenuScreen;
    public GameScreen gameScreen;
    public SettingScreen settingScreen;
    public ChapterScreen chapterScreen;
    public MissionScreen missionScreen;
    public SplashScreen splashScreen;
	public MultiplayerScreen multiplayerScreen;
    public UpgradeScreen upgradeScreen;
    public CreditsScreen creditsScreen;
    public static Settings settings;
    /**
     * Given to the constructor and polled every frame for the multiplayer connection state.
     */
    public static IActivityRequestHandler myRequestHandler;
	
	public SpaceWars(IActivityRequestHandler handler) {
        myRequestHandler = handler;
	}
	
	@Override
	public void create() {
        // Runs first so that the screens below, and any Ship, find settings already loaded.
        loadSettings();
		
        // The batch must exist before the screens are built, because the SplashScreen constructor
        // takes it.
        batch = new SpriteBatch(2000);
        gameScreen = new GameScreen(this);
        settingScreen = new SettingScreen(this);
        chapterScreen = new ChapterScreen(this);
        missionScreen = new MissionScreen(this);
        upgradeScreen = new UpgradeScreen(this);
        creditsScreen = new CreditsScreen(this);
        mainMenuScreen = new MainMenuScreen(this);

        multiplayerScreen = new MultiplayerScreen(this);
        splashScreen = new SplashScreen(this);
        setScreen(splashScreen);
	}
	
    @Override
    public void render() {
    	// delta keeps growing for the key frame below, while the screen gets only this frame's
    	// time.
    	delta += Gdx.graphics.getDeltaTime();
        if(getScreen() != null){
            getScreen().render(Gdx.graphics.getDeltaTime());
        }
        // Entering the connecting state while not yet playing raises the waiting flag.
        if(Settings.waitingMultiplayerGameToStart == false && myRequestHandler.getMultiplayerGameConnecting() == true && myRequestHandler.getMultiplayerGamePlaying() == false) {
        	Settings.waitingMultiplayerGameToStart = true;
        } 
        // waiting animation
		if(Settings.waitingMultiplayerGameToStart && (myRequestHandler.getMultiplayerGameConnecting() || myRequestHandler.getMultiplayerGamePlaying())) {
	        batch.begin();
	        Color color = batch.getColor();
	        float oldAlpha = color.a;
	        // Alpha is halved for the indicator and restored afterwards so later draws are not
	        // faded.
	        color.a = oldAlpha * 0.5f;
	        batch.setColor(color); 
			batch.draw(Assets.upgradeAnimation.getKeyFrame(delta, 0), (8 + 21f/32f) * scale, (8 + 5f/16f) * scale, (10f/16f) * scale, (10f/16f) * scale);
			font.draw(batch, "M", (8 + 31f/32f) * scale, (8 + 5f/8f) * scale );
	        color.a = oldAlpha;
	        batch.setColor(color); 
	        batch.end();	        	
			// Single-player modifiers are cleared and the multiplayer level selected before
			// GameScreen is shown or restarted, so that the level starts with these values.
			if(myRequestHandler.getMultiplayerGamePlaying()) {
		    	settings.x2IsOn = false;
		    	settings.noMagicIsOn = false;
		    	settings.suddenDeathIsOn = false;
		    	settings.blindModeIsOn = false;
				Settings.isMultiplayer = true;
		    	settings.levelSelected = Settings.multiplayerLevelNumber;
				Settings.waitingMultiplayerGameToStart = false;
				System.out.println("Connected to multiplayer");
				if(getScreen().getClass() != GameScreen.class) {
					setScreen(gameScreen);
					System.out.println("Set GameScreen for multiplayer game");
				} else {
					((GameScreen) getScreen()).restartLevel();
					System.out.println("Restart GameScreen for multiplayer game");
				}
			}
        } else if(Settings.waitingMultiplayerGameToStart && !Settings.reconnectToMultiplayer){
			// The wait is dropped once the handler is neither connecting nor playing and no
			// reconnect is pending.
			System.out.println("Settings.waitingMultiplayerGameToStart = false");
        	Settings.waitingMultiplayerGameToStart = false;
        } else if(Settings.reconnectToMultiplayer && myRequestHandler.getGamesClientConnected()){
        	// A reconnect flagged by resume waits until the games client reports connected, and is
        	// then served once.
        	System.out.println("Reconnect to multiplayer");
        	multiplayerScreen.beginMultiplayerConnection();
        	Settings.reconnectToMultiplayer = false;
        } 
    }

	@Override 
    public void pause() {
		// Pausing mid-wait leaves the room, and because the waiting flag stays set, resume then
		// asks for a reconnect.
		if(Settings.waitingMultiplayerGameToStart) {
			System.out.println("SpaceWars pause() called - leaveRoom() called");
	        myRequestHandler.leaveRoom();
		}
        if(getScreen() != null){
            getScreen().pause();
        }
    }
	
    @Override 
    public void resume() {
		if(Settings.waitingMultiplayerGameToStart) {
			System.out.println("Settings.reconnectToMultiplayer = true");
			Settings.reconnectToMultiplayer = true;
		}
        if(getScreen() != null){
            getScreen().resume();
        }
    }
    
    public void loadGraphics() {
		// Any quality other than HD or 2K falls back to the SD scale. SplashScreen posts this call
		// with Gdx.app.postRunnable, so it runs on the render thread, where textures can be
		// created.
		if(settings.DEFINITION_QUALITY == Settings.QUALITY_HD){
            scale = Settings.SCREEN_SIZE_SCALE_HD;
    	}else if(settings.DEFINITION_QUALITY == Settings.QUALITY_2K){
    		scale = Settings.SCREEN_SIZE_SCALE_2K;
    	}else{
            scale = Settings.SCREEN_SIZE_SCALE_SD;
    	}
		Assets.load();
        setFont();
        graphicsLoaded = true;
    }
	
    /**
     * HD and 2K use linear filtering, while SD follows the FILTERING setting; for any other
     * quality the font is left unchanged.
     */
    public void setFont(){
    	if(settings.DEFINITION_QUALITY == Settings.QUALITY_HD){
            Texture fontTexture = new Texture(Gdx.files.internal("data/myriadProSemibold32_00.png"));
            fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            font = new BitmapFont(Gdx.files.internal("data/myriadProSemibold32.fnt"), new TextureRegion(fontTexture), false); 
    	}else if(settings.DEFINITION_QUALITY == Settings.QUALITY_2K){
            Texture fontTexture = new Texture(Gdx.files.internal("data/myriadProSemibold64_00.png"));
            fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            font = new BitmapFont(Gdx.files.internal("data/myriadProSemibold64.fnt"), new TextureRegion(fontTexture), false);
    	}else if(settings.DEFINITION_QUALITY == Settings.QUALITY_SD){
            Texture fontTexture = new Texture(Gdx.files.internal("data/myriadProSemibold16_00.png"));
            if(settings.FILTERING == Settings.FILTERING_NEAREST){
            	fontTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            }else if(settings.FILTERING == Settings.FILTERING_LINEAR){
            	fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            font = new BitmapFont(Gdx.files.internal("data/myriadProSemibold16.fnt"), new TextureRegion(fontTexture), false);
    	}
    }
    
	/**
	 * Opens the file, reads and closes it, in that order, and replaces settings with what was
	 * read.
	 */
	public static void loadSettings() {
		FileInputOutput fileIO = new FileInputOutput();
        fileIO.openFileForInput();
        settings = fileIO.loadSettings();
        fileIO.closeFileForInput();
	}
	
	public static void saveSettings() {
		FileInputOutput fileIO = new FileInputOutput();
        fileIO.openFileForOutput();
        fileIO.saveSettings(settings);
        fileIO.closeFileForOutput();
	}
	
	@Override
	public void dispose(){
		super.dispose();
		getScreen().dispose();
		batch.dispose();
		// the font does not own its texture
		if (font != null) font.getRegion().getTexture().dispose();
	}
	
}
