/*
 * Runs one match of the base-capture strategy game as a libGDX Screen. show() builds a World and a
 * WorldRenderer, render() advances the world each frame and draws the overlay for the current
 * state, and the inner input processor turns touches and keys into commands on the World. The int
 * field state steers both render and input; it moves between ready, hint, running, paused, won,
 * lost and interrupted. In multiplayer, render also applies incoming Message and DM objects left
 * in static Settings fields, and the server side packs the board into a DM every 0.45 s or so,
 * serializes it and sends it in numbered chunks. SpaceWars.settings carries progress, language and
 * options, and SpaceWars.myRequestHandler carries networking, scores, events and showAdMob calls.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.me.spacewars.DM;
import com.me.spacewars.Message;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Random;

/**
 * Owns the match for as long as it is the current screen; the World, renderer, camera and hint
 * data are rebuilt in show(), so state from a previous match does not carry over except through
 * static Settings fields.
 */
public class GameScreen implements Screen {
	/**
	 * Values for state. render's switch and every input handler branch on them; GAME_READY waits
	 * for a first touch in single player or for the countdown in multiplayer, and
	 * GAME_MULTIPLAYER_INTERRUPTED only leads back to the multiplayer screen.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_LEVEL_END = 3;
	static final int GAME_OVER = 4;
	static final int HINT_SHOW = 5;
	static final int GAME_MULTIPLAYER_INTERRUPTED = 6;
	/**
	 * Starts at 0, which is GAME_READY, and is set again to GAME_READY or HINT_SHOW by show() and
	 * restartLevel().
	 */
	int state;
	
	/**
	 * Queue of tutorial hints for the current level; only index 0 is drawn in HINT_SHOW, each
	 * touch removes it, and once the list is empty the state falls back to GAME_READY.
	 */
	ArrayList <Hint> hintArray = new ArrayList<Hint>();
	
	World world;
	WorldRenderer renderer;
	Game game;
	/**
	 * Copy of SpaceWars.scale. Layout rectangles are kept in a 16 by 9 unit space; drawing
	 * multiplies by scale and the touch handlers divide the unprojected point by it to get back to
	 * units.
	 */
	private float scale;
	public OrthographicCamera guiCam;
	Vector3 touchPoint;
	Vector3 touchPoint1;
	/**
	 * Scratch vector reused by every touch handler for the unprojected point, so its value is only
	 * valid inside the handler that just set it.
	 */
	Vector3 touchPointTemp;
	SpriteBatch batcher;
	/**
	 * Y, in units, from which the percentage drag is measured; set to the button centre on
	 * touchDown and moved to the finger each time a 0.25 step is taken.
	 */
	float tempYPrChosen;
	/**
	 * True from a touchDown on the percentage button until the next touchUp; while false (and not
	 * in HINT_SHOW) the button is drawn at 20 percent alpha and drags do not change the
	 * percentage.
	 */
	boolean changePrAttackChosen;
	
	BitmapFont font;
	/**
	 * Letterboxed area in screen pixels, created in resize(); every touch handler passes its
	 * fields to unproject, so it stays null until resize() has run once.
	 */
	public Rectangle viewport;
	
	/**
	 * Percentage button at the right edge, in units; with x 15.05 and height 2.25 its centre is at
	 * x 15.4875, y 4.125.
	 */
	Rectangle buttonChangePrToAttack;
	
	/**
	 * The remaining rectangles are hit areas in units, tested with OverlapTester in the touch
	 * handlers and multiplied by scale when drawn.
	 */
	Rectangle pauseButton;
	Rectangle pauseWindow;
	Rectangle menuButton;
	Rectangle repeatButton;
	Rectangle playButton;
	Rectangle multipleSelection;
	Rectangle musicButton;
	
	/**
	 * Built once here and installed as the global input processor each time show() runs.
	 */
	MyInputProcessor inputProcessor; 
	
	/**
	 * Tip drawn under the side summary in the single-player GAME_READY overlay; replaced by
	 * createRandomHint() on every show().
	 */
	Hint randomHint;
	
	/**
	 * Seconds left in the multiplayer start countdown; set to 3.5 when
	 * Settings.loadedAndReadyToBegin is seen and counted down by the frame delta.
	 */
	float startTimerForMultiplayer;
	/**
	 * Seconds since the server last sent a board snapshot; it grows every running frame on both
	 * sides but is reset only after a server send.
	 */
	float lastDataSend = 0;
	/**
	 * Id stamped into each chunk of a snapshot; incremented once per snapshot inside the send
	 * runnable and zeroed when a multiplayer match starts, so as a short it wraps to negative
	 * after 32767 snapshots.
	 */
	short dataMessageCount = 0;
	
	/**
	 * Sets up the GUI camera and the fixed button layout; the World is not created here but in
	 * show(), so render() and the input handlers need show() to have run first.
	 */
	public GameScreen (Game game) {
        this.game = game;
        
        scale = SpaceWars.scale;
       
        // A camera 16*scale by 9*scale centred at half that size puts the bottom-left corner at
        // (0,0), so drawing coordinates are just unit coordinates times scale.
        guiCam = new OrthographicCamera(16f * scale, 9f * scale);
        guiCam.position.set(16f * scale / 2, 9f * scale / 2, 0);
        touchPoint = new Vector3();
        touchPoint1 = new Vector3();
        touchPointTemp = new Vector3();
        // The batch and font belong to the game object, which must be a SpaceWars for these casts
        // to succeed.
        this.batcher = ((SpaceWars)game).batch;
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
        
        font = ((SpaceWars)game).font;
        
        buttonChangePrToAttack = new Rectangle(15f + 0.05f, 3f, 0.875f, 2.25f);
        
        pauseButton = new Rectangle(7.375f, 8.4f, 1.25f, 0.6625f);
        // The pause window is centred on the 16 by 9 field: 4.8125 + 6.375/2 = 8 and 2.84375 +
        // 3.3125/2 = 4.5.
        pauseWindow = new Rectangle(4.8125f, 2.84375f, 6.375f, 3.3125f);
        
        float centerXPauseWindow = pauseWindow.x + pauseWindow.width / 2;
        float centerYPauseWindow = pauseWindow.y + pauseWindow.height / 2;
        float upperYPauseWindow = pauseWindow.y + pauseWindow.height;
        // The button row sits 42 percent of the window height below its top: 6.15625 - 1.39125 =
        // 4.765, so the menu button's y is 4.765 - 0.35625 = 4.40875, left of the centre button.
        menuButton = new Rectangle(centerXPauseWindow - 0.453125f - 1.8125f, upperYPauseWindow - pauseWindow.height * 0.42f - 0.35625f, 0.69375f, 0.7125f);
        // The repeat button is 0.90625 wide, twice 0.453125, so x = 8 - 0.453125 = 7.546875
        // centres it on the window.
        repeatButton = new Rectangle(centerXPauseWindow - 0.453125f, upperYPauseWindow - pauseWindow.height * 0.42f - 0.421875f, 0.90625f, 0.84375f);
        playButton = new Rectangle(centerXPauseWindow + 0.453125f + 1.125f, upperYPauseWindow - pauseWindow.height * 0.42f - 0.35625f, 0.6375f, 0.7125f);
        // A 5-unit strip centred on x 8 at 12 percent of the window height: y = 2.84375 + 0.3975 =
        // 3.24125.
        multipleSelection = new Rectangle(centerXPauseWindow - 2.5f, pauseWindow.y + pauseWindow.height * 0.12f, 5f, 0.5625f);
        // Placed below the strip at 3.24125 - 0.805 = 2.43625, under the window's own bottom edge;
        // the paused overlay stretches the window down by 0.84375 to 2.0 so this button is inside
        // it.
        musicButton = new Rectangle(centerXPauseWindow - 2.3125f, multipleSelection.y - 0.555f - 0.25f, 0.77250004f, 0.555f);
        
        inputProcessor = new MyInputProcessor();
    }
	
	/**
	 * Pausing also calls showAdMob(true); the world stops updating only in single player, since
	 * render keeps updating in GAME_PAUSED when multiplayer is on.
	 */
	public void setPaused(){
		state = GAME_PAUSED;
		SpaceWars.myRequestHandler.showAdMob(true);
	}
	
	public void setRunning(){
		state = GAME_RUNNING;
		SpaceWars.myRequestHandler.showAdMob(false);
	}
	
	/**
	 * Rebuilds the match the same way show() does, but keeps the current camera, input processor,
	 * hint list and random hint; the state goes to GAME_READY rather than HINT_SHOW.
	 */
	public void restartLevel(){
		world = new World(batcher);
		if(Settings.isMultiplayer){
			
			// The server always plays ENEMY_FIRST and the client ENEMY_SECOND, so each peer sees
			// its opponent as the other value and base relation types mean the same thing on both
			// devices.
			if(Settings.isServer){
				world.FRIENDLY_SIDE = Base.ENEMY_FIRST;
				world.ENEMY_SIDE = Base.ENEMY_SECOND;
			}
			else{
				world.FRIENDLY_SIDE = Base.ENEMY_SECOND;
				world.ENEMY_SIDE = Base.ENEMY_FIRST;
			}
			
			// Only the client announces readiness; the server waits for that message before its
			// countdown can start.
			if(!Settings.isServer){
				Message message = new Message();
				message.ready = true;
				SpaceWars.myRequestHandler.sendReliableMessage(message);
			}
			// Clears the flag left by an interrupted snapshot apply and restarts snapshot ids at
			// zero for the new match.
			Settings.processingDM = false;
			dataMessageCount = 0;
		}
		else{
			world.FRIENDLY_SIDE = Base.ALLY;
		}
		// Called after the sides are assigned, in the same order as in show().
		world.checkEnemiesExist();
		renderer = new WorldRenderer(batcher, world, game);	
		SpaceWars.myRequestHandler.showAdMob(false);
		state = GAME_READY;
		playMusic();
	}
	
	/**
	 * Standard Java serialization; obj must implement Serializable or writeObject throws
	 * NotSerializableException, and the returned bytes include the stream header.
	 */
	public static byte [] serialize(Object obj) throws IOException {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    ObjectOutputStream os = new ObjectOutputStream(out);
	    os.writeObject(obj);
	    return out.toByteArray();
	}

	
	
	/**
	 * In multiplayer, leaving while paused or before start counts as a surrender and the opponent
	 * is told; in the other states nobody is told, and the player goes to the multiplayer screen.
	 * Single player always returns to the mission screen.
	 */
	public void returnToPreviousScreen(){
		//leave multiplayer section
		if(Settings.isMultiplayer){
			if(state == GameScreen.GAME_PAUSED || state == GameScreen.GAME_READY){
				Message message = new Message();
				message.surrender = true;
				SpaceWars.myRequestHandler.sendReliableMessage(message);
				// Each multiplayer exit adds 1.1, so the third one reaches 3.3 and crosses the 3.0
				// threshold below (1.1, 2.2, 3.3).
				Settings.fullscreenAdCounter += 1.1f;
				SpaceWars.myRequestHandler.showAdMob(true);
				if(Settings.fullscreenAdCounter >= 3.0f){
					Settings.showFullScreen = true;
					Settings.fullscreenAdCounter = 0;
				}
			}
			game.setScreen(((SpaceWars)game).multiplayerScreen);
		}
		else{
			game.setScreen(((SpaceWars)game).missionScreen);
		}
		
	}
	
