/*
 * Draws a credits page with three wrapped text blocks, a back arrow and a show-intro button, and
 * turns taps on them into navigation, opened links and a settings change. Layout lives in a 16 by
 * 9 unit grid: the Rectangle fields hold button bounds in units, drawing multiplies by scale, and
 * touch handling unprojects each tap through the letterboxed viewport and divides by scale so it
 * can be compared with the same rectangles. resize must run before the first touch, because it is
 * the only place viewport is set. show rebuilds the camera from the current SpaceWars.scale and
 * hands input to the inner processor.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class CreditsScreen implements Screen
{
	/**
	 * Letterboxed screen area in pixels, set by resize and read by both touch handlers when they
	 * unproject.
	 */
	public Rectangle viewport;
	Game game;
	
	private float scale;
	
	OrthographicCamera guiCam;
	Vector3 touchPointTemp;
	
	SpriteBatch batcher;
	BitmapFont font;
	
	MyInputProcessor inputProcessor;
	
	Rectangle backButton;
	Rectangle galbelixButton;
	Rectangle vavikBicezorButton;
	Rectangle eikosolButton;
	Rectangle showIntroButton; 
	
	public CreditsScreen(Game game)
	{
		this.game = game;
		
		scale = SpaceWars.scale;
		// The camera spans 16 by 9 units times scale and is centered on that area, so the world
		// origin is the bottom-left corner.
		guiCam = new OrthographicCamera(16 * scale, 9 * scale);
		guiCam.position.set(16*scale / 2, 9*scale / 2, 0);

		touchPointTemp = new Vector3();
		batcher = ((SpaceWars) game).batch;
		
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);

		font = ((SpaceWars) game).font;

		inputProcessor = new MyInputProcessor();
		
		// Button bounds are in grid units with y measured from the bottom; the back button fills
		// the top-left corner, since 8.128125 + 0.871875 reaches y 9.
		backButton = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);
		// The three credit blocks share x 5 and width 6, so each is centered at x 8; they are
		// stacked at 70, 50 and 30 percent of the height.
		galbelixButton = new Rectangle(5, 9 * 0.7f, 6, 1.2f);
		vavikBicezorButton = new Rectangle(5, 9 * 0.5f, 6, 1.2f);
		eikosolButton = new Rectangle(5, 9 * 0.3f, 6, 1.2f);
		// render overwrites x and width every frame to fit the label, so only the y and height set
		// here are kept.
		showIntroButton = new Rectangle(7, 1.5f, 2, 0.6f);
	}
	
	@Override
	public void render(float delta)
	{	
		//delta-time is not used
		
		String creditsStr = null;
		String createdByStr = null;
		String graphicsStr = null;
		String helpOfStr = null;
		String showIntroStr = null;
		// Text is chosen from the language setting on every frame, so a language change shows
		// without rebuilding the screen.
		if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH)
		{
			creditsStr = "Credits";
			createdByStr = "Created by\nStudio Dev - studio.example";
			graphicsStr = "Graphics\nArtist Name - artist@mail.example";
			helpOfStr = "With help of\nHelper Team - helper.example";
			showIntroStr = "Show intro";
		}
		else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
		{
			creditsStr = "Создатели";
			createdByStr = "Создал\nStudio Dev - studio.example";
			graphicsStr = "Графика\nArtist Name - artist@mail.example";
			helpOfStr = "С помощью\nHelper Team - helper.example";
			showIntroStr = "Показать вступление";
		}
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batcher.begin();
		
		batcher.draw(Assets.settingsScreenBg, 0, 0, 16 * scale, 9 * scale);
		
		batcher.draw(Assets.menuDownStripe, 0, 0, 16 * scale, 0.1825f * 5 * scale);
		// The same stripe is drawn at the top, rotated 180 degrees about its own center so it
		// mirrors the bottom one; 0.1825 * 5 gives a height of 0.9125 units.
		batcher.draw(Assets.menuDownStripe, 0, 9*scale - 0.1825f * 5 * scale, 8 * scale, 0.1825f * 5 * 0.5f * scale, 16 * scale, 0.1825f * 5 * scale, 1, 1, 180);
		
		// With a quarter of the width and a sixth of the height left on each side, the arrow sits
		// centered in the back button at half its width and two thirds of its height.
		batcher.draw(Assets.arrowLeft, (backButton.x + backButton.width/4) * scale, (backButton.y + backButton.height/6) * scale, backButton.width/2 * scale, backButton.height/1.5f * scale);
		
		font.draw(batcher, creditsStr, 1.1f * scale, 8.7f * scale);
		
		// Each block wraps within its button's width and is centered across it, with y set at 82
		// percent of the button height.
		font.draw(batcher, createdByStr, galbelixButton.x * scale, (galbelixButton.y + galbelixButton.height * 0.82f) * scale, galbelixButton.width * scale, Align.center, true);
		font.draw(batcher, graphicsStr, vavikBicezorButton.x * scale, (vavikBicezorButton.y + vavikBicezorButton.height * 0.82f) * scale, vavikBicezorButton.width * scale, Align.center, true);
		font.draw(batcher, helpOfStr, eikosolButton.x * scale, (eikosolButton.y + eikosolButton.height * 0.82f) * scale, eikosolButton.width * scale, Align.center, true);
		
		// The button is sized around the label: a label 2.4 units wide gives a shift of 1.2, so x
		// = 8 - 1.2 - 0.1 = 6.7 and width 2.6, a box centered at x 8 with 0.1 padding on each
		// side.
		float shiftShowIntro = new GlyphLayout(font, showIntroStr).width / scale / 2;
		showIntroButton.x = 8 - shiftShowIntro - 0.1f;
		showIntroButton.width = (0.1f + shiftShowIntro) * 2;
		
		Assets.graySettingButton.draw(batcher, showIntroButton.x * scale, showIntroButton.y * scale, showIntroButton.width * scale, showIntroButton.height * scale);
		font.draw(batcher, showIntroStr, (showIntroButton.x + 0.1f) * scale, (showIntroButton.y + 0.475f) * scale);
		
		batcher.end();
	}
	
	@Override
	public void resize (int width, int height)
	{
		// Fits the 16:9 area inside the window and centers it between bars; this local scale is
		// pixels per scaled unit and leaves the field of the same name unchanged.
		float aspectRatio = width / (float) height;
		Vector2 crop = new Vector2(0f,0f);
		float scale = 1;
			
		float globalAspectRatio = 16 * SpaceWars.scale / (9 * SpaceWars.scale);
			
		// Example: a 2400 by 1080 window is wider than 16:9, so scale fits the height and crop.x =
		// (2400 - 1920) / 2 = 240 pixels for each side bar.
		if (aspectRatio > globalAspectRatio) 
		{
			scale = (float) height / (9 * SpaceWars.scale);
			crop.x = (width - 16 * SpaceWars.scale * scale) / 2f;
		} 
		else if (aspectRatio < globalAspectRatio)
		{
			scale = (float) width / (16 * SpaceWars.scale);
			crop.y = (height - 9 * SpaceWars.scale * scale) / 2f;
		} 
		else
		{
			scale = (float) width / (16 * SpaceWars.scale);
		}
			
		float w = 16 * SpaceWars.scale * scale;
		float h = 9 * SpaceWars.scale * scale;
		viewport = new Rectangle(crop.x, crop.y, w, h);
			
		guiCam.update();
		// Drawing is limited to this rectangle, and the touch handlers unproject through the same
		// bounds, so taps line up with what is drawn.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);	
	}
	
	@Override
	public void show()
	{
		scale = SpaceWars.scale;

		font = ((SpaceWars) game).font;

		guiCam = new OrthographicCamera(scale * 16, scale * 9);
		guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
		
		guiCam.update();
		
		batcher.setProjectionMatrix(guiCam.combined);
	
		// Catching the back key lets keyUp send the back button to the main menu instead of the
		// key passing to the system.
		Gdx.input.setInputProcessor(inputProcessor);
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void hide() 
	{
	
	}
	
	@Override
	public void pause()
	{
	
	}
	
	@Override
	public void resume() 
	{

	}
	
	@Override
	public void dispose() 
	{
	
	}
	
	/**
	 * Every handler returns false, so no event is reported as consumed.
	 */
	public class MyInputProcessor implements InputProcessor
	{
		@Override
		public boolean keyDown(int keycode)
		{
			return false;
		}
		@Override
		public boolean keyUp(int keycode)
		{
			if (keycode == Keys.BACK)
			{
				game.setScreen(((SpaceWars) game).mainMenuScreen);
			}
			
			return false;
		}
	
		@Override
		public boolean keyTyped(char character)
		{
			return false;
		}
		@Override
		public boolean touchDown(int x, int y, int pointer, int button)
		{					
			// Screen pixels become world coordinates, and dividing by scale turns them into grid
			// units that match the button rectangles.
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;
			
			// Each rectangle is tested in turn without else, but their y ranges do not overlap, so
			// one tap triggers at most one action.
			if (OverlapTester.pointInRectangle(backButton, touchPointTemp.x, touchPointTemp.y)) 
			{
				playClickSound();
				game.setScreen(((SpaceWars) game).mainMenuScreen);
			}
			
			if (OverlapTester.pointInRectangle(galbelixButton, touchPointTemp.x, touchPointTemp.y)) 
			{
				playClickSound();
				Gdx.net.openURI("http://studio.example");
			}
			
			if (OverlapTester.pointInRectangle(vavikBicezorButton, touchPointTemp.x, touchPointTemp.y)) 
			{
				playClickSound();
				Gdx.net.openURI("mailto:artist@mail.example");
			}
			
			if (OverlapTester.pointInRectangle(eikosolButton, touchPointTemp.x, touchPointTemp.y)) 
			{
				playClickSound();
				Gdx.net.openURI("http://helper.example");
			}
			
			if (OverlapTester.pointInRectangle(showIntroButton, touchPointTemp.x, touchPointTemp.y)) 
			{
				playClickSound();
				// Only the flag is stored and saved here; the intro plays later, as the toast
				// tells the player.
				SpaceWars.settings.showIntro = true;
				SpaceWars.saveSettings();
				
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH)
				{
					SpaceWars.myRequestHandler.showLongToast("Touch PLAY in main menu to see intro.");
				}
				else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
				{
					SpaceWars.myRequestHandler.showLongToast("Нажмите ИГРАТЬ в главном меню чтобы увидеть вступление.");
				}
			}
			
			return false;
		}
		@Override
		public boolean touchUp(int x, int y, int pointer, int button)
		{
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;
			
			return false;
		}
			
		@Override
		public boolean touchDragged(int x, int y, int pointer)
		{
			return false;
		}
	
		@Override
		public boolean mouseMoved(int x, int y)
		{
			return false;
		}
	
		@Override
		public boolean scrolled(float amountX, float amountY)
		{
			return false;
		}
	}
	
	public void playClickSound()
	{
		try
		{
			// The click plays only while music is on, and any exception from playback goes to the
			// handler instead of escaping the input callback.
			if (SpaceWars.settings.musicOn) Assets.click.play(Settings.clickSoundVolume);
		}
		catch (Exception e)
		{
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
}
