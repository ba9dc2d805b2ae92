/*
 * Draws the multiplayer menu and turns touches on it into matchmaking, sign-in, sharing and
 * navigation requests. The static flag Settings.waitingMultiplayerGameToStart picks between two
 * views. While searching, the screen shows an animation and a cancel button. Otherwise it shows
 * the sign-in control and, when signed in, the play, achievement and leaderboard buttons. Button
 * rectangles are kept in a 16 by 9 layout grid: render multiplies them by scale to draw, and the
 * input handlers divide unprojected touches by scale to hit-test. resize must run before any touch
 * or pressed-button check, because it sets the viewport that unproject uses. show rebuilds the
 * camera, installs the input processor and resets the daily victory count.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.Calendar;

public class MultiplayerScreen implements Screen {
	
	/**
	 * The 8-bit RGB channels are divided by 255 to give the 0..1 floats that Color takes. Text on
	 * a pressed button is drawn in this color.
	 */
	public static final Color GOLD_COLOR = new Color(227/255f, 193/255f, 60/255f, 1);
	
	Game game;
	SpriteBatch batcher;
	BitmapFont font;
	/**
	 * Seconds accumulated across render calls, used as the state time of the looping search
	 * animation.
	 */
	private float delta;
	
	OrthographicCamera guiCam;
	/**
	 * Copy of SpaceWars.scale, the world units per layout unit. The camera spans 16*scale by
	 * 9*scale.
	 */
	private float scale;
	MyInputProcessor inputProcessor;
	/**
	 * All button rectangles are in layout units, where the whole screen is 16 wide and 9 high, not
	 * in pixels.
	 */
	Rectangle backButton;

	Rectangle autoMatchButton;
	Rectangle cancelAutoMatchButton;
	
	//Google+
	public Rectangle gPlusButton;
	public Rectangle achieveButton;
	public Rectangle leaderboardButton;
	
	public Rectangle siteButton;
	public Rectangle tellFriendButton;
	
	/**
	 * Letterboxed pixel region, assigned only in resize and passed to every unproject call.
	 */
	public Rectangle viewport;
	/**
	 * Reused by the touch handlers so they do not allocate a vector per event.
	 */
	Vector3 touchPointTemp;

	
	/**
	 * Called from touchUp once the games client reports connected. Going online sets the waiting
	 * flag, which makes render switch to the search view and touchDown ignore the sign-in buttons.
	 * Offline, only a localized toast is shown.
	 */
	public void beginMultiplayerConnection(){
		
		if(SpaceWars.myRequestHandler.isOnline()){

			SpaceWars.myRequestHandler.startQuickGame();
			Settings.waitingMultiplayerGameToStart = true;
		}
		else{
			String noConnectionStr = null;
			if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
				noConnectionStr = "No internet connection";
			}
			else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
				noConnectionStr = "Не подключен интернет";
			}
			SpaceWars.myRequestHandler.showLongToast(noConnectionStr);
		}
	}
	
	/**
	 * Builds a camera, takes the shared batch and font from the game, and lays out the buttons.
	 * The viewport stays unset until resize.
	 */
	public MultiplayerScreen(Game game) {
		this.game = game;
		scale = SpaceWars.scale;
		
		// Centering the camera at half its size puts world (0,0) at the bottom-left corner. For
		// example, scale 1 gives position (8, 4.5).
		guiCam = new OrthographicCamera(16*scale, 9*scale);
		guiCam.position.set(16*scale / 2, 9*scale / 2, 0);
		touchPointTemp = new Vector3();
		batcher = ((SpaceWars)game).batch;
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		font = ((SpaceWars)game).font;
		
		inputProcessor = new MyInputProcessor();
		
		// The back button reaches the top edge, since 8.128125 + 0.871875 = 9.
		backButton = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);
		autoMatchButton = new Rectangle(6, 6, 3, 0.8f);
		cancelAutoMatchButton = new Rectangle(11, 6, 3, 0.8f);
		
		gPlusButton = new Rectangle(1.5f, 6, 0.875f, 0.875f);
		achieveButton = new Rectangle(1f, 4.5f, 0.875f, 0.875f);
		leaderboardButton = new Rectangle(2.5f, 4.5f, 0.875f, 0.875f);
		
		siteButton = new Rectangle(9f, 1.8f, 2.625f, 0.625f);
		// Only x, y and height matter here, because render recomputes the width from the label on
		// every frame.
		tellFriendButton = new Rectangle(3f, 1.8f, 4f, 0.625f);
		
	}

	/**
	 * Draws the whole screen in one batch pass. It also polls pointer 0 so the button under the
	 * finger is drawn gold while pressed.
	 */
	@Override
	public void render(float delta) {
		this.delta+=delta;
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batcher.begin();
		
		batcher.draw(Assets.missionScreenBg, 0, 0, 16*scale, 9*scale);
		// Bottom stripe, 0.9125 layout units tall.
		batcher.draw(Assets.menuDownStripe, 0, 0, 16*scale, 0.9125f*scale);
		// The same stripe is rotated 180 degrees about its own center (half width, half height)
		// and placed at y 8.0875, so it ends at 9.0 and mirrors the bottom one.
		batcher.draw(Assets.menuDownStripe, 0, 8.0875f*scale, 8*scale, 0.45625f*scale, 16*scale, 0.9125f*scale, 1, 1, 180);
		
		// The arrow is inset to half the button's width starting a quarter in. Its height is two
		// thirds of the button, offset by one sixth, which centers it vertically (1/6 + 2/3 + 1/6
		// = 1).
		batcher.draw(Assets.arrowLeft, (backButton.x + backButton.width/4)*scale, (backButton.y + backButton.height/6)*scale,
				(backButton.width/2)*scale, (backButton.height/1.5f)*scale);
		
		String multiplayerStr = null;
		String victoriesTodayStr = null;
		String victoriesOverallStr = null;
		String multiplayerTextStr = null;
		String galbelixSiteStr = null;
		String tellFriendStr = null;
		
		// Every label is chosen by the language setting, so render has no fixed strings for later
		// draws.
		if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
			multiplayerStr = "Multiplayer (beta)";
			victoriesTodayStr = "Victories today: ";
			victoriesOverallStr = "Victories overall: ";
			multiplayerTextStr =
					"You can play campaign while waiting opponent. Write us about bugs or suggestions. Make sure you upgraded game to the latest version.";
			galbelixSiteStr = "gamestudio.example";
			tellFriendStr = "Tell friend";
		}
		else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
			multiplayerStr = "Мультиплеер (бета)";
			victoriesTodayStr = "Побед сегодня: ";
			victoriesOverallStr = "Побед всего: ";
			multiplayerTextStr =
					"Можно играть одиночные уровни пока идет поиск противника. Сообщайте об ошибках и предложениях. " +
					"Следите чтобы игра была обновлена до последней версии.";
			galbelixSiteStr = "gamestudio.example";
			tellFriendStr = "Рассказать другу";
		}
		font.draw(batcher, multiplayerStr, 1.1f*scale, 8.7f*scale);
		
		// Search view: spinner, status text and cancel button in place of the play controls.
		if(Settings.waitingMultiplayerGameToStart){
			String connectingStr = null;
			String cancelStr = null;

			if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
				connectingStr = "waiting opponent";
				cancelStr = "CANCEL";
			}
			else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
				connectingStr = "подбор противника";
				cancelStr = "ОТМЕНА";
			}
			// The looping frame comes from the accumulated time, not the per-frame delta.
			batcher.draw(Assets.upgradeAnimation.getKeyFrame(this.delta, true), autoMatchButton.x*scale, autoMatchButton.y*scale, 0.75f*scale, 0.75f*scale);

			font.draw(batcher, connectingStr, (autoMatchButton.x+7.5f/8)*scale, (autoMatchButton.y+5/8f)*scale);
			
			
			// The label width is in pixels; dividing by scale and by 2 gives the half-width in
			// layout units used to center the text.
			float shiftCancelStr = new GlyphLayout(font, cancelStr).width/scale/2;
			
			NinePatch button = null;
			button = Assets.graySettingButton;
			if(Gdx.input.isTouched()){
		    	Vector3 touchPointX0 = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
		    	// Maps the pixel touch into world units within the letterboxed viewport. Dividing
		    	// by scale then gives layout units comparable to the rectangles.
		    	guiCam.unproject(touchPointX0, viewport.x, viewport.y, viewport.width, viewport.height);

		    	touchPointX0.x/=scale;
		    	touchPointX0.y/=scale;	    	
		    	
		    	if(OverlapTester.pointInRectangle(cancelAutoMatchButton, new Vector2(touchPointX0.x, touchPointX0.y))){
		    		font.setColor(GOLD_COLOR);
		    		button = Assets.goldSettingButton;
		    	}
			}
			button.draw(batcher,
					cancelAutoMatchButton.x*scale,
					cancelAutoMatchButton.y*scale,
					cancelAutoMatchButton.width*scale,
					cancelAutoMatchButton.height*scale);
			
			// font.draw positions text by its top edge, so the y adds half the text height to the
			// button center. For example, for a 0.8 tall button at y 6 and a label 0.3 tall, the
			// top lands at 6 + 0.4 + 0.15 = 6.55.
			font.draw(batcher, cancelStr,
					(cancelAutoMatchButton.x+cancelAutoMatchButton.width/2-shiftCancelStr)*scale, //x
					(cancelAutoMatchButton.y+cancelAutoMatchButton.height/2+new GlyphLayout(font, cancelStr).height/scale/2)*scale //y
					);
			// Restores white so the gold highlight does not leak into later text.
			font.setColor(Color.WHITE);
			
		}
		else{
			
			String autoMatchStr = null;
			String gPlusSignInStr = null;
			String gPlusSignOutStr = null;
		
			if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
				autoMatchStr = "PLAY";
				gPlusSignInStr = "sign in";
				gPlusSignOutStr = "sign out";
			}
			else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
				autoMatchStr = "ИГРАТЬ";
				gPlusSignInStr = "вход";
				gPlusSignOutStr = "выйти";
			}
		
			//get sign in text and button
			Texture texture = null;
			String gPlusStr = null;
			// Signed out shows the gray icon with the sign-in label; signed in shows the colored
			// icon with sign-out.
			if(!SpaceWars.myRequestHandler.getSignedIn()){
				texture = Assets.gPLusIconGray;
				gPlusStr = gPlusSignInStr;
			}
			else if(SpaceWars.myRequestHandler.getSignedIn()){
				texture = Assets.gPLusIcon;
				gPlusStr = gPlusSignOutStr;
			}
			
			batcher.draw(texture, gPlusButton.x*scale, gPlusButton.y*scale, gPlusButton.width*scale, gPlusButton.height*scale);
			font.draw(batcher, gPlusStr, (gPlusButton.x+gPlusButton.width + 0.1875f)*scale, (gPlusButton.y+gPlusButton.height*0.75f)*scale);
				
			//if sign in success
			if(SpaceWars.myRequestHandler.getSignedIn())
			{
				// These two icons are drawn only when signed in, matching the getSignedIn check
				// that touchDown makes before acting on them.
				batcher.draw(Assets.gPlusAchievments, achieveButton.x*scale, achieveButton.y*scale, achieveButton.width*scale, achieveButton.height*scale);
				batcher.draw(Assets.gPlusLeaderboards, leaderboardButton.x*scale, leaderboardButton.y*scale, leaderboardButton.width*scale, leaderboardButton.height*scale);
				
				float shiftAutoMatchStr = new GlyphLayout(font, autoMatchStr).width/scale/2;
				
				NinePatch button = null;
				button = Assets.graySettingButton;
				// Same pressed-highlight test as the cancel button, against the play rectangle.
				if(Gdx.input.isTouched()){
			    	Vector3 touchPointX0 = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
			    	guiCam.unproject(touchPointX0, viewport.x, viewport.y, viewport.width, viewport.height);
					
			    	touchPointX0.x/=scale;
			    	touchPointX0.y/=scale;	    	
			    	
			    	if(OverlapTester.pointInRectangle(autoMatchButton, new Vector2(touchPointX0.x, touchPointX0.y))){
			    		font.setColor(GOLD_COLOR);
			    		button = Assets.goldSettingButton;
			    	}
				}
				button.draw(batcher,
						autoMatchButton.x*scale,
						autoMatchButton.y*scale,
						autoMatchButton.width*scale,
						autoMatchButton.height*scale);
				
				font.draw(batcher, autoMatchStr,
						(autoMatchButton.x+autoMatchButton.width/2-shiftAutoMatchStr)*scale, //x
						(autoMatchButton.y+autoMatchButton.height/2+new GlyphLayout(font, autoMatchStr).height/scale/2)*scale //y
						);
				font.setColor(Color.WHITE);

			}
		}
		

		

		
		//number of victories
		font.draw(batcher, 
				victoriesTodayStr + SpaceWars.settings.multiplayerVictories,
				4.5f*scale,
				5.5f*scale);
	
		// Both counters come from settings; show zeroes the daily one when the day changes.
		font.draw(batcher,
				victoriesOverallStr + SpaceWars.settings.multiplayerVictoriesOverall,
				10f*scale,
				5.5f*scale);

		//show site button in menu
		Assets.graySettingButton.draw(batcher, siteButton.x*scale, siteButton.y*scale, siteButton.width*scale, siteButton.height*scale);
		// Centers the site label both ways using the same half-width and half-height offsets as
		// the other buttons.
		font.draw(batcher, galbelixSiteStr,
				(siteButton.x+siteButton.width/2-new GlyphLayout(font, galbelixSiteStr).width/2/scale)*scale,
				(siteButton.y+siteButton.height/2+new GlyphLayout(font, galbelixSiteStr).height/2/scale)*scale
				);
		
		//show tell friend button, sized to its text
		tellFriendButton.width = new GlyphLayout(font, tellFriendStr).width / scale + 0.25f;
		Assets.graySettingButton.draw(batcher, tellFriendButton.x*scale, tellFriendButton.y*scale, tellFriendButton.width*scale, tellFriendButton.height*scale);
		
		// Because the width was just set to the text width plus 0.25, centering leaves 0.125
		// layout units of padding on each side.
		font.draw(batcher, tellFriendStr,
				(tellFriendButton.x+tellFriendButton.width/2-new GlyphLayout(font, tellFriendStr).width/2/scale)*scale,
				(tellFriendButton.y+tellFriendButton.height/2+new GlyphLayout(font, tellFriendStr).height/2/scale)*scale
				);
		
		//explain string to player
		font.setColor(Color.LIGHT_GRAY);
		// The hint wraps within 14*scale world units, left aligned, with its top at y 4.
		font.draw(batcher, 
				multiplayerTextStr,
				1f*scale,
				4f*scale,
				14 * scale, Align.left, true);
		
		font.setColor(Color.WHITE);
		
		batcher.end();
	}

	/**
	 * Fits the 16:9 layout into the window with bars on the longer side. For example, a 2400x1080
	 * window (ratio 2.22) uses the height: the scale makes 9*SpaceWars.scale span 1080 pixels,
	 * giving w 1920 and crop.x (2400 - 1920) / 2 = 240.
	 */
	@Override
	public void resize(int width, int height) {
		//redefine viewport for different aspect ratio
		float aspectRatio = (float)width/height;
		Vector2 crop = new Vector2(0, 0);
		// SpaceWars.scale cancels out, so this is 16/9, about 1.778.
		float globalAspectRatio = (16*SpaceWars.scale)/(9*SpaceWars.scale);
		// Local pixels per world unit; it shadows the field, which stays in world units.
		float scale;
		if(aspectRatio > globalAspectRatio)
		{
		    scale = (float)height/(9f*SpaceWars.scale);
		    crop.x = (width - 16*SpaceWars.scale*scale)/2f;
		}
		else if(aspectRatio < globalAspectRatio)
		{
		    scale = (float)width/(16*SpaceWars.scale);
		    crop.y = (height - 9*SpaceWars.scale*scale)/2f;
		}
		else
		{
		    scale = (float)width/(16*SpaceWars.scale);
		}

		float w = (16*SpaceWars.scale)*scale;
		float h = (9*SpaceWars.scale)*scale;
		viewport = new Rectangle(crop.x, crop.y, w, h);
		guiCam.update();
		// Drawing is limited to the centered region, whose rectangle is also what unproject
		// receives.
		Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);
	}

	/**
	 * Runs each time the screen becomes active, so it redoes the camera setup from the constructor
	 * with the current SpaceWars.scale and font.
	 */
	@Override
	public void show() {
		//adjust the camera with orientation
		scale = SpaceWars.scale;
		font = ((SpaceWars)game).font;
		
		guiCam = new OrthographicCamera(16*scale, 9*scale);
		guiCam.position.set(16*scale / 2, 9*scale / 2, 0);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		Gdx.input.setInputProcessor(inputProcessor);
		// Catching the back key lets Android back reach keyUp instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		
		//show admob
		SpaceWars.myRequestHandler.showAdMob(true);
		// The full-screen ad is shown once for each time the flag is set, because it is cleared
		// right after.
		if(Settings.showFullScreen){
			SpaceWars.myRequestHandler.showFullscreenAd();
			Settings.showFullScreen = false;
		}
		
		//update multiplayer victories number
		if(SpaceWars.settings.multiplayerVictoryDate == null){
			SpaceWars.settings.multiplayerVictoryDate = Calendar.getInstance();
		}
		
		// Either the day-of-year or the year differing means a new day. For example, stored day
		// 365 with today day 1 resets the daily count and saves it.
		if(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != SpaceWars.settings.multiplayerVictoryDate.get(Calendar.DAY_OF_YEAR)
				|| Calendar.getInstance().get(Calendar.YEAR) != SpaceWars.settings.multiplayerVictoryDate.get(Calendar.YEAR)){
			SpaceWars.settings.multiplayerVictoryDate = Calendar.getInstance();
            SpaceWars.settings.multiplayerVictories = 0;
            SpaceWars.saveSettings();
		}

	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	
	/**
	 * Plays the click only when musicOn is set. Any exception is passed to trackException rather
	 * than thrown out of the input handler.
	 */
	public void playClickSound(){
		try {
			if (SpaceWars.settings.musicOn) {
					Assets.click.play(Settings.clickSoundVolume);
			}
		} catch (Exception e) {
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
	
	
	/**
	 * Inner class, so it reads the outer screen's camera, viewport, scale and rectangles directly.
	 * Taps on links and sign-in act on touch down, while play and cancel act on release.
	 */
	public class MyInputProcessor implements InputProcessor{
		
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}
		
		@Override
		public boolean keyUp(int keycode) {
			// Android back leads to the main menu, the same as the on-screen back button.
			if(keycode == Keys.BACK){
				((SpaceWars)game).setScreen(((SpaceWars)game).mainMenuScreen);
			}
			return false;
		}
		
		@Override
		public boolean keyTyped(char character) {
			return false;
		}
		
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			
			// Needs the viewport from resize and divides by scale to get layout units.
			guiCam.unproject(touchPointTemp.set(screenX, screenY, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x/=scale;
			touchPointTemp.y/=scale;
			
			//back button
			if(OverlapTester.pointInRectangle(backButton, touchPointTemp.x, touchPointTemp.y)){
				((SpaceWars)game).setScreen(((SpaceWars)game).mainMenuScreen);
				
				//click sound
				playClickSound();
				
			}	
 
			// The sign-in, achievement and leaderboard buttons are hidden while searching, so taps
			// on them are ignored then.
			if(!Settings.waitingMultiplayerGameToStart){
				//sign in / sign out button
				if(OverlapTester.pointInRectangle(gPlusButton, touchPointTemp.x, touchPointTemp.y)){
					if (SpaceWars.myRequestHandler.getSignedIn()){
						SpaceWars.myRequestHandler.LogOut();
					}
					else{
						SpaceWars.myRequestHandler.Login();
					}
				}
				//achievement button
				if(OverlapTester.pointInRectangle(achieveButton, touchPointTemp.x, touchPointTemp.y) && SpaceWars.myRequestHandler.getSignedIn()){
					SpaceWars.myRequestHandler.getAchievements();
				}
				//recent leaderboard button
				if(OverlapTester.pointInRectangle(leaderboardButton, touchPointTemp.x, touchPointTemp.y) && SpaceWars.myRequestHandler.getSignedIn()){
					SpaceWars.myRequestHandler.getLeaderboards();
				}
			}
			
			//site button
			if(OverlapTester.pointInRectangle(siteButton, touchPointTemp.x, touchPointTemp.y)){
				playClickSound();
				
				// Opens the studio site in the platform's handler.
				Gdx.net.openURI("http://gamestudio.example");
			}
			
			//tell friend button
			if(OverlapTester.pointInRectangle(tellFriendButton, touchPointTemp.x, touchPointTemp.y)){
				playClickSound();
				
				// The share text is localized the same way as the labels and passed to the
				// platform's share action.
				String messageToFriendStr = null;
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					messageToFriendStr =
							"Plane Wars - cool game with multiplayer https://play.google.com/store/apps/details?id=com.me.spacewars";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					messageToFriendStr =
							"Plane Wars - увлекательная игра с мультиплеером https://play.google.com/store/apps/details?id=com.me.spacewars";
				}
				SpaceWars.myRequestHandler.shareText(messageToFriendStr);
			}
			
			// Returns false whatever was hit, including the back button.
			return false;
		}

		/**
		 * Play and cancel fire on release, after render has shown the gold pressed state during
		 * the touch.
		 */
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			
			guiCam.unproject(touchPointTemp.set(screenX, screenY, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x/=scale;
			touchPointTemp.y/=scale;
			
			//AUTOMATCH button
			if(SpaceWars.myRequestHandler.getSignedIn() && !Settings.waitingMultiplayerGameToStart && OverlapTester.pointInRectangle(autoMatchButton, touchPointTemp.x, touchPointTemp.y)){
				// A player can be signed in while the games client is not connected; that case
				// only shows a toast and starts no search.
				if(SpaceWars.myRequestHandler.getGamesClientConnected()){
					beginMultiplayerConnection();
				}
				else{
					String notConnectedStr = null;
					if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
						notConnectedStr = "Not connected. Try later.";
					}
					else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
						notConnectedStr = "Нет соединения. Повторите позже.";
					}
					SpaceWars.myRequestHandler.showLongToast(notConnectedStr);
				}
				// Returns true for any release on play while idle and signed in, even when no
				// search starts.
				return true;
			}
			//CANCEL MATCHMAKING 
			else if(Settings.waitingMultiplayerGameToStart && OverlapTester.pointInRectangle(cancelAutoMatchButton, touchPointTemp.x, touchPointTemp.y)){
				SpaceWars game = (SpaceWars)MultiplayerScreen.this.game;
				// Leaving the room and then clearing the flag returns render to the idle view and
				// lets the sign-in buttons respond again.
				SpaceWars.myRequestHandler.leaveRoom();
				
				Settings.waitingMultiplayerGameToStart = false;
			}
			
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}

		@Override	
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		
		
	}//end of MyInputProcessor
}