	/**
	 * Clears the frame, applies network input, advances the world, then draws the world and the
	 * overlay for the current state, all inside one batch begin/end pair.
	 */
	@Override public void render (float delta){
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		this.batcher.begin();
		
		// && binds tighter than ||, so this reads RUNNING, or PAUSED while in multiplayer, and
		// never in create mode; in multiplayer the pause menu is only an overlay and the
		// simulation keeps running.
		if((state == GAME_RUNNING || state == GAME_PAUSED && Settings.isMultiplayer) && !world.createModeOn){
			//check if multiplayer message condition is met
			//including wait for 3 2 1 to complete in GAME_READY state to send move commands!
			if(Settings.isMultiplayer && Settings.multiplayerMessage != null){
				// An attack order from the opponent: the listed bases become the enemy-side
				// selection and the target id picks the destination; if no base carries that id,
				// sendEnemySideShipsToBase keeps its old value.
				if(Settings.multiplayerMessage.bAtckInf && Settings.multiplayerMessage.bIdAr != null){
					// The opponent's own attack percentage replaces the local one for enemy-side
					// orders, so both peers send the same share of ships.
					world.procentToAttackEnemySide = Settings.multiplayerMessage.prShAtck;
					for(int i = 0; i < Settings.multiplayerMessage.bIdAr.length; i++){
						for(Base base : world.BaseArray){
							// Nested search by id; ids not found among the local bases are
							// ignored.
							if(Settings.multiplayerMessage.bIdAr[i] == base.id){
								world.chosenEnemySideBaseArray.add(base);
							}
						}
					}
					for(Base base : world.BaseArray){
						if(Settings.multiplayerMessage.bIdToAtck == base.id){
							//base found - send ships to it
							world.sendEnemySideShipsToBase = base;
						}
					}
				}
				
				// The opponent upgraded a base; the local world is told which base to upgrade on
				// the enemy side.
				if(Settings.multiplayerMessage.upB){
					//upgrade base!
					world.upgradeEnemySideBase = true;
					for(Base base : world.BaseArray){
						if(Settings.multiplayerMessage.bIdToUp == base.id){
							world.baseEnemySideChosenToUpgrade = base;
						}
					}
				}
				// Only the server sends gEnd, so this side is the client; servWon true means the
				// client lost.
				if(Settings.multiplayerMessage.gEnd){
					if(Settings.multiplayerMessage.servWon){
						world.gameLost = true;
					}
					else{
						world.gameWon = true;
					}
				}
				// The opponent surrendered: this side counts a victory and switches to the
				// interrupted screen, whose title then reads enemy surrendered.
				if(Settings.multiplayerMessage.surrender){
					Settings.multiplayerEnemySurrended = true;
					state = GAME_MULTIPLAYER_INTERRUPTED;
					addMultiplayerVictory();
					Settings.fullscreenAdCounter += 1.1f;
					SpaceWars.myRequestHandler.showAdMob(true);
				}
				
				// Cleared so the same message is applied only once.
				Settings.multiplayerMessage = null;
			}
			
			//drop data messages that do not match the current bases
			if(Settings.isMultiplayer && Settings.dataMessage != null && !isDataMessageConsistent(Settings.dataMessage)){
				Settings.dataMessage = null;
			}
			
			//check if data message arrived (both server and client)
			if(Settings.isMultiplayer && Settings.dataMessage != null){
				//do the check stuff here
				Settings.processingDM = true;
				// Id lookup table so each snapshot entry finds its base in constant time.
				HashMap <Byte, Base> baseMap = new HashMap<Byte, Base>();
				for(Base base : world.BaseArray){
					baseMap.put(new Byte(base.id), base);
				}
				//apply base relation and size changes from data message
				for(int i = 0; i < Settings.dataMessage.bI.length; i++){
					Base base = baseMap.get(new Byte(Settings.dataMessage.bI[i]));
					// A base's owner or size is overwritten only when the local change is older
					// than Settings.RECENTLY milliseconds, so a capture or upgrade that just
					// happened here is not undone by a snapshot taken before it.
					if(Settings.dataMessage.bR[i] != base.relationType){
						if(System.currentTimeMillis() - base.time_changedSide > Settings.RECENTLY){
							base.relationType = Settings.dataMessage.bR[i];
							System.out.println("DataCheck operation - changed base relation type");
						}
					}
					if(Settings.dataMessage.bS[i] != base.size){
						if(System.currentTimeMillis() - base.time_upgraded > Settings.RECENTLY){
							// Size moves one step per snapshot; a base two sizes off needs two
							// snapshots to catch up.
							if(Settings.dataMessage.bS[i] > base.size){
								base.upgrade();
							}
							else{
								base.downgrade();
							}
							System.out.println("DataCheck operation - changed base size");
						}
					}
				}
				
				//initially put ships in base and moving arrays + killed ships to dictionary for speed
				HashMap <Short, Ship> shipMap = new HashMap<Short, Ship>();
				for(Ship ship : world.ShipArray){
					ship.checked = false;
					shipMap.put(new Short(ship.id), ship);
				}
				// Ships already destroyed locally are listed so the snapshot does not bring them
				// back.
				HashMap <Short, Ship> shipsKilledMap = new HashMap<Short, Ship>();
				for(Ship ship : world.killedShipsArray){
					ship.checked = false;
					shipsKilledMap.put(new Short(ship.id), ship);
				}
				
				//combine checks of ships in base and ships moving to avoid duplicate operations
				int shipsInBaseAmount = 0;
				if(Settings.dataMessage.SI != null){
					shipsInBaseAmount = Settings.dataMessage.SI.length;
				}
				int shipsMovingAmount = 0;
				if(Settings.dataMessage.MI != null){
					shipsMovingAmount = Settings.dataMessage.MI.length;
				}
				// One index walks both lists: indices below shipsInBaseAmount read the in-base
				// arrays, the rest read the moving arrays at i - shipsInBaseAmount. With 3 ships
				// in base and 2 moving, i = 3 reads MI[0] and i = 4 reads MI[1].
				for(int i = 0; i < shipsInBaseAmount + shipsMovingAmount; i++){
					Ship ship = null;
					short id;
					boolean shipIsMoving = false;
					if(i < shipsInBaseAmount){
						id = Settings.dataMessage.SI[i];
						ship = shipMap.get(new Short(id));
						if(ship != null){
							ship.checked = true;
							if(ship.state == Ship.BASE_STATE){
								//correct strange ship location
								if(ship.base.id != Settings.dataMessage.SBI[i]){
									ship.base.ShipArray.remove(ship);
									ship.base = baseMap.get(new Byte(Settings.dataMessage.SBI[i]));
									ship.base.ShipArray.add(ship);
									System.out.println("DataCheck operation - change ships base (for ship in base)");
								}
							}

							//check if ship waiting delay disabled after commands on ship were sent around time of data checking run
							if(Settings.dataMessage.SDl[i] == (byte) -125){
								if(System.currentTimeMillis() - ship.time_commandToMove > Settings.RECENTLY){
									if((ship.state == Ship.MOVE_STATE || ship.waitingDelayTillStart)){
										if(ship.waitingDelayTillStart){
											ship.waitingDelayTillStart = false;
											ship.delay = 0;
											ship.destinationBase = null;
											System.out.println("DataCheck operation - disable ships waiting delay start");
										}
										else{
											//ship is moving - just make him return
											if(ship.state == Ship.MOVE_STATE){
												//return this ship to PREVIOUS base
												ship.destinationBase = null;
												// The ship keeps its original base and is put back
												// into that base's list in base state, taking it out
												// of the flight.
												ship.base.ShipArray.add(ship);
												ship.state = Ship.BASE_STATE;
												System.out.println("DataCheck operation - return moving ship back to base");
											}
										}
									}
								}
							}
							
							//check if ship needs to wait till start
							else if(Settings.dataMessage.SDl[i] > (byte) -125){
								// Only a parked ship that is not already waiting takes the
								// server's delay, so an ongoing local countdown is not restarted.
								if(!ship.waitingDelayTillStart && ship.state == Ship.BASE_STATE){
									ship.waitingDelayTillStart = true;
									ship.delay = (Settings.dataMessage.SDl[i] + 125) * 40f / 1000f;
									ship.destinationBase = baseMap.get(new Byte(Settings.dataMessage.SDsBI[i]));
									System.out.println("DataCheck operation - make ship wait delay till start");
								}
							}
						}
					}
					else{
						id = Settings.dataMessage.MI[i - shipsInBaseAmount];
						ship = shipMap.get(new Short(id));
						shipIsMoving = true;
						if(ship != null){
							ship.checked = true;
							// The server has this ship in flight but locally it is parked; it is
							// launched only when its current base is not already the destination.
							if(ship.state != Ship.MOVE_STATE){
								//ship not moving - but should be moving
								if(ship.base.id != Settings.dataMessage.MDsBI[i - shipsInBaseAmount]){
									ship.startMoving(baseMap.get(new Byte(Settings.dataMessage.MDsBI[i - shipsInBaseAmount])));
									//set the time
									ship.time = Settings.dataMessage.MT[i - shipsInBaseAmount] / 30000f;
									//init moving
									ship.scale = 1;
									// A zero-length step places the ship at the decoded progress
									// without advancing it.
									ship.move(0);
									
									ship.waitingDelayTillStart = false;
									ship.delay = 0;
									System.out.println("DataCheck operation - make ship move");
								}
							}
						}
					}
					// Ships in base take the owner of the base the server has them in, since no
					// per-ship relation is sent for them; moving ships take the relation sent in
					// MR.
					if(ship != null){
						//change relation type of ship
						if(!shipIsMoving){
							byte relationType = baseMap.get(new Byte(Settings.dataMessage.SBI[i])).relationType;
							if(ship.relationType != relationType ){
								ship.relationType = relationType;
								System.out.println("DataCheck operation - change ship relation type(ship in base in check data)");
							}
						}
						else{
							byte relationType = Settings.dataMessage.MR[i - shipsInBaseAmount];
							if(ship.relationType != relationType ){
								ship.relationType = relationType;
								System.out.println("DataCheck operation - change ship relation type(ship moving in check data)");
							}							
						}
					}
					
					//create missed ship
					if(ship == null){
						//check if not in killed ships
						if(shipsKilledMap.get(new Short(id)) == null){
							if(!shipIsMoving){
								Base base = baseMap.get(new Byte(Settings.dataMessage.SBI[i]));
								// The third argument is the power byte from the snapshot, which
								// the server fills as a 0 to 100 share of powerMax.
								ship = new Ship(base, Settings.dataMessage.SI[i], Settings.dataMessage.SP[i]);
								ship.checked = true;
								base.ShipArray.add(ship);
								world.ShipArray.add(ship);
								if(Settings.dataMessage.SDl[i] > (byte) -125){
									ship.waitingDelayTillStart = true;
									ship.delay = (Settings.dataMessage.SDl[i] + 125) * 40f / 1000f;
									ship.destinationBase = baseMap.get(new Byte(Settings.dataMessage.SDsBI[i]));
								}
								System.out.println("DataCheck operation - create ship in base");
							}
							else{
								// A missing moving ship is created at its origin base and launched
								// at once; it is added to the world's list but not to the origin
								// base's ship list.
								Base base = baseMap.get(new Byte(Settings.dataMessage.MBI[i - shipsInBaseAmount]));
								Ship ship1 = new Ship(base, Settings.dataMessage.MI[i - shipsInBaseAmount], Settings.dataMessage.MP[i- shipsInBaseAmount]);
								ship1.checked = true;
								world.ShipArray.add(ship1);
								
								ship1.startMoving(baseMap.get(new Byte(Settings.dataMessage.MDsBI[i - shipsInBaseAmount])));
								//set the time
								ship1.time = Settings.dataMessage.MT[i - shipsInBaseAmount] / 30000f;
								//init moving
								ship1.scale = 1;
								ship1.move(0);

								System.out.println("DataCheck operation - create moving ship");

							}
						}
					}
				}
				
				// The iterator's remove keeps the walk valid while ships are deleted; ships
				// created less than Settings.RECENTLY ago survive because the snapshot may predate
				// them.
				ListIterator<Ship> itShip = world.ShipArray.listIterator();
				while(itShip.hasNext()) {
					Ship shipCurr = itShip.next();
					if(shipCurr.checked == false && System.currentTimeMillis() - shipCurr.time_created > Settings.RECENTLY){
						shipCurr.base.ShipArray.remove(shipCurr);
						itShip.remove();
						System.out.println("DataCheck operation - remove unchecked ship");
					}
				}
				
				
				Settings.dataMessage = null;
				Settings.processingDM = false;
				
			}	
			
			//go through and modify ship arrays(moving and in base)
			//send modification using DataMessage - but not too often
			lastDataSend += delta;
			
			// Only the server builds snapshots, at most once per 0.45 s of running time.
			if(Settings.isMultiplayer && Settings.isServer && lastDataSend > 0.45f){
				//generate data message
				DM dataMessage = new DM();
				// The DM arrays are sized to the base count before they are filled by index.
				dataMessage.setBaseArraysSize(world.BaseArray.size());
				for(int i = 0; i < world.BaseArray.size(); i++){
					Base base = world.BaseArray.get(i);
					dataMessage.bI[i] = base.id;
					dataMessage.bR[i] = base.relationType;
					dataMessage.bS[i] = (byte)base.size;
				}
				// A counting pass first so the moving and in-base arrays can be sized exactly
				// before the fill pass indexes them.
				int movingShipsAmount = 0;
				int shipsInBaseAmount = 0;
				for(Ship ship : world.ShipArray){
					if(ship.state == Ship.MOVE_STATE){
						movingShipsAmount++;
					}
					else{
						shipsInBaseAmount++;
					}
				}
				dataMessage.setShipMovingArraysSize(movingShipsAmount);
				dataMessage.setShipInBaseArraysSize(shipsInBaseAmount);
				
				int countForMoving = 0;
				int countForInBase = 0;
				for(int i = 0; i < world.ShipArray.size(); i++){
					Ship ship = world.ShipArray.get(i);
					if(ship.state == Ship.MOVE_STATE){
						dataMessage.MI[countForMoving] = ship.id;
						// Power is sent as a byte percentage of powerMax; the client passes this
						// byte to the Ship constructor when it has to create the ship.
						dataMessage.MP[countForMoving] = (byte) (ship.power / ship.powerMax * 100);
						dataMessage.MBI[countForMoving] = ship.base.id;
						dataMessage.MR[countForMoving] = ship.relationType;
						// A moving ship is expected to have a destination; its progress is packed
						// as time * 30000 in a short, which the client divides back out.
						dataMessage.MDsBI[countForMoving] = ship.destinationBase.id;
						dataMessage.MT[countForMoving] = (short)(ship.time * 30000);
						countForMoving++;
					}
					else{
						dataMessage.SI[countForInBase] =  ship.id;
						dataMessage.SP[countForInBase] = (byte) (ship.power / ship.powerMax * 100);
						dataMessage.SBI[countForInBase] = ship.base.id;
						// Encodes the start delay in 40 ms steps offset by -125, so no delay
						// becomes -125 and 1.0 s becomes -100; the client reads -125 as not
						// waiting.
						dataMessage.SDl[countForInBase] = (byte) (ship.delay * 1000 / 40 - 125);
						
						if(ship.destinationBase != null){
							dataMessage.SDsBI[countForInBase] = ship.destinationBase.id;
						}
						else{
							// -1 marks a ship with no queued destination.
							dataMessage.SDsBI[countForInBase] = (byte)(-1);
						}
						countForInBase++;
					}
				}
				
				// The thread's only work is to post a runnable, and Gdx.app.postRunnable runs it
				// on the render thread at the start of a later frame, so serialization and sending
				// happen there; the DM built above is captured and not touched again.
				new Thread(new Runnable() {
                     public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                           public void run() {
                        	try{  
                        	   //send generated message 
                        	   
                        	   long timeSt = System.currentTimeMillis();
                        	   byte [] dataMessageInBytes = serialize(dataMessage);
                        	   // The id is taken inside the runnable, so snapshots are numbered in
                        	   // the order they are actually sent.
                        	   short messId = ++dataMessageCount;
                               System.out.println("Time for serialization = " + (System.currentTimeMillis() - timeSt));
                               timeSt = System.currentTimeMillis();
                               
                        	   // Every full chunk is a buffer of this size with 6 header bytes
                        	   // before a payload of dataMessagePartSize bytes, so this value must
                        	   // be at least the part size plus 6 or the copy below throws.
                        	   int maxMessageSize = Settings.dataMessageFullPartSize; //remember to adjust this parameter
                        	   int messagePartSize = Settings.dataMessagePartSize;
                        	   byte [] data;
                        	   // (length - 1) / partSize + 1 is the ceiling of length / partSize;
                        	   // 1000 bytes in 400-byte parts gives 999 / 400 + 1 = 3 chunks.
                        	   for(int i = 0; i < (dataMessageInBytes.length  - 1) / messagePartSize +1; i++){
                        		   // Every chunk but a short last one gets a full-size buffer. For
                        		   // 1000 bytes and 400-byte parts, chunks 0 and 1 are full and
                        		   // chunk 2 equals 1000 / 400 = 2, so it gets 1000 + 6 - 800 =
                        		   // 206 bytes; for exactly 800 bytes both chunks are full and the
                        		   // else branch never runs.
                        		   if(i != dataMessageInBytes.length / messagePartSize){
	                        		   data = new byte[maxMessageSize];
	                        		   System.arraycopy(dataMessageInBytes, i * messagePartSize, data, 6, messagePartSize);
                        		   }
                        		   else{
                        			   // The last chunk's buffer is exactly header plus remaining
                        			   // payload, so the receiver can take the payload length from
                        			   // the packet size.
                        			   data= new byte[dataMessageInBytes.length + 6 - i * messagePartSize];
                        			   System.arraycopy(dataMessageInBytes, i * messagePartSize, data, 6, dataMessageInBytes.length - i * messagePartSize);
                        		   }
                        		   
                        		   //set message type
                        		   data[0] = Settings.DATA_CHECK_MESSAGE;
                        		   //set messId
                        		   byte [] idInBytes = shortToByteArray(messId);
                        		   data[1] = idInBytes[0];
                        		   data[2] = idInBytes[1];
                        		   //set messageNum
                        		   data[3] = (byte)(i+1);
                        		   //set messageSize
                        		   byte [] sizeInBytes = shortToByteArray((short)dataMessageInBytes.length);
                        		   data[4] = sizeInBytes[0];
                        		   data[5] = sizeInBytes[1];
                        		   
                        		   // Each chunk is sent unreliably and carries its type, snapshot
                        		   // id, 1-based part number and total length, so the receiver can
                        		   // group parts and tell when a snapshot is complete.
                        		   SpaceWars.myRequestHandler.sendUnreliableMessage(data);
                        	   }
                        	   
                               System.out.println("Time for sending = " + (System.currentTimeMillis() - timeSt));
                           }
                           catch(Exception e){
                              System.out.println("Exception while sending data message = " + e.toString());
                           }
                           }
                        });
                     }
                  }).start();
				// Reset only after a send has been scheduled, so the next snapshot is at least
				// 0.45 s of running time later.
				lastDataSend = 0;
			}
			

			
			// The world steps after network corrections so this frame's update and drawing already
			// use them.
			world.update(delta);
			
			// This block runs only once per match end, because the state change below takes the
			// screen out of the states that reach this code.
			if(Settings.isMultiplayer && (world.gameLost || world.gameWon)){
				//send finish game info to client
				Settings.fullscreenAdCounter += 1.1f;
				SpaceWars.myRequestHandler.showAdMob(true);
				// Only the server reports the result; servWon tells the client whether it lost.
				if(Settings.isServer){
					Message message = new Message();
					message.gEnd = true;
					if(world.gameLost){
						message.servWon = false;
					}
					else if(world.gameWon){
						message.servWon = true;
					}
					SpaceWars.myRequestHandler.sendReliableMessage(message);
				}
			}
			
			
			
			// A win ends the level: music stops, the victory sound plays, and in multiplayer the
			// daily and overall victory counts are updated.
			if(world.gameWon){
				state = GAME_LEVEL_END;
				stopMusic();
				playVictorySound();
				if(Settings.isMultiplayer){
					addMultiplayerVictory();
				}
				String mode = null;
				// The first matching flag names the mode, so with several modes on, blind wins
				// over no magic, then sudden death, then x2; with x2 and blind both on the event
				// says Blind mode.
				if(!SpaceWars.settings.x2IsOn && !SpaceWars.settings.blindModeIsOn && !SpaceWars.settings.noMagicIsOn && !SpaceWars.settings.suddenDeathIsOn){
					mode = "Usual mode";
				}
				else if(SpaceWars.settings.blindModeIsOn){
					mode = "Blind mode";
				}
				else if(SpaceWars.settings.noMagicIsOn){
					mode = "No magic mode";
				}
				else if(SpaceWars.settings.suddenDeathIsOn){
					mode = "Sudden death mode";
				}
				else if(SpaceWars.settings.x2IsOn){
					mode = "X2 mode";
				}
				
				// Progress and stars are recorded only for single player and never for level id
				// 2000, the same exclusion the loss branch uses.
				if(!Settings.isMultiplayer && SpaceWars.settings.levelSelected != 2000){
					((SpaceWars) this.game).myRequestHandler.trackEvent("Levels", "Won " + mode, "levelId " + SpaceWars.settings.levelSelected, 1L);
					// A single-player win adds 1.0 to the counter, so three wins reach the 3.0
					// threshold.
					Settings.fullscreenAdCounter += 1.0f;
					SpaceWars.myRequestHandler.showAdMob(true);
					//modify the play level array info
					Level currentLevel = null;
					// Finds the saved record for this level, creating and storing one the first
					// time the level is won.
					for(Level level : SpaceWars.settings.levelList){
						if(level.id == SpaceWars.settings.levelSelected){
							currentLevel = level;
							break;
						}
					}
					if(currentLevel == null){
						currentLevel = new Level(SpaceWars.settings.levelSelected);
						SpaceWars.settings.levelList.add(currentLevel);
					}
					// Each mode grants one star per level, once: a first win with x2 on gives two
					// stars, the plain one and the x2 one, and settings are saved after each
					// award.
					if(!currentLevel.isCompleted){
						currentLevel.isCompleted = true;
						SpaceWars.settings.starsCollected++;
						SpaceWars.settings.starsCollectedOverall++;
						SpaceWars.saveSettings();
						((SpaceWars) this.game).myRequestHandler.trackEvent("Stars", "overall collected", "" + SpaceWars.settings.starsCollectedOverall, 1L);
					}
					if(SpaceWars.settings.x2IsOn && !currentLevel.isCompletedX2){
						currentLevel.isCompletedX2 = true;
						SpaceWars.settings.starsCollected++;
						SpaceWars.settings.starsCollectedOverall++;
						SpaceWars.saveSettings();
						((SpaceWars) this.game).myRequestHandler.trackEvent("Stars", "overall collected", "" + SpaceWars.settings.starsCollectedOverall, 1L);
					}
					if(SpaceWars.settings.blindModeIsOn && !currentLevel.isCompletedBlindMode){
						currentLevel.isCompletedBlindMode = true;
						SpaceWars.settings.starsCollected++;
						SpaceWars.settings.starsCollectedOverall++;
						SpaceWars.saveSettings();
						((SpaceWars) this.game).myRequestHandler.trackEvent("Stars", "overall collected", "" + SpaceWars.settings.starsCollectedOverall, 1L);
					}
					if(SpaceWars.settings.suddenDeathIsOn && !currentLevel.isCompletedSuddenDeath){
						currentLevel.isCompletedSuddenDeath = true;
						SpaceWars.settings.starsCollected++;
						SpaceWars.settings.starsCollectedOverall++;
						SpaceWars.saveSettings();
						((SpaceWars) this.game).myRequestHandler.trackEvent("Stars", "overall collected", "" + SpaceWars.settings.starsCollectedOverall, 1L);
					}
					if(SpaceWars.settings.noMagicIsOn && !currentLevel.isCompletedNoMagic){
						currentLevel.isCompletedNoMagic = true;
						SpaceWars.settings.starsCollected++;
						SpaceWars.settings.starsCollectedOverall++;
						SpaceWars.saveSettings();
						((SpaceWars) this.game).myRequestHandler.trackEvent("Stars", "overall collected", "" + SpaceWars.settings.starsCollectedOverall, 1L);
					}
				}
			}
			// A loss stops music, plays the defeat sound and calls showAdMob(true); only single
			// player reports an event.
			if(world.gameLost){
				
				state = GAME_OVER;
				stopMusic();
				playDefeatSound();
				SpaceWars.myRequestHandler.showAdMob(true);
				if(!Settings.isMultiplayer && SpaceWars.settings.levelSelected != 2000){
					String mode = null;
					if(!SpaceWars.settings.x2IsOn && !SpaceWars.settings.blindModeIsOn && !SpaceWars.settings.noMagicIsOn && !SpaceWars.settings.suddenDeathIsOn){
						mode = "Usual mode";
					}
					else if(SpaceWars.settings.blindModeIsOn){
						mode = "Blind mode";
					}
					else if(SpaceWars.settings.noMagicIsOn){
						mode = "No magic mode";
					}
					else if(SpaceWars.settings.suddenDeathIsOn){
						mode = "Sudden death mode";
					}
					else if(SpaceWars.settings.x2IsOn){
						mode = "X2 mode";
					}
					((SpaceWars) this.game).myRequestHandler.trackEvent("Levels", "Lost " + mode, "levelId " + SpaceWars.settings.levelSelected, 1L);
				}
			}
			
			// Checked once per running frame after all increments, so any path that pushed the
			// counter to 3.0 or more sets showFullScreen and starts the count again.
			if(Settings.fullscreenAdCounter >= 3.0f){
				Settings.showFullScreen = true;
				Settings.fullscreenAdCounter = 0;
			}
			
			
		}
		
		// The world is drawn in every state, and the overlays below are drawn on top of it.
		renderer.render(delta);
		if(Settings.isMultiplayer){
			TextureRegion texture = null;
			// In multiplayer the player's logo and name go top left and the opponent's top right;
			// the logo is chosen from the side value.
			if(world.FRIENDLY_SIDE == Base.ENEMY_FIRST){
				texture = Assets.oceaniaLogo;
			}
			if(world.FRIENDLY_SIDE == Base.ENEMY_SECOND){
				texture = Assets.eurasiaLogo;
			}
			if(world.FRIENDLY_SIDE == Base.ENEMY_THIRD){
				texture = Assets.ostasiaLogo;
			}
			if(world.FRIENDLY_SIDE == Base.ALLY){
				texture = Assets.allyLogo;
			}
			batcher.draw(texture, 0.1f * scale, 8.3f * scale, 0.5f * scale, 0.5f * scale);
			font.draw(batcher, Settings.ourMultiplayerName, 0.725f * scale, 8.72f * scale);
			
			
			if(world.ENEMY_SIDE == Base.ENEMY_FIRST){
				texture = Assets.oceaniaLogo;
			}
			if(world.ENEMY_SIDE == Base.ENEMY_SECOND){
				texture = Assets.eurasiaLogo;
			}
			if(world.ENEMY_SIDE == Base.ENEMY_THIRD){
				texture = Assets.ostasiaLogo;
			}
			if(world.ENEMY_SIDE == Base.ALLY){
				texture = Assets.allyLogo;
			}
			batcher.draw(texture, 15.4f * scale, 8.3f * scale, 0.5f * scale, 0.5f * scale);
			// The width is turned into units so the opponent's name ends at x 15.275, just left of
			// its logo at 15.4.
			font.draw(batcher, Settings.enemyMultiplayerName, (15.275f - new GlyphLayout(font, Settings.enemyMultiplayerName).width / scale) * scale, 8.72f * scale);
			
		}
		
		// Checked every frame: if the handler no longer reports a game in progress, a ready,
		// running or paused match is cut off.
		if(Settings.isMultiplayer && (state == GAME_RUNNING || state == GAME_PAUSED || state == GAME_READY) && !SpaceWars.myRequestHandler.getMultiplayerGamePlaying()){
			//add multiplayer interrupted logic (both for server and client)
				state = GAME_MULTIPLAYER_INTERRUPTED;
		}
		
		if(world.createModeOn){
			font.draw(batcher, "Level " + SpaceWars.settings.levelSelected, 0.5f * scale, 0.5f * scale);
		}
		
		switch(state){
			case GAME_READY:
				
				if(Settings.isMultiplayer){
					// The flag is consumed as soon as it is seen, so the 3.5 s countdown starts
					// only once per signal.
					if(Settings.loadedAndReadyToBegin){
						startTimerForMultiplayer = 3.5f;
						Settings.loadedAndReadyToBegin = false;
					}
					if(startTimerForMultiplayer > 0){
						
						String playInStr = null;
						if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
							playInStr = "Play in ";
						}
						else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
							playInStr = "Старт через ";
						}
						
						
						// Math.round(t * 100.0) / 100.0 shows two decimals: 3.4567 becomes 345.67,
						// rounds to 346 and prints 3.46.
						font.draw(batcher, playInStr + Math.round(startTimerForMultiplayer*100.0) / 100.0 + " s", 7 * scale, 8 * scale);
						startTimerForMultiplayer -= delta;
						// The countdown is the only way out of GAME_READY in multiplayer, since
						// touches do not start a multiplayer match.
						if(startTimerForMultiplayer <= 0){
							state = GAME_RUNNING;
						}
					}
					
					//draw arrow to your base
					for(Base base : world.BaseArray){
						if(base.relationType == world.FRIENDLY_SIDE){
							// The arrow is drawn rotated 180 degrees about its centre, 0.25 units
							// above each base owned by the player.
							batcher.draw(Assets.hintArrow, (base.rectangle.x + base.rectangle.width / 2 - 0.3625f) * scale, (base.rectangle.y + base.rectangle.height + 0.25f) * scale, 
									0.3625f * scale, 0.43125f * scale, 0.725f  * scale, 0.8625f  * scale, 1, 1, 180);
						}
					}
					
					// Multiplayer stops here, so the side summary and tip below are drawn only in
					// single player.
					break;
				}
				
				drawWithTransparency(Assets.pauseIcon, pauseButton.x * scale, pauseButton.y * scale, pauseButton.width * scale, pauseButton.height * scale, 0.4f);
				String enemiesStr = null;
				String alliesStr = null;
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					enemiesStr = "Enemies";
					alliesStr = "Allies";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					enemiesStr = "Враги";
					alliesStr = "Союзники";
				}
				
				// Starts as a short window with only the enemies row; it grows to 5.25 units tall
				// when the player belongs to a union.
				Rectangle winWindow = new Rectangle(4.875f, 2.9375f, 6.25f, 3.125f);

				boolean haveAllies = false;
				boolean firstEnemyDrawn = false;
				boolean secondEnemyDrawn = false;
				boolean thirdEnemyDrawn = false;
				int countAlliesDrawn = 0;
				// Each entry of unionArray is a list of relation types acting together; the first
				// one that contains the player's side fills the allies row.
				for(ArrayList <Integer> union : world.unionArray){
					if(union.contains(new Integer(world.FRIENDLY_SIDE))){
						winWindow = new Rectangle(4.875f, 2.375f, 6.25f, 5.25f);
						
						//draw pause window
						Assets.pauseWindow.draw(batcher, winWindow.x * scale, winWindow.y * scale, winWindow.width * scale, winWindow.height * scale);
						float yForAllies = winWindow.y + winWindow.height * 0.9f - 2f;
						font.draw(batcher, alliesStr, (winWindow.x + winWindow.width * 0.5f - new GlyphLayout(font, alliesStr).width / scale / 2) * scale, (winWindow.y + winWindow.height * 0.9f - 0.09375f) * scale);
						// The player's own logo comes first, then each other member at steps of
						// 280 / 160 = 1.75 units with a plus sign before it; the second partner
						// sits 3.5 units right of the first logo.
						batcher.draw(Assets.allyLogo, (winWindow.x + winWindow.width * 0.125f) * scale, (yForAllies) * scale, 1.25f * scale, 1.25f * scale);
						
						for(Integer relationType : union){
							// ALLY is the player's own side in single player and is already drawn,
							// so it is skipped.
							if(relationType == Base.ALLY){
								continue;
							}
							countAlliesDrawn++;
							font.draw(batcher, "+", (winWindow.x + winWindow.width * 0.125f  + countAlliesDrawn * 280f / 160f - 0.375f) * scale, (0.8125f + yForAllies) * scale);
							TextureRegion texture = null;
							if(relationType == Base.ENEMY_FIRST){
								texture = Assets.oceaniaLogo;
								firstEnemyDrawn = true;
							}
							if(relationType == Base.ENEMY_SECOND){
								texture = Assets.eurasiaLogo;
								secondEnemyDrawn = true;
							}
							if(relationType == Base.ENEMY_THIRD){
								texture = Assets.ostasiaLogo;
								thirdEnemyDrawn = true;
							}
							batcher.draw(texture, (winWindow.x + winWindow.width * 0.125f  + countAlliesDrawn * 280f / 160f) * scale, (yForAllies) * scale, 1.25f * scale, 1.25f * scale);
						}
						haveAllies = true;
						break;
					}
				}
				boolean oneEnemyAlreadyDrawn = false;
				int countEnemiesDrawn = 0;
				// The enemies row is drawn 2.25 units lower when an allies row sits above it.
				float yForEnemies = winWindow.y + winWindow.height * 0.9f - 2f;
				if(haveAllies){
					yForEnemies -= 2.25f;
				}
				else{
					Assets.pauseWindow.draw(batcher, winWindow.x * scale, (winWindow.y + 0.125f) * scale, winWindow.width * scale, winWindow.height * scale);
				}
				font.draw(batcher, enemiesStr, (winWindow.x + winWindow.width * 0.5f - new GlyphLayout(font, enemiesStr).width / scale / 2) * scale, (2 + yForEnemies - 0.09375f) * scale);
				
				//draw enemies logos
				for(ArrayList <Integer> union : world.unionArray){
					if(!union.contains(new Integer(world.FRIENDLY_SIDE))){
						for(Integer relationType : union){
							if(oneEnemyAlreadyDrawn){
								font.draw(batcher, "+", (winWindow.x + winWindow.width * 0.125f  + countEnemiesDrawn * 280f / 160f - 0.375f) * scale, (0.8125f + yForEnemies) * scale);
							}
							else{
								oneEnemyAlreadyDrawn = true;
							}
							TextureRegion texture = null;
							if(relationType == Base.ENEMY_FIRST){
								texture = Assets.oceaniaLogo;
								firstEnemyDrawn = true;
							}
							if(relationType == Base.ENEMY_SECOND){
								texture = Assets.eurasiaLogo;
								secondEnemyDrawn = true;
							}
							if(relationType == Base.ENEMY_THIRD){
								texture = Assets.ostasiaLogo;
								thirdEnemyDrawn = true;
							}
							batcher.draw(texture, (winWindow.x + winWindow.width * 0.125f  + countEnemiesDrawn * 280f / 160f) * scale, (yForEnemies) * scale, 1.25f * scale, 1.25f * scale);
							countEnemiesDrawn++;
						}
					}
				}
				// Enemy sides that exist in the level but were not in any union are added at the
				// end of the row, without plus signs.
				if(!firstEnemyDrawn && world.exists_ENEMY_FIRST && world.FRIENDLY_SIDE != Base.ENEMY_FIRST){
					batcher.draw(Assets.oceaniaLogo, (winWindow.x + winWindow.width * 0.125f  + countEnemiesDrawn * 280f / 160f) * scale, (yForEnemies) * scale, 1.25f * scale, 1.25f * scale);
					countEnemiesDrawn++;
				}
				if(!secondEnemyDrawn && world.exists_ENEMY_SECOND && world.FRIENDLY_SIDE != Base.ENEMY_SECOND){
					batcher.draw(Assets.eurasiaLogo, (winWindow.x + winWindow.width * 0.125f  + countEnemiesDrawn * 280f / 160f) * scale, (yForEnemies) * scale, 1.25f * scale, 1.25f * scale);
					countEnemiesDrawn++;
				}
				if(!thirdEnemyDrawn && world.exists_ENEMY_THIRD && world.FRIENDLY_SIDE != Base.ENEMY_THIRD){
					batcher.draw(Assets.ostasiaLogo, (winWindow.x + winWindow.width * 0.125f  + countEnemiesDrawn * 280f / 160f) * scale, (yForEnemies) * scale, 1.25f * scale, 1.25f * scale);
					countEnemiesDrawn++;
				}
				
				//draw hint
				Assets.hintWindow.draw(batcher, randomHint.rect.x * scale, randomHint.rect.y * scale, randomHint.rect.width * scale, randomHint.rect.height * scale);
				font.draw(batcher, randomHint.string, (randomHint.rect.x + 0.21875f) * scale, (randomHint.rect.y + randomHint.rect.height - 0.21875f) * scale, (randomHint.rect.width - 0.4375f) * scale, Align.center, true);
				
				break;
			case GAME_RUNNING:
				// The percentage button is shown only while playing, paused or reading hints.
				batcher.draw(Assets.pauseIcon, pauseButton.x * scale, pauseButton.y * scale, pauseButton.width * scale, pauseButton.height * scale);
				drawProcentChooseButton();
				break;
			case GAME_PAUSED:
				drawWithTransparency(Assets.pauseIcon, pauseButton.x * scale, pauseButton.y * scale, pauseButton.width * scale, pauseButton.height * scale, 0.4f);
				drawProcentChooseButton();
				// The window is stretched 0.84375 units downward so the music button placed under
				// the selection strip falls inside it.
				Assets.pauseWindow.draw(batcher, pauseWindow.x * scale, (pauseWindow.y - 0.84375f) * scale, pauseWindow.width * scale, (pauseWindow.height  + 0.84375f) * scale);
				batcher.draw(Assets.menuIcon, menuButton.x * scale, menuButton.y * scale, menuButton.width * scale, menuButton.height * scale);
				if(Settings.isMultiplayer){
					String surrenderStr = null;
					if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
						surrenderStr = "(surrender)";
					}
					else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
						surrenderStr = "(сдаться)";
					}
					// The surrender label is drawn in orange under the menu button, and the shared
					// font's colour is set back to white right after so later text is not tinted.
					Color orangeColor = new Color(162f/255f, 57f/255f, 15f/255f, 1);
					font.setColor(orangeColor);
					font.draw(batcher, surrenderStr, (menuButton.x - 0.5f) * scale, (menuButton.y - 0.125f) * scale);
					font.setColor(Color.WHITE);
				}
				// Restarting is offered only in single player; in multiplayer the menu button is
				// the only way out besides resuming.
				if(!Settings.isMultiplayer){
					batcher.draw(Assets.repeatIcon, repeatButton.x * scale, repeatButton.y * scale, repeatButton.width * scale, repeatButton.height * scale);						
				}
				batcher.draw(Assets.playIcon, playButton.x * scale, playButton.y * scale, playButton.width * scale, playButton.height * scale);
				//draw music option
				TextureRegion texture;
				// The grey icon shows that music is off; the same flag also gates the click,
				// victory and defeat sounds.
				if(SpaceWars.settings.musicOn){
					texture = Assets.musicIcon;
				}
				else{
					texture = Assets.musicIconGray;
				}
				batcher.draw(texture, musicButton.x * scale, musicButton.y * scale, musicButton.width * scale, musicButton.height * scale);
				
				// Checkbox state mirrors the saved multiple selection option that touchDragged
				// reads.
				if(SpaceWars.settings.multipleSelectionEnabled){
					batcher.draw(Assets.checkBoxOn, (multipleSelection.x + 0.125f) *scale, (multipleSelection.y + multipleSelection.height / 2 - 0.184375f) * scale, 0.36875f * scale, 0.36875f * scale);
				}
				else{
					batcher.draw(Assets.checkBoxOff, (multipleSelection.x + 0.125f) *scale, (multipleSelection.y + multipleSelection.height / 2 - 0.184375f) *scale, 0.36875f * scale, 0.36875f * scale);
				}
				String multipleSelectionStr = null;
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					multipleSelectionStr = "Multiple selection";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					multipleSelectionStr = "Множественный выбор";
				}
				font.draw(batcher, multipleSelectionStr, (multipleSelection.x + 0.75f) * scale, (multipleSelection.y + 0.4375f) * scale);
				break;
			case GAME_LEVEL_END:
				String wonGame = null;
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					wonGame = "VICTORY";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					wonGame = "ПОБЕДА";
				}
				
				Rectangle winWindow2 = new Rectangle(5.65625f, 3.25f, 4.6875f, 2.5f);
				Assets.pauseWindow.draw(batcher, winWindow2.x * scale, winWindow2.y * scale, winWindow2.width * scale, winWindow2.height * scale);
				//we have to remember to set it back down for text in other states
				//draw victory
				font.getData().setScale(1.5f);
				// Half the text width and height in units centres the title in the window.
				float shiftXStr = new GlyphLayout(font, wonGame).width / scale / 2;
				float shiftYStr = new GlyphLayout(font, wonGame).height / scale / 2;
				font.draw(batcher, wonGame, (winWindow2.x + winWindow2.width * 0.5f - shiftXStr) * scale, (winWindow2.y + winWindow2.height * 0.5f + shiftYStr) * scale);
				font.getData().setScale(1f);
				break;
			case GAME_OVER:
				String lostGame = null;
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					lostGame = "DEFEAT";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					lostGame = "ПОРАЖЕНИЕ";
				}
				
				
				// A multiplayer loss shows only a title, and any touch leaves; single player also
				// offers menu and repeat buttons.
				if(Settings.isMultiplayer){
					Rectangle winWindow3 = new Rectangle(5.65625f, 3.25f, 4.6875f, 2.5f);
					Assets.pauseWindow.draw(batcher, winWindow3.x * scale, winWindow3.y * scale, winWindow3.width * scale, winWindow3.height * scale);
					//we have to remember to set it back down for text in other states
					//draw defeat
					font.getData().setScale(1.5f);
					float shiftXStr3 = new GlyphLayout(font, lostGame).width / scale / 2;
					float shiftYStr3 = new GlyphLayout(font, lostGame).height / scale / 2;
					font.draw(batcher, lostGame, (winWindow3.x + winWindow3.width * 0.5f - shiftXStr3) * scale, (winWindow3.y + winWindow3.height * 0.5f + shiftYStr3) * scale);
					font.getData().setScale(1f);
					break;
				}
				
				// Reuses the pause window geometry, moved up and shortened, so the menu and repeat
				// hit areas from the constructor line up with the drawn icons.
				Assets.pauseWindow.draw(batcher, pauseWindow.x * scale, (pauseWindow.y + pauseWindow.height * 0.25f) * scale, pauseWindow.width * scale, (pauseWindow.height * 0.85f) * scale);
				//draw defeat
				float shiftXStr2 = new GlyphLayout(font, lostGame).width / scale / 2;
				font.draw(batcher, lostGame, (pauseWindow.x + pauseWindow.width * 0.5f - shiftXStr2) * scale, (pauseWindow.y + pauseWindow.height * 0.94f) * scale);
				batcher.draw(Assets.menuIcon, menuButton.x * scale, menuButton.y * scale, menuButton.width * scale, menuButton.height * scale);
				batcher.draw(Assets.repeatIcon, repeatButton.x * scale, repeatButton.y * scale, repeatButton.width * scale, repeatButton.height * scale);
				break;
			case HINT_SHOW:
				drawWithTransparency(Assets.pauseIcon, pauseButton.x * scale, pauseButton.y * scale, pauseButton.width * scale, pauseButton.height * scale, 0.4f);
				drawProcentChooseButton();
				// Only the first queued hint is drawn; touchDown removes it and the next one shows
				// on the following frame.
				Assets.hintWindow.draw(batcher, hintArray.get(0).rect.x * scale, hintArray.get(0).rect.y * scale, hintArray.get(0).rect.width * scale, hintArray.get(0).rect.height * scale);
				if(hintArray.get(0).showArrow){
					// The arrow rotates about its centre by the hint's angle; the percentage hint
					// uses 270.
					batcher.draw(Assets.hintArrow, 
							hintArray.get(0).rectArrow.x * scale, hintArray.get(0).rectArrow.y * scale, 
							hintArray.get(0).rectArrow.width / 2 * scale, hintArray.get(0).rectArrow.height / 2 * scale, 
							hintArray.get(0).rectArrow.width  * scale, hintArray.get(0).rectArrow.height  * scale, 
							1, 1 , hintArray.get(0).angle);
				}
				font.draw(batcher, hintArray.get(0).string, (hintArray.get(0).rect.x + 0.21875f) * scale, 
						(hintArray.get(0).rect.y + hintArray.get(0).rect.height - 0.21875f) * scale, 
						(hintArray.get(0).rect.width - 0.4375f) * scale, Align.left, true);
				
				break;
			case GAME_MULTIPLAYER_INTERRUPTED:
				String interruptedGameStr = null;
				String enemySurrendedStr = null;
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					interruptedGameStr = "GAME INTERRUPTED";
					enemySurrendedStr  = "ENEMY SURRENDED";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					interruptedGameStr = "ИГРА ПРЕРВАНА";
					enemySurrendedStr = "ПРОТИВНИК СДАЛСЯ";
				}
				String titleStr;
				// A surrender by the opponent and a lost connection share this state and differ
				// only in the title.
				if(Settings.multiplayerEnemySurrended){
					titleStr = enemySurrendedStr;
				}
				else {
					titleStr = interruptedGameStr;
				}
				
				
				
				Rectangle winWindow4 = new Rectangle(4.5625f, 3.25f, 6.875f, 2.5f);
				Assets.pauseWindow.draw(batcher, winWindow4.x * scale, winWindow4.y * scale, winWindow4.width * scale, winWindow4.height * scale);
				//we have to remember to set it back down for text in other states
				//draw title
				font.getData().setScale(1.5f);
				float shiftXStr4 = new GlyphLayout(font, titleStr).width / scale / 2;
				float shiftYStr4 = new GlyphLayout(font, titleStr).height / scale / 2;
				font.draw(batcher, titleStr, (winWindow4.x + winWindow4.width * 0.5f - shiftXStr4) * scale, (winWindow4.y + winWindow4.height * 0.5f + shiftYStr4) * scale);
				font.getData().setScale(1f);
				break;
		}
		
		
		if(SpaceWars.settings.showFPS){
			font.draw(batcher, "FPS " + Gdx.graphics.getFramesPerSecond(), 14.5f * scale, 0.5f * scale);
		}
		
		// Ends the batch begun at the top of render; every draw call in this method and in the
		// helpers it calls must come between the two.
		batcher.end();
	}
	
	
	/**
	 * Counts a multiplayer win, submits daily and overall scores and asks for every achievement
	 * whose threshold has been reached, then saves; multiplayerVictoryDate must not be null.
	 */
	public void addMultiplayerVictory() {
		// The daily count restarts when either the day of year or the year differs from the stored
		// date, so the same day a year later also starts a new count.
		if(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != SpaceWars.settings.multiplayerVictoryDate.get(Calendar.DAY_OF_YEAR)
				|| Calendar.getInstance().get(Calendar.YEAR) != SpaceWars.settings.multiplayerVictoryDate.get(Calendar.YEAR)){
			SpaceWars.settings.multiplayerVictoryDate = Calendar.getInstance();
			SpaceWars.settings.multiplayerVictories = 0;
		}
		SpaceWars.settings.multiplayerVictories++;
		SpaceWars.settings.multiplayerVictoriesOverall++;
		
		SpaceWars.myRequestHandler.submitScorePvPDaily(SpaceWars.settings.multiplayerVictories);
		SpaceWars.myRequestHandler.submitScorePvPOverall(SpaceWars.settings.multiplayerVictoriesOverall);
		
		// The unlock calls repeat on every later victory once a threshold is passed; reaching 10
		// overall asks for both the 1-win and 10-win achievements.
		if(SpaceWars.settings.multiplayerVictoriesOverall >= 1){
			SpaceWars.myRequestHandler.unlockAchievement1VictoryPvP();
		}
		if(SpaceWars.settings.multiplayerVictoriesOverall >= 10){
			SpaceWars.myRequestHandler.unlockAchievement10VictoryPvP();
		}
		if(SpaceWars.settings.multiplayerVictoriesOverall >= 25){
			SpaceWars.myRequestHandler.unlockAchievement25VictoryPvP();
		}
		if(SpaceWars.settings.multiplayerVictoriesOverall >= 100){
			SpaceWars.myRequestHandler.unlockAchievement100VictoryPvP();
		}
		if(SpaceWars.settings.multiplayerVictoriesOverall >= 250){
			SpaceWars.myRequestHandler.unlockAchievement250VictoryPvP();
		}
		
		// These thresholds use the daily count, so they are reached only by wins on the same day.
		if(SpaceWars.settings.multiplayerVictories >= 5){
			SpaceWars.myRequestHandler.unlockAchievementPvPBeginner();
		}
		if(SpaceWars.settings.multiplayerVictories >= 10){
			SpaceWars.myRequestHandler.unlockAchievementPvPPlayer();
		}
		if(SpaceWars.settings.multiplayerVictories >= 25){
			SpaceWars.myRequestHandler.unlockAchievementPvPExperienced();
		}
		if(SpaceWars.settings.multiplayerVictories >= 50){
			SpaceWars.myRequestHandler.unlockAchievementPvPMaster();
		}
		if(SpaceWars.settings.multiplayerVictories >= 100){
			SpaceWars.myRequestHandler.unlockAchievementPvPChampion();
		}
		
		
		SpaceWars.saveSettings();
	}	
	
	/**
	 * Leaves the network room and clears every static multiplayer field this screen reads, so a
	 * later single-player match does not see stale messages.
	 */
	public void leaveMultiplayer() {
		SpaceWars.myRequestHandler.leaveRoom();
		Settings.isMultiplayer = false;
		Settings.multiplayerMessage = null;
		Settings.loadedAndReadyToBegin = false;
		Settings.dataMessageId = -1;
		Settings.dataMessage = null;
		
		startTimerForMultiplayer = 0;
		Settings.multiplayerEnemySurrended = false;
		
	}
	
	/**
	 * Linear scan over the current bases.
	 */
	private boolean hasBaseWithId(byte id) {
		for(Base base : world.BaseArray){
			if(base.id == id){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true only when every array the apply step indexes exists, is at least as long as its
	 * id array, and every base id it dereferences exists on this board; longer arrays are
	 * accepted.
	 */
	private boolean isDataMessageConsistent(DM dm) {
		if(dm.bI == null || dm.bR == null || dm.bS == null || dm.bR.length < dm.bI.length || dm.bS.length < dm.bI.length){
			return false;
		}
		for(int i = 0; i < dm.bI.length; i++){
			if(!hasBaseWithId(dm.bI[i])){
				return false;
			}
		}
		// The in-base arrays are checked only when SI is present, the same condition the apply
		// step uses to read them.
		if(dm.SI != null){
			int n = dm.SI.length;
			if(dm.SP == null || dm.SBI == null || dm.SDl == null || dm.SDsBI == null
					|| dm.SP.length < n || dm.SBI.length < n || dm.SDl.length < n || dm.SDsBI.length < n){
				return false;
			}
			for(int i = 0; i < n; i++){
				if(!hasBaseWithId(dm.SBI[i])){
					return false;
				}
			}
		}
		if(dm.MI != null){
			int n = dm.MI.length;
			if(dm.MP == null || dm.MBI == null || dm.MR == null || dm.MDsBI == null || dm.MT == null
					|| dm.MP.length < n || dm.MBI.length < n || dm.MR.length < n || dm.MDsBI.length < n || dm.MT.length < n){
				return false;
			}
			for(int i = 0; i < n; i++){
				// Both the origin and the destination of each moving ship must exist, since the
				// apply step launches and creates ships from them.
				if(!hasBaseWithId(dm.MBI[i]) || !hasBaseWithId(dm.MDsBI[i])){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Reads the first two bytes as a little-endian short: {0x34, 0x12} gives 0x1234.
	 */
	public static short byteArrayToShort(byte[] b) {
	    ByteBuffer bb = ByteBuffer.wrap(b);
	    bb.order(ByteOrder.LITTLE_ENDIAN);
	    return bb.getShort();
	}
	
	/**
	 * Inverse of byteArrayToShort: 0x1234 becomes {0x34, 0x12}, the byte order used in the chunk
	 * headers.
	 */
	public static byte[] shortToByteArray(short i) {
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putShort(i);
	    return bb.array();
	}
	
	
	/**
	 * Draws the percentage control: a box with the current share and an arrow above and below. It
	 * is dimmed to 20 percent alpha unless it is being dragged or a hint is showing.
	 */
	public void drawProcentChooseButton(){
		Color color = null;
		float oldAlpha = 0;
		if(!changePrAttackChosen && state != HINT_SHOW){
			// The batch colour's alpha is saved and restored around the drawing so later draws
			// keep the normal alpha.
			color = batcher.getColor();
			oldAlpha = color.a;
			color.a *= 0.2f;
			batcher.setColor(color);
		}
		float centerX = buttonChangePrToAttack.x + buttonChangePrToAttack.width / 2;
		float centerY = buttonChangePrToAttack.y + buttonChangePrToAttack.height / 2;
			batcher.draw(Assets.procentChooseWindow, (centerX - 0.4125f) * scale, (centerY - 0.25f) * scale, 0.825f * scale, 0.5f * scale);
			batcher.draw(Assets.procentChooseArrow, (centerX - 0.4125f) * scale, (0.28125f + centerY + 0.0375f) * scale, 0.81875f * scale, 0.49375f * scale);
			// The lower arrow is the same region rotated 180 degrees about its centre.
			batcher.draw(Assets.procentChooseArrow, (centerX - 0.4125f) * scale, (centerY - 0.28125f  - 0.525f) * scale, 
					0.409375f * scale, 0.246875f * scale, 
					0.81875f * scale, 0.49375f * scale, 
					1, 1, 180);
		font.getData().setScale(0.8f);
		// The share is shown as a whole percentage: 0.75 prints 75%.
		String percentStr = (int) (SpaceWars.settings.procentOfShipsToAttack * 100) + "%";
		font.draw(batcher, percentStr, (centerX - new GlyphLayout(font, percentStr).width /scale/2) * scale, (new GlyphLayout(font, percentStr).height /scale/2 + centerY) * scale);
		font.getData().setScale(1f);
		if(!changePrAttackChosen && state != HINT_SHOW){
			color.a = oldAlpha;
			batcher.setColor(color);
		}
	}
	
	/**
	 * Multiplies the batch alpha by alphaValue for a single draw and then restores the previous
	 * alpha.
	 */
	public void drawWithTransparency(TextureRegion textureRegion, float xCoord, float yCoord, float width, float height, float alphaValue){
		Color color = batcher.getColor();
		float oldAlpha = color.a;
		color.a *= alphaValue;
		batcher.setColor(color);
		batcher.draw(textureRegion, xCoord, yCoord, width, height);
		color.a = oldAlpha;
		batcher.setColor(color);
	}
	
	
	/**
	 * Fits the 16 by 9 area into the window with bars on the long side and stores the result in
	 * viewport for the touch handlers. A 1920 by 1200 window is narrower than 16:9, so it is
	 * scaled to the width, 1080 pixels tall, with crop.y = (1200 - 1080) / 2 = 60.
	 */
	@Override
	public void resize(int width, int height) {
		
	    float aspectRatio = (float) width/ (float) height;
	    Vector2 crop = new Vector2(0F, 0F);
	    // The scale factors cancel, so this is always 16/9.
	    float globalAspectRatio = 16f * SpaceWars.scale/ (9f * SpaceWars.scale);
	    // This local scale is pixels per scaled unit and hides the field of the same name only
	    // inside this method.
	    float scale = 0;
	    
	    if(aspectRatio > globalAspectRatio){
	        scale = (float) height/ (9f * SpaceWars.scale);
	        crop.x = (width - 16f * SpaceWars.scale * scale)/2f;
	    }else if(aspectRatio < globalAspectRatio){
	        scale = (float) width/ (16f * SpaceWars.scale);
	        crop.y = (height - 9f * SpaceWars.scale*scale)/2f;
	    }else{
	        scale = (float) width/ (16f * SpaceWars.scale);
	    }
	    
	    float w = (16f * SpaceWars.scale)* scale;
	    float h = (9f * SpaceWars.scale)* scale;
	    viewport = new Rectangle(crop.x,  crop.y, w, h);
	    
	    guiCam.update();
		Gdx.gl.glViewport((int)viewport.x, (int)viewport.y,
				(int)viewport.width, (int)viewport.height);
	}

	/**
	 * A running single-player match pauses when the app is backgrounded; in multiplayer any state
	 * becomes interrupted, even after the match has ended.
	 */
	@Override public void pause () {
		if(state == GAME_RUNNING && !world.createModeOn){
			state = GAME_PAUSED;
		}
		if(Settings.isMultiplayer){
			state = GAME_MULTIPLAYER_INTERRUPTED;
		}
	}

	@Override public void resume () {
	}

	@Override public void dispose () {
	}

	/**
	 * Inner class so every handler can read and change the screen's state, world and layout fields
	 * directly; every handler returns false.
	 */
	public class MyInputProcessor implements InputProcessor{

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		/**
		 * Keys act only on release. Outside create mode, C enters the level editor and BACK or DEL
		 * pause a running match or leave from the other listed states; in create mode the letter
		 * keys edit bases.
		 */
		@Override
		public boolean keyUp(int keycode) {
			if(!world.createModeOn){
				if(keycode == Input.Keys.C){
					// Entering the editor marks all three enemy sides as present and empties the
					// ship lists so the board holds only bases.
					world.createModeOn = true;
					world.exists_ENEMY_FIRST = true;
					world.exists_ENEMY_SECOND = true;
					world.exists_ENEMY_THIRD = true;
					world.ShipsMovingArray.clear();
					world.SuperShipsArray.clear();
					world.ShipsInBaseArray.clear();
				}
				// HINT_SHOW and GAME_MULTIPLAYER_INTERRUPTED are not in either list, so these keys
				// do nothing there.
				if(keycode == Input.Keys.BACK && state == GAME_RUNNING){
					setPaused();
				}
				else if(keycode == Input.Keys.BACK && (state == GAME_PAUSED || state == GAME_LEVEL_END || state == GAME_OVER || state == GAME_READY)){
					returnToPreviousScreen();
				}
				
				if(keycode == Input.Keys.DEL && state == GAME_RUNNING){
					setPaused();
				}
				else if(keycode == Input.Keys.DEL && (state == GAME_PAUSED || state == GAME_LEVEL_END || state == GAME_OVER || state == GAME_READY)){
					returnToPreviousScreen();
				}
			}
			else if(world.createModeOn){
				if(keycode == Input.Keys.C){
					world.createModeOn = false;
				}
				if(keycode == Input.Keys.M){
					// M switches to level id 1000 and regenerates it; N steps to the next level
					// id.
					SpaceWars.settings.levelSelected = 1000;
					world.generateLevel(SpaceWars.settings.levelSelected);
				}
				if(keycode == Input.Keys.N){
					SpaceWars.settings.levelSelected++;
					world.generateLevel(SpaceWars.settings.levelSelected);
				}
				if(keycode == Input.Keys.DEL){
					game.setScreen(((SpaceWars)game).missionScreen);
				}
				// Restores the board saved by S: all ships and bases are discarded and bases are
				// rebuilt from the copies, each with its saved ship count passed to the
				// constructor.
				if(keycode == Input.Keys.L && world.tempBaseArray != null){
					world.ShipArray.clear();
					world.ShipsMovingArray.clear();
					world.SuperShipsArray.clear();
					world.ShipsInBaseArray.clear();
					world.BaseArray.clear();
					
					for(Base base : world.tempBaseArray){
						world.BaseArray.add(new Base(base.type, base.size, base.relationType, new Vector2(base.rectangle.x, base.rectangle.y), base.ShipArray.size(), world));
					}
					world.exists_ENEMY_FIRST = true;
					world.exists_ENEMY_SECOND = true;
					world.exists_ENEMY_THIRD = true;
				}
				//remember current bases to restore them later
				if(keycode == Input.Keys.S){
					// Stores copies rather than the live bases, so later edits do not change the
					// saved layout.
					world.tempBaseArray = new ArrayList<Base>();
					for(Base base : world.BaseArray){
						world.tempBaseArray.add(new Base(base.type, base.size, base.relationType, new Vector2(base.rectangle.x, base.rectangle.y), base.ShipArray.size(), world));
					}
				}
				
				// Plus or equals adds one ship to the selected base until getCapacity() reaches
				// maxCapacity; minus removes one until it is zero.
				if((keycode == Input.Keys.PLUS|| keycode == Input.Keys.EQUALS) && world.chosenBaseInCreateMode != null){
					if(world.chosenBaseInCreateMode.getCapacity() < world.chosenBaseInCreateMode.maxCapacity){
						world.chosenBaseInCreateMode.add(1);
					}
				}
				if(keycode == Input.Keys.MINUS && world.chosenBaseInCreateMode != null){
					if(world.chosenBaseInCreateMode.getCapacity() > 0){
						world.chosenBaseInCreateMode.remove(1);
					}
				}
				// Only generate and laser tower bases change size, cycling 0, 1, 2, 0. The base is
				// replaced by a new one with the same type, owner, position and ship count, placed
				// at the old centre, and the selection moves to it.
				if(keycode == Input.Keys.U && world.chosenBaseInCreateMode != null && (world.chosenBaseInCreateMode.type == Base.GENERATE_TYPE || world.chosenBaseInCreateMode.type == Base.LASER_TOWER_TYPE)){
					int newSize = world.chosenBaseInCreateMode.size;
					if(newSize < 2){
						newSize++;
					}
					else{
						newSize = 0;
					}
					world.BaseArray.add(new Base(world.chosenBaseInCreateMode.type,newSize, world.chosenBaseInCreateMode.relationType, new Vector2(world.chosenBaseInCreateMode.rectangle.x,world.chosenBaseInCreateMode.rectangle.y),world.chosenBaseInCreateMode.getCapacity(), world));
					world.BaseArray.get(world.BaseArray.size() - 1).setPos(new Vector2(world.chosenBaseInCreateMode.rectangle.x + world.chosenBaseInCreateMode.rectangle.width / 2, world.chosenBaseInCreateMode.rectangle.y + world.chosenBaseInCreateMode.rectangle.height / 2));
					world.BaseArray.remove(world.chosenBaseInCreateMode);
					world.chosenBaseInCreateMode = world.BaseArray.get(world.BaseArray.size() - 1);
				}
				if(keycode == Input.Keys.T&& world.chosenBaseInCreateMode != null){
					// Type cycles 0, 1, 2, 0 by the same replace-and-reselect steps as the size
					// change.
					int newType = world.chosenBaseInCreateMode.type;
					if(newType < 2){
						newType++;
					}
					else{
						newType = 0;
					}
					world.BaseArray.add(new Base(newType,world.chosenBaseInCreateMode.size, world.chosenBaseInCreateMode.relationType, new Vector2(world.chosenBaseInCreateMode.rectangle.x,world.chosenBaseInCreateMode.rectangle.y),world.chosenBaseInCreateMode.getCapacity(), world));
					world.BaseArray.get(world.BaseArray.size() - 1).setPos(new Vector2(world.chosenBaseInCreateMode.rectangle.x + world.chosenBaseInCreateMode.rectangle.width / 2, world.chosenBaseInCreateMode.rectangle.y + world.chosenBaseInCreateMode.rectangle.height / 2));
					world.BaseArray.remove(world.chosenBaseInCreateMode);
					world.chosenBaseInCreateMode = world.BaseArray.get(world.BaseArray.size() - 1);
				}
				if(keycode == Input.Keys.A&& world.chosenBaseInCreateMode != null){
					// Owner steps up by one and wraps to ALLY once it goes past NEUTRAL; the
					// base's ships take the new owner.
					world.chosenBaseInCreateMode.relationType++;
					if(world.chosenBaseInCreateMode.relationType > Base.NEUTRAL){
						world.chosenBaseInCreateMode.relationType = Base.ALLY;
					}
					for(Ship ship : world.chosenBaseInCreateMode.ShipArray){
						ship.relationType = world.chosenBaseInCreateMode.relationType;
					}
				}
				if(keycode == Input.Keys.D&& world.chosenBaseInCreateMode != null){
					world.BaseArray.remove(world.chosenBaseInCreateMode);
					world.chosenBaseInCreateMode = null;
				}
				// Copies Java statements that recreate every base to the system clipboard through
				// AWT, one BaseArray.add line per base; the relation, type and size names are
				// matched from the constants.
				if(keycode == Input.Keys.E){
					Clipboard clipboard;
					Toolkit toolkit = Toolkit.getDefaultToolkit() ;
					
				      clipboard = toolkit.getSystemClipboard();
					
					
					
					StringBuilder strToExport = new StringBuilder();
					String relationTypeStr = null;
					String typeStr = null;
					String sizeStr = null;
					
					for(Base base : world.BaseArray){
						relationTypeStr = null;
						switch(base.relationType){
							case Base.ALLY:
								relationTypeStr = "Base.ALLY";
								break;
							case Base.ENEMY_FIRST:
								relationTypeStr = "Base.ENEMY_FIRST";
								break;
							case Base.ENEMY_SECOND:
								relationTypeStr = "Base.ENEMY_SECOND";
								break;
							case Base.ENEMY_THIRD:
								relationTypeStr = "Base.ENEMY_THIRD";
								break;
							case Base.NEUTRAL:
								relationTypeStr = "Base.NEUTRAL";
								break;
						}
						
						typeStr = null;
						switch (base.type){
							case Base.GENERATE_TYPE:
								typeStr = "Base.GENERATE_TYPE";
								break;
							case Base.BONUS_ATTACK_TYPE:
								typeStr = "Base.BONUS_ATTACK_TYPE";
								break;
							case Base.LASER_TOWER_TYPE:
								typeStr = "Base.LASER_TOWER_TYPE";
								break;
						}
						
						sizeStr = null;
						switch(base.size){
							case Base.SMALL_SIZE:
								sizeStr = "Base.SMALL_SIZE";
								break;
							case Base.NORMAL_SIZE:
								sizeStr = "Base.NORMAL_SIZE";
								break;
							case Base.LARGE_SIZE:
								sizeStr = "Base.LARGE_SIZE";
								break;
						}
						
						// Locale.US forces a dot as the decimal separator so the exported numbers
						// parse as float literals.
						String xCoordStr = String.format(Locale.US, "%f", base.rectangle.x);
						String yCoordStr = String.format(Locale.US, "%f", base.rectangle.y);
						strToExport.append("BaseArray.add(new Base(" + typeStr + ", " + sizeStr + ", " + relationTypeStr + ", new Vector2(" + xCoordStr + "f, " + yCoordStr + "f) , " + base.getCapacity() + ", this));\n");
					}
					StringSelection strSel = new StringSelection(new String(strToExport));
					clipboard.setContents(strSel, null);
				}
				// Exports the bases as instance_create script lines instead; relation, type and
				// size are written as the codes listed in the switches below.
				if(keycode == Input.Keys.G){ //export level as level editor script
					Clipboard clipboard1 = Toolkit.getDefaultToolkit().getSystemClipboard();
					
					
					
					StringBuilder strToExport = new StringBuilder();
					String relationTypeStr = null;
					String typeStr = null;
					String sizeStr = null;
					String spriteStr = null;
					
					for(Base base : world.BaseArray){
						relationTypeStr = null;
						switch(base.relationType){
							case Base.ALLY:
								relationTypeStr = "1";
								break;
							case Base.ENEMY_FIRST:
								relationTypeStr = "4";
								break;
							case Base.ENEMY_SECOND:
								relationTypeStr = "2";
								break;
							case Base.ENEMY_THIRD:
								relationTypeStr = "3";
								break;
							case Base.NEUTRAL:
								relationTypeStr = "0";
								break;
						}
						
						typeStr = null;
						spriteStr = null;
						switch (base.type){
							case Base.GENERATE_TYPE:
								typeStr = "o_base2";
								// Generate bases pick a sprite by size: size 0 gives spr_base_1.
								spriteStr = "spr_base_" + (base.size + 1);
								break;
							case Base.BONUS_ATTACK_TYPE:
								typeStr = "o_radar";
								spriteStr = "spr_radar";
								break;
							case Base.LASER_TOWER_TYPE:
								typeStr = "o_pvo";
								spriteStr = "spr_pvo";
								break;
						}
						
						sizeStr = null;
						switch(base.size){
							case Base.SMALL_SIZE:
								sizeStr = "1";
								break;
							case Base.NORMAL_SIZE:
								sizeStr = "2";
								break;
							case Base.LARGE_SIZE:
								sizeStr = "3";
								break;
						}
						
						// Positions are multiplied by 80, and y is flipped against 720, which is 9
						// units times 80, then shifted by half the sprite size.
						String xCoordStr = String.format(Locale.US, "%f", base.rectangle.x * 80) + " + sprite_get_width(" + spriteStr + ") / 2";
						String yCoordStr = String.format(Locale.US, "%f", 720 - base.rectangle.y * 80) + " - sprite_get_height(" + spriteStr + ") / 2";
						strToExport.append("bs = instance_create(" + xCoordStr + ", " + yCoordStr + ", " + typeStr + ");\n");
						strToExport.append("bs.type = " + relationTypeStr + ";\n");
						strToExport.append("bs.lvl = " + sizeStr + ";\n");
						strToExport.append("bs.planes = " + base.getCapacity() + ";\n");
						strToExport.append("bs.alarm[9] = 1;\n");
						
					}
					StringSelection strSel = new StringSelection(new String(strToExport));
					clipboard1.setContents(strSel, null);
					return false;
				}
			}
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		/**
		 * Unprojects through the letterbox viewport and divides by scale to get units. Outside the
		 * editor it starts matches, advances hints, grabs the percentage button, casts abilities,
		 * handles upgrades and presses overlay buttons; in the editor it selects or adds bases.
		 */
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;     
			if(!world.createModeOn){
				// The start check runs before the hint check, so the touch that removes the last
				// hint only sets GAME_READY and a second touch starts the match.
				if(state == GAME_READY && !Settings.isMultiplayer){
					state = GameScreen.GAME_RUNNING;
				}
				if((state == GAME_RUNNING || state == GAME_PAUSED) && OverlapTester.pointInRectangle(buttonChangePrToAttack, new Vector2(touchPointTemp.x, touchPointTemp.y))){
					changePrAttackChosen = true;
					tempYPrChosen = buttonChangePrToAttack.y + buttonChangePrToAttack.height / 2;
				}
				if(state == HINT_SHOW){
					hintArray.remove(0);
					if(hintArray.size() == 0){
						state = GAME_READY;
					}
				}
				if(state == GAME_RUNNING){
					if(OverlapTester.pointInRectangle(pauseButton, new Vector2(touchPointTemp.x, touchPointTemp.y))){
						setPaused();
					}
					// Abilities exist only in single player without the no-magic mode; the first
					// icon hit that has its cooldown at zero, enough mana and the required upgrade
					// level wins, and any other touch becomes a selection start.
					if(!SpaceWars.settings.noMagicIsOn && !Settings.isMultiplayer){
						//processing following chosen or not by some flags
						if(OverlapTester.pointInRectangle(world.meteorIcon, new Vector2(touchPointTemp.x, touchPointTemp.y)) && world.delayForMeteor <= 0 && world.mana >= Settings.meteorManaRequired && SpaceWars.settings.magicConstructionSpeedBonusLevel >= Settings.levelOfConstructionRequiredForMeteor){
						    //init storm
							world.meteorChosen = true;
							world.stormCloud.x = touchPointTemp.x - world.stormCloud.width / 2;
							world.stormCloud.y = touchPointTemp.y - world.stormCloud.height / 2;
						}
						else if(OverlapTester.pointInRectangle(world.populationIcon, new Vector2(touchPointTemp.x, touchPointTemp.y)) && world.delayForPopulation <= 0 && world.mana >= Settings.constructionSpeedManaRequired && SpaceWars.settings.magicPowerBonusLevel >= Settings.levelOfDamageRequiredForConstruction){
							//add population
							world.populationDelta = 10;
							// Population and strength take effect at once, start a 30 cooldown and
							// spend their mana cost.
							world.delayForPopulation = 30;
							world.mana -= Settings.constructionSpeedManaRequired;
						}
						else if(OverlapTester.pointInRectangle(world.strengthIcon, new Vector2(touchPointTemp.x, touchPointTemp.y)) && world.delayForStrength <= 0 && world.mana >= Settings.shipDamageManaRequired){
							//add strength
							world.strengthDelta = 10;
							world.delayForStrength = 30;
							world.mana -= Settings.shipDamageManaRequired;
						}
						else if(OverlapTester.pointInRectangle(world.superShipIcon, new Vector2(touchPointTemp.x, touchPointTemp.y)) && world.delayForSuperShip <= 0 && world.mana >= Settings.zeppelinManaRequired && SpaceWars.settings.meteorLevel >= Settings.levelOfMeteorRequiredForSuperShip){
							//add superShip
							Vector2 location = new Vector2();
							// The super ship appears half a unit up and right of the first ALLY
							// base's centre, or at (0,0) when no ALLY base exists.
							for(Base base : world.BaseArray){
								if(base.relationType == Base.ALLY){
									location = new Vector2(base.rectangle.x + base.rectangle.width / 2 + 0.5f, base.rectangle.y + base.rectangle.height / 2 + 0.5f);
									break;
								}
							}
							world.ShipArray.add(new Ship(null, location, true));
							world.delayForSuperShip = 30;
							world.mana -= Settings.zeppelinManaRequired;
						}
						else{
							world.touchedPos = new Vector2(touchPointTemp.x, touchPointTemp.y);
						}
					}
					else{
						world.touchedPos = new Vector2(touchPointTemp.x, touchPointTemp.y);
					}
					for(Base base : world.BaseArray){
						// A base can be upgraded when it is the player's, not already upgrading,
						// not large, a generate or laser tower base, at least half full, and its
						// next level is not disabled.
						if((base.relationType == world.FRIENDLY_SIDE) && !base.isUpgrading && base.size != Base.LARGE_SIZE && ((base.type == Base.GENERATE_TYPE) || (base.type == Base.LASER_TOWER_TYPE)) && base.ShipArray.size() >= base.maxCapacity / 2 && !(base.size == Base.SMALL_SIZE && world.secondLevelUpgradeIsDisabled) && !(base.size == Base.NORMAL_SIZE && world.thirdLevelUpgradeIsDisabled) && OverlapTester.pointInRectangle(base.rectangle, new Vector2(touchPointTemp.x, touchPointTemp.y))){
							//second tap on the same base within a second upgrades it
							if(world.baseChosenToUpgrade == null || world.delta - world.deltaForBaseChosenToUpgrade > 1){
								world.baseChosenToUpgrade = base;
								world.deltaForBaseChosenToUpgrade = world.delta;
							}
							else if(world.baseChosenToUpgrade == base){
								world.upgradeBase = true;
								// In multiplayer the opponent is told which base to upgrade so it
								// mirrors the change.
								if(Settings.isMultiplayer){
									//send to server info of base upgrading!!!
									Message message = new Message();
									message.upB = true;
									message.bIdToUp = new Integer(world.baseChosenToUpgrade.id);
									SpaceWars.myRequestHandler.sendReliableMessage(message);
								}
							}
							else{
								world.baseChosenToUpgrade = base;
								world.deltaForBaseChosenToUpgrade = world.delta;
							}
						}
					}
					// Returns early so none of the other state branches run for a touch that was
					// handled as gameplay.
					return false;
				}
				else if(state == GAME_LEVEL_END){
					// Any touch on the victory screen leaves the match.
					returnToPreviousScreen();
				}
				else if(state == GAME_OVER){
					if(!Settings.isMultiplayer){
						// Single-player defeat offers repeat and menu; in multiplayer any touch
						// leaves.
						if(OverlapTester.pointInRectangle(repeatButton, touchPointTemp.x, touchPointTemp.y)){
							restartLevel();
							playClickSound();
						}
						if(OverlapTester.pointInRectangle(menuButton, touchPointTemp.x, touchPointTemp.y)){
							returnToPreviousScreen();
							playClickSound();
						}
					}
					else{
						returnToPreviousScreen();
					}
				}
				else if(state == GAME_MULTIPLAYER_INTERRUPTED){
					returnToPreviousScreen();
				}
				else if (state == GAME_PAUSED){
					// The paused buttons are tested one after another, so a touch inside two
					// overlapping rectangles would trigger both.
					if(OverlapTester.pointInRectangle(playButton, touchPointTemp.x, touchPointTemp.y)){
						setRunning();
						playClickSound();
					}
					if(OverlapTester.pointInRectangle(musicButton, touchPointTemp.x, touchPointTemp.y)){
						// Music is switched at once and the choice is saved.
						if(SpaceWars.settings.musicOn){
							SpaceWars.settings.musicOn = false;
							stopMusic();
						}
						else{
							SpaceWars.settings.musicOn = true;
							playMusic();
						}
						SpaceWars.saveSettings();
						
					}
					if(OverlapTester.pointInRectangle(repeatButton, touchPointTemp.x, touchPointTemp.y) && !Settings.isMultiplayer){
						restartLevel();
						playClickSound();
					}
					if(OverlapTester.pointInRectangle(menuButton, touchPointTemp.x, touchPointTemp.y)){
						returnToPreviousScreen();
						playClickSound();
					}
					if(OverlapTester.pointInRectangle(multipleSelection, touchPointTemp.x, touchPointTemp.y)){
						SpaceWars.settings.multipleSelectionEnabled = !SpaceWars.settings.multipleSelectionEnabled;
						SpaceWars.saveSettings();
						playClickSound();
					}
				}
			
			}
			else if(world.createModeOn){
				// A touch on a base selects it; a touch on empty space clears the selection and
				// adds a small generate ALLY base at that point.
				boolean touchedFreePlace = true;
				for(Base base : world.BaseArray){
					if(OverlapTester.pointInRectangle(base.rectangle, new Vector2(touchPointTemp.x, touchPointTemp.y))){
						touchedFreePlace = false;
						world.chosenBaseInCreateMode = base;
						break;
					}
				}
				if(touchedFreePlace){
					world.chosenBaseInCreateMode = null;
					world.BaseArray.add(new Base(Base.GENERATE_TYPE, Base.SMALL_SIZE, Base.ALLY, new Vector2(touchPointTemp.x, touchPointTemp.y), world));
					world.BaseArray.get(world.BaseArray.size() - 1).setPos(new Vector2(touchPointTemp.x, touchPointTemp.y));
				}
				return false;
			}
			return false;
		}

		/**
		 * Lifting the finger releases the percentage button and, while running, either issues an
		 * attack or casts an armed meteor.
		 */
		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;     
			if(!world.createModeOn){
				changePrAttackChosen = false;
				if(state == GAME_RUNNING){
					if(!world.meteorChosen){
						for(Base base : world.BaseArray){
							// The hit area is widened by Settings.touchWidening, half on each
							// side. A base is skipped as a target when it is not the player's and
							// world.checkIfFriends(Base.ALLY, its relation) is true.
							if(OverlapTester.pointInRectangle(new Rectangle(base.rectangle.x - Settings.touchWidening/ 2, base.rectangle.y - Settings.touchWidening/ 2, base.rectangle.width + Settings.touchWidening, base.rectangle.height + Settings.touchWidening), new Vector2(touchPointTemp.x, touchPointTemp.y)) 
									&& (!(base.relationType != world.FRIENDLY_SIDE && base.relationType != world.FRIENDLY_SIDE && world.checkIfFriends(Base.ALLY, base.relationType)))){
								//send all ships in base array to base.location
								world.sendShipsToBase = base;
								
								// Bases not owned by the player are collected first and removed
								// after, because removing them inside the for-each over the same
								// list would throw.
								ArrayList <Base> ToRemove = new ArrayList<Base>();
								for(Base b : world.chosenBaseArray){
									if(b.relationType != world.FRIENDLY_SIDE){
										ToRemove.add(b);
									}
								}
								for(Base b: ToRemove){
									world.chosenBaseArray.remove(b);
								}
								break;
							}
						}
						// Releasing off every base cancels the swipe: the touch point and the
						// selection are cleared.
						if(world.sendShipsToBase == null){
							world.touchedPos = null;
							world.chosenBaseArray.clear();
						}
						//otherwise send super ships to a place
						world.sendSuperShipsToLocation = new Vector2(touchPointTemp.x, touchPointTemp.y);
						//send attack info to the other player
						if(Settings.isMultiplayer && world.sendShipsToBase != null && world.chosenBaseArray.size() > 0){
							//prepare message to send it to server
							Message message = new Message();
							message.bAtckInf = true;
							message.bIdAr = new byte[world.chosenBaseArray.size()];
							int i = 0;
							for(Base base : world.chosenBaseArray){
								message.bIdAr[i] = base.id;
								i++;
							}
							message.bIdToAtck = world.sendShipsToBase.id;
							message.prShAtck = SpaceWars.settings.procentOfShipsToAttack;
							
							SpaceWars.myRequestHandler.sendReliableMessage(message);
						}						
					}	
					else{//check if meteor spell was launched
						// Releasing outside the meteor icon casts the storm; its duration equals
						// the cloud animation's length, 10 frames of 0.1 s giving 1 s, and it
						// starts a 30 cooldown. Releasing on the icon cancels.
						if(!OverlapTester.pointInRectangle(world.meteorIcon, new Vector2(touchPointTemp.x, touchPointTemp.y)) && world.delayForMeteor <= 0){
							//init strike and clean flag for meteor chosen
							world.meteorDelta = Assets.cloudAnimation.keyFrames.length * Assets.cloudAnimation.frameDuration;
							world.delayForMeteor = 30;
							world.mana -= Settings.meteorManaRequired;
						}
						world.meteorChosen = false;
					}
				}
			}
			
			return false;
		}

		/**
		 * Drives three drags: the percentage control in quarter steps, swipe selection of the
		 * player's bases and super ships, and moving the meteor cloud; in the editor it moves the
		 * selected base.
		 */
		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;     
			if(!world.createModeOn){
				if((state == GAME_RUNNING || state == GAME_PAUSED) && changePrAttackChosen){
					float yDiff = touchPointTemp.y - tempYPrChosen;
					// Each full unit of vertical travel moves the share by 0.25 and resets the
					// reference. From the button centre 4.125, dragging to 5.2 gives a difference
					// of 1.075, one step up, and 5.2 becomes the new reference.
					if (Math.abs(yDiff) >= 1) {
						if (yDiff > 0) {
							SpaceWars.settings.procentOfShipsToAttack += 0.25f;
						} else {
							SpaceWars.settings.procentOfShipsToAttack -= 0.25f;
						}
						tempYPrChosen = touchPointTemp.y;
					}
					// The share is clamped to 25 to 100 percent.
					if(SpaceWars.settings.procentOfShipsToAttack > 1){
						SpaceWars.settings.procentOfShipsToAttack = 1f;
					}
					if(SpaceWars.settings.procentOfShipsToAttack < 0.25f){
						SpaceWars.settings.procentOfShipsToAttack = 0.25f;
					}
				}
				if(state == GAME_RUNNING){
					if(!world.meteorChosen){
						world.touchedPos = new Vector2(touchPointTemp.x, touchPointTemp.y);
						for(Base base : world.BaseArray){
							// With multiple selection off only the first base touched joins the
							// selection; with it on every player base the finger passes over is
							// added.
							if(base.relationType == world.FRIENDLY_SIDE && OverlapTester.pointInRectangle(new Rectangle(base.rectangle.x - Settings.touchWidening / 2, base.rectangle.y - Settings.touchWidening/ 2, base.rectangle.width + Settings.touchWidening, base.rectangle.height + Settings.touchWidening) , new Vector2(touchPointTemp.x, touchPointTemp.y))
									&& (SpaceWars.settings.multipleSelectionEnabled || (!SpaceWars.settings.multipleSelectionEnabled && world.chosenBaseArray.size() == 0))){						
								world.chosenBaseArray.add(base);
								continue;
							}
						}	
						
						for(Ship ship : world.SuperShipsArray){
							if(OverlapTester.pointInRectangle(ship.rectangle, touchPointTemp.x, touchPointTemp.y)){
								world.chosenSuperShipArray.add(ship);
							}
						}
						return false;
					}
					else{
						// The cloud follows the finger, held 1.2 units above it.
						world.stormCloud.x = touchPointTemp.x - world.stormCloud.width / 2;
						world.stormCloud.y = touchPointTemp.y - world.stormCloud.height / 2 + 1.2f;						
					}
				}	
			}			
			// In the editor the selected base follows the finger.
			if(world.createModeOn && world.chosenBaseInCreateMode != null){
				world.chosenBaseInCreateMode.setPos(new Vector2(touchPointTemp.x, touchPointTemp.y));
			}
			return false;
		}

		@Override
		public boolean mouseMoved(int x, int y) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
		
	}

	/**
	 * Starts a match whenever the screen becomes current: rebuilds the camera with the current
	 * scale, creates the World and sides, installs the input processor, decides between hints and
	 * the ready screen, and starts music.
	 */
	@Override
	public void show() {
		scale = SpaceWars.scale;
		this.font = ((SpaceWars)game).font;
		// The camera is rebuilt here because SpaceWars.scale may differ from the value used in the
		// constructor.
		guiCam = new OrthographicCamera(16f * scale, 9f * scale);
        guiCam.position.set(16f * scale / 2, 9f * scale / 2, 0);
        
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
		
 		world = new World(batcher);
 		if(Settings.isMultiplayer){
			//client tells the server that it is ready to begin
	 		if(Settings.isServer){
	 			world.FRIENDLY_SIDE = Base.ENEMY_FIRST;
	 			world.ENEMY_SIDE = Base.ENEMY_SECOND;
	 		}
	 		else{
	 			world.FRIENDLY_SIDE = Base.ENEMY_SECOND;
	 			world.ENEMY_SIDE = Base.ENEMY_FIRST;
	 		}
	 		
	 		if(!Settings.isServer){
		 		Message message = new Message();
		 		message.ready = true;
		 		SpaceWars.myRequestHandler.sendReliableMessage(message);
	 		}
	 		Settings.processingDM = false;
	 		dataMessageCount = 0;
		}
		else{
			world.FRIENDLY_SIDE = Base.ALLY;
		}
 		world.checkEnemiesExist();
 		renderer = new WorldRenderer(batcher, world, game);		
		Gdx.input.setInputProcessor(inputProcessor);
		// Back is caught so keyUp can turn it into pause or exit instead of the system closing the
		// app.
		Gdx.input.setCatchBackKey(true);
		state = GAME_READY;
		SpaceWars.myRequestHandler.showAdMob(false);
		// Tutorial hints appear only in the plain mode with no other mode flag set.
		if(!SpaceWars.settings.x2IsOn && !SpaceWars.settings.noMagicIsOn && !SpaceWars.settings.suddenDeathIsOn && !SpaceWars.settings.blindModeIsOn){
			if(checkAndCreateHints(SpaceWars.settings.levelSelected)){
				state = HINT_SHOW;
			}	
		}
		
		// A tip is built every time, even when hints are showing, because the ready overlay draws
		// it once the hints are gone.
		createRandomHint();
 		 
		try{
			if(SpaceWars.settings.musicOn){
				Assets.meaningOfWar.play();
			}
		}catch(Exception e){
			SpaceWars.myRequestHandler.trackException(e);
		}	
	}
	
	/**
	 * Picks one of 11 tips at random and sizes its window to the wrapped text, centred at (8,
	 * 1.6). The second array index is SpaceWars.settings.LANGUAGE, so it must be 0 or 1; column 0
	 * holds English and column 1 Russian.
	 */
	public void createRandomHint(){
		String [][] hintsStr = new String[11][2];
		
		hintsStr[0][1] = "Для нападения можно выбрать сразу несколько баз";
		hintsStr[0][0] = "You can select multiple bases for attack";
		
		hintsStr[1][1] = "Иногда лучшая тактика - выжидание";
		hintsStr[1][0] = "Sometimes best strategy is waiting";

		hintsStr[2][1] = "Можно изменить процент нападения кнопкой с правой стороны экрана";
		hintsStr[2][0] = "You can change percentage of attack with button on the right side of the screen";
		
		hintsStr[3][1] = "Используйте способность усиления в момент массового нападения";
		hintsStr[3][0] = "Use power gain ability for massive attacks";
		
		hintsStr[4][1] = "Тратьте заработанные звезды на улучшение характеристик самолетов и специальных способностей";
		hintsStr[4][0] = "Spend earned stars to improve characteristics of aircrafts and special abilities";
		
		hintsStr[5][1] = "Чтобы заработать больше звезд - перепроходите уровни в других режимах";
		hintsStr[5][0] = "To earn more stars replay levels in other modes";
		
		hintsStr[6][1] = "Захваченные радары усиливают все ваши самолеты на 30%";
		hintsStr[6][0] = "Captured radars enhance all your aircraft by 30%";
		
		hintsStr[7][1] = "Если враги не союзники между собой - используйте это с умом против них";
		hintsStr[7][0] = "If enemies not ally with each other - use it wisely against them";
		
		hintsStr[8][1] = "Следите за вместимостью баз врагов - они не нападают пока у них мало самолетов";
		hintsStr[8][0] = "Watch for enemy bases capacity - they do not attack if have few aircrafts";
		
		hintsStr[9][1] = "Улучшение баз эффективно, но на это расходуются самолеты";
		hintsStr[9][0] = "Improving bases makes them more effective but you spend planes for it";
		
		hintsStr[10][1] = "Если стало слишком сложно - вернитесь в более ранние миссии и подзаработайте звезд для улучшения характеристик";
		hintsStr[10][0] = "If it is too difficult - return to the earlier missions and earn stars to improve characteristics";
		
		Random rand = new Random();
		randomHint = new Hint(8f, 1.6f);
		
		randomHint.string = hintsStr[rand.nextInt(11)][SpaceWars.settings.LANGUAGE];
		randomHint.showArrow = false;
		randomHint.rect.width = 11.875f;
		// Text wraps at 11.875 units less 0.4375 of padding, the same padding render uses when
		// drawing.
		GlyphLayout textBounds = new GlyphLayout(font, randomHint.string, font.getColor(), (randomHint.rect.width - 0.4375f) * scale, Align.left, true);
		// The window then shrinks to the text: text 6 units wide gives a window 6.4375 wide, so x
		// = 8 - 3.21875 = 4.78125.
		randomHint.rect.width = textBounds.width / scale + 0.4375f;
		randomHint.rect.height = textBounds.height / scale + 0.4375f;
		randomHint.angle = 0;
		randomHint.rect.x =  (8 - randomHint.rect.width / 2);
		randomHint.rect.y =  (1.6f - randomHint.rect.height / 2);
	}
	
	/**
	 * Fills hintArray with the tutorial hints for a level and returns true when there are any;
	 * unlisted level ids give an empty list and false.
	 */
	public boolean checkAndCreateHints(int levelId){
		boolean hasHints = false;
		String firstHintStr = null;
		String secondHintStr = null;
		String thirdHintStr = null;
		String fourthHintStr = null;
		String fifthHintStr = null;
		// x and y are the anchor each Hint is built around; when no base matches the search they
		// stay 0.
		float x = 0;
		float y = 0;
		GlyphLayout textBounds;
		hintArray.clear();
		switch(levelId){
			
			case 0:
				//draw hint that this is our base
				//draw hint that enemy base
				//draw hint that leeds to enemy base
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					firstHintStr = "This is our base.";
					secondHintStr = "This is enemy base.";
					thirdHintStr = "Swipe from our base to enemy base to attack.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					firstHintStr = "Это наша база.";
					secondHintStr = "Это вражеская база.";
					thirdHintStr = "Проведите от нашей к вражеской базе чтобы атаковать.";
				}
				x = 0; y = 0;
				for(Base base : world.BaseArray){
					if(base.relationType == Base.ALLY){
						x = base.rectangle.x + base.rectangle.width / 2;
						y = base.rectangle.y;
						break;
					}
				}
				// First hint points at the first ALLY base, anchored at the middle of its bottom
				// edge.
				hintArray.add(new Hint(x, y));
				
				hintArray.get(hintArray.size() - 1).string = firstHintStr;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				// Height comes from the text wrapped at 5 units less 0.4375, which is the 0.21875
				// margin on each side that render applies.
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				// Short texts that fit on one line get a window just wide enough for them instead
				// of the full 5 units.
				if(new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width < 5f * scale){
					hintArray.get(hintArray.size() - 1).rect.width = (new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width / scale + 0.4375f);
				}
				hintArray.get(hintArray.size() - 1).angle = 0;
				// Final placement of the window and arrow is left to the hint once its size and
				// angle are set.
				hintArray.get(hintArray.size() - 1).setHintWindowAndArrowPos();
				
				// Second hint points at the first base not owned by ALLY.
				for(Base base : world.BaseArray){
					if(base.relationType != Base.ALLY){
						x = base.rectangle.x + base.rectangle.width / 2;
						y = base.rectangle.y;
						break;
					}
				}
				hintArray.add(new Hint(x, y));

				hintArray.get(hintArray.size() - 1).string = secondHintStr;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				if(new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width < 5f * scale){
					hintArray.get(hintArray.size() - 1).rect.width = (new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width / scale + 0.4375f) ;
				}
				hintArray.get(hintArray.size() - 1).angle = 0;
				hintArray.get(hintArray.size() - 1).setHintWindowAndArrowPos();
				
				// The swipe instruction has no arrow and is centred on the field at (8, 4.5).
				hintArray.add(new Hint(8, 4.5f));

				hintArray.get(hintArray.size() - 1).string = thirdHintStr;
				hintArray.get(hintArray.size() - 1).showArrow = false;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;

				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				hintArray.get(hintArray.size() - 1).angle = 0;
				hintArray.get(hintArray.size() - 1).rect.x =  8 - hintArray.get(hintArray.size() - 1).rect.width / 2;
				hintArray.get(hintArray.size() - 1).rect.y =  4.5f - hintArray.get(hintArray.size() - 1).rect.height / 2;
				hasHints = true;
				break;
				
				
			case 1:

				//introduce strength ability
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					fifthHintStr = "This is special ability - temporary power increase of planes. It consumes energy. Touch on it to use.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					fifthHintStr = "Это специальная способность - временное усиление самолетов. На нее затрачивается энергия. Просто нажмите чтобы использовать.";
				}
				
				// Anchored below the strength ability icon.
				hintArray.add(new Hint(world.strengthIcon.x + world.strengthIcon.width / 2, world.strengthIcon.y));
				hintArray.get(hintArray.size() - 1).string = fifthHintStr;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				hintArray.get(hintArray.size() - 1).angle = 0;
				hintArray.get(hintArray.size() - 1).setHintWindowAndArrowPos();
				
				hasHints = true;
				break;
				
			case 2:
				//introduce radar base
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					firstHintStr = "This is radar base. It increases power of planes by 30%.";
					fourthHintStr = "Touch this button and swipe up/down to change percentage of planes you send to attack.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					firstHintStr = "Это радар. Увеличивает силу самолетов на 30%.";
					fourthHintStr = "Нажмите эту кнопку и ведите вверх/вниз чтобы увеличить/уменьшить процент самолетов, которые вы посылаете в атаку.";
				}
				
				x = 0; y = 0;
				// Points at the first radar base, found by type.
				for(Base base : world.BaseArray){
					if(base.type == Base.BONUS_ATTACK_TYPE){
						x = base.rectangle.x + base.rectangle.width / 2;
						y = base.rectangle.y;
						break;
					}
				}
				hintArray.add(new Hint(x, y));
				
				hintArray.get(hintArray.size() - 1).string = firstHintStr;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				if(new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width < 5f * scale){
					hintArray.get(hintArray.size() - 1).rect.width = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width / scale + 0.4375f;
				}
				hintArray.get(hintArray.size() - 1).angle = 0;		
				hintArray.get(hintArray.size() - 1).setHintWindowAndArrowPos();
				
				// Anchored at the left edge of the percentage button at its vertical middle, with
				// the arrow angle set to 270.
				hintArray.add(new Hint(buttonChangePrToAttack.x, buttonChangePrToAttack.y + buttonChangePrToAttack.height / 2));
				
				hintArray.get(hintArray.size() - 1).string = fourthHintStr;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				hintArray.get(hintArray.size() - 1).angle = 270;		
				hintArray.get(hintArray.size() - 1).setHintWindowAndArrowPos();
						
				hasHints = true;
				break;
			case 3:
				//introduce defensive base
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					firstHintStr = "This air defense base. It attacks flying  nearby planes.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					firstHintStr =  "Это ПВО. Атакует пролетающие мимо самолеты.";
					
				}
				x = 0; y = 0;
				for(Base base : world.BaseArray){
					if(base.type == Base.LASER_TOWER_TYPE){
						x = base.rectangle.x + base.rectangle.width / 2;
						y = base.rectangle.y;
						break;
					}
				}
				hintArray.add(new Hint(x, y));
				
				hintArray.get(hintArray.size() - 1).string = firstHintStr;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				if(new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width < 5f * scale){
					hintArray.get(hintArray.size() - 1).rect.width = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width / scale + 0.4375f;
				}
				hintArray.get(hintArray.size() - 1).angle = 0;		
				hintArray.get(hintArray.size() - 1).setHintWindowAndArrowPos();
				
				hasHints = true;
				break;	
				
				
			case 6:
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					firstHintStr = "This icon means that you can upgrade base. Double tap to upgrade.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					firstHintStr =  "Эта иконка означает, что вы можете улучшить базу. Нажмите дважды чтобы улучшить.";
					
				}
				x = 0; y = 0;
				for(Base base : world.BaseArray){
					// Points at the first ALLY base that is at least half full, which is one of
					// the conditions touchDown checks before allowing an upgrade.
					if(base.relationType == Base.ALLY && base.getCapacity() >= base.maxCapacity * 0.5f){
						x = base.rectangle.x + base.rectangle.width / 2;
						y = base.rectangle.y;
						break;
					}
				}
				hintArray.add(new Hint(x, y));
				
				hintArray.get(hintArray.size() - 1).string = firstHintStr;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				if(new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width < 5f * scale){
					hintArray.get(hintArray.size() - 1).rect.width = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string).width / scale + 0.4375f;
				}
				hintArray.get(hintArray.size() - 1).angle = 0;		
				hintArray.get(hintArray.size() - 1).setHintWindowAndArrowPos();
				
				hasHints = true;
				break;
				
				
			case 111:
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					firstHintStr = "Eurasia and Ostasia united among themselves - it makes everything much more difficult for us.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					firstHintStr =  "Евразия и Остазия объединились - это значительно усложняет ситуацию для нас.";
				}
				// Story text with no arrow, centred on the field the same way as the swipe
				// instruction.
				hintArray.add(new Hint(8, 4.5f));

				hintArray.get(hintArray.size() - 1).string = firstHintStr;
				hintArray.get(hintArray.size() - 1).showArrow = false;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				hintArray.get(hintArray.size() - 1).angle = 0;
				hintArray.get(hintArray.size() - 1).rect.x =  8 - hintArray.get(hintArray.size() - 1).rect.width / 2;
				hintArray.get(hintArray.size() - 1).rect.y =  4.5f - hintArray.get(hintArray.size() - 1).rect.height / 2;
				hasHints = true;
				break;
				
			case 200:
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					firstHintStr = "We`ve met Oceania forces - they offered union.\nAs Eurasia and Ostasia act together now - it was decided to accept Oceania`s friend request.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					firstHintStr =  "Мы встретили силы Океании - они предложили нам союз.\nТак как Евразия и Остазия объединились - было решено принять предложение Океании.";
				}
				hintArray.add(new Hint(8, 4.5f));

				hintArray.get(hintArray.size() - 1).string = firstHintStr;
				hintArray.get(hintArray.size() - 1).showArrow = false;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				hintArray.get(hintArray.size() - 1).angle = 0;
				hintArray.get(hintArray.size() - 1).rect.x =  8 - hintArray.get(hintArray.size() - 1).rect.width / 2;
				hintArray.get(hintArray.size() - 1).rect.y =  4.5f - hintArray.get(hintArray.size() - 1).rect.height / 2;
				hasHints = true;
				break;
				
			case 211:
				if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH){
					firstHintStr = "Oceania betrayed us.\nNow its us among everybody.\nYour commanding skills our only chance to survive.";
				}
				else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN){
					firstHintStr =  "Океания предала нас.\nТеперь все против нас.\nВаши навыки стратега - наш единственный шанс выжить.";
				}
				hintArray.add(new Hint(8, 4.5f));

				hintArray.get(hintArray.size() - 1).string = firstHintStr;
				hintArray.get(hintArray.size() - 1).showArrow = false;
				hintArray.get(hintArray.size() - 1).rect.width = 5f;
				textBounds = new GlyphLayout(font, hintArray.get(hintArray.size() - 1).string, font.getColor(), (hintArray.get(hintArray.size() - 1).rect.width - 0.4375f) * scale, Align.left, true);
				hintArray.get(hintArray.size() - 1).rect.height = textBounds.height / scale + 0.4375f;
				hintArray.get(hintArray.size() - 1).angle = 0;
				hintArray.get(hintArray.size() - 1).rect.x =  8 - hintArray.get(hintArray.size() - 1).rect.width / 2;
				hintArray.get(hintArray.size() - 1).rect.y =  4.5f - hintArray.get(hintArray.size() - 1).rect.height / 2;
				hasHints = true;
				break;
				
			
		}
		return hasHints;
	}

	/**
	 * Runs when another screen replaces this one: music stops and any multiplayer session is left.
	 */
	@Override
	public void hide() {
		stopMusic();
		//quit multiplayer
		if(Settings.isMultiplayer){
			leaveMultiplayer();
		}
	}
	
	/**
	 * Audio failures are reported through trackException rather than thrown, so a sound problem
	 * cannot stop a frame; the helpers below follow the same pattern.
	 */
	public void stopMusic(){
		try{
			if(Assets.meaningOfWar.isPlaying()){
				Assets.meaningOfWar.stop();
			}
		}catch(Exception e){
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
	
	/**
	 * Plays only when music is enabled and not already playing, so repeated calls do not restart
	 * the track.
	 */
	public void playMusic(){
		try{
			if(SpaceWars.settings.musicOn && !Assets.meaningOfWar.isPlaying()){
				Assets.meaningOfWar.play();
			}
		}catch(Exception e){
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
	
	/**
	 * Click feedback is gated on the music setting as well; there is no separate sound switch.
	 */
	public void playClickSound(){
		try{
			if(SpaceWars.settings.musicOn){
				Assets.click.play(Settings.clickSoundVolume);
			}
		}catch(Exception e){
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
	
	public void playVictorySound(){
		try{
			if(SpaceWars.settings.musicOn){
				Assets.victory.play(Settings.victoryAndDefeatSoundsVolume);
			}
		}catch(Exception e){
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
	
	public void playDefeatSound(){
		try{
			if(SpaceWars.settings.musicOn){
				Assets.defeat.play(Settings.victoryAndDefeatSoundsVolume);
			}
		}catch(Exception e){
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
}
