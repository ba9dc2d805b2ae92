/*
 * Shows a splash image on a 1280x720 camera while graphics load. On its first frame after show, it
 * starts a thread that only posts loadGraphics to the render thread. Once SpaceWars.graphicsLoaded
 * turns true, it switches to the main menu and frees the image. show clears both loading flags, so
 * loading starts again each time the screen is shown.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SplashScreen implements Screen {

	Game game;
    SpriteBatch batcher;
    OrthographicCamera guiCam;
    public Rectangle viewport;

	public SplashScreen(Game game) {
        this.game = game;
        // The camera is centred so drawing coordinates match the 1280x720 image, and the shared
        // batch takes this projection.
        guiCam = new OrthographicCamera(1280, 720);
        guiCam.position.set(1280 / 2f, 720 / 2f, 0);
        batcher = ((SpaceWars) game).batch;
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
        // Loaded at construction, before loadGraphics runs Assets.load.
        Assets.splashScreen = new Texture(Gdx.files.internal("splashScreen.jpg"));
	}
	
	@Override
	public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        batcher.begin();
        batcher.draw(Assets.splashScreen, 0, 0, 1280, 720);
        batcher.end();
        
		// The flag starts loading once per show; the posted call runs on a later frame, so the
		// image is drawn meanwhile.
		if(!SpaceWars.graphicsLoading) {
			SpaceWars.graphicsLoading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					Gdx.app.postRunnable(new Runnable()
					{
						@Override
						public void run()
						{ 
							((SpaceWars) game).loadGraphics();
						}
					});
				} }
				).start();
		}
		
		if(SpaceWars.graphicsLoaded) {
			game.setScreen(((SpaceWars) game).mainMenuScreen);
        	Assets.splashScreen.dispose();
		}
	}

	// Letterboxes the 1280x720 view to keep its aspect ratio
	@Override
	public void resize(int width, int height) {
        // A 1920x1200 window has a ratio of 1.6, below 1.78, so scale is 1.5, the view is
        // 1920x1080 and crop.y is 60.
        float aspectRatio = (float) width / height;
        Vector2 crop = new Vector2(0, 0);
        float globalAspectRatio = 1280f / 720f;
        float scale = 1f;
        if (aspectRatio > globalAspectRatio) {
            scale = (float) height / 720f;
            crop.x = (width - 1280f * scale) / 2f;
        } else if (aspectRatio < globalAspectRatio) {
            scale = (float) width / 1280f;
            crop.y = (height - 720f * scale) / 2f;
        } else {
            scale = (float) width / 1280f;
        }
        float w = 1280f * scale;
        float h = 720f * scale;
        this.viewport = new Rectangle(crop.x, crop.y, w, h);
        guiCam.update();
        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
    }

	@Override
	public void show() {
        SpaceWars.graphicsLoading = false;
        SpaceWars.graphicsLoaded = false;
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
		Assets.splashScreen.dispose();
	}

}
