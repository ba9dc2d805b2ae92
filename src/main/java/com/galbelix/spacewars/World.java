package com.galbelix.spacewars;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class World implements Serializable {
    public int FRIENDLY_SIDE;
    public int ENEMY_SIDE;

    public ArrayList<Ship> ShipArray = new ArrayList<Ship>();
    public ArrayList<Ship> killedShipsArray = new ArrayList<Ship>();

    public List<Base> BaseArray = new ArrayList<Base>();
    public List<Base> tempBaseArray = null;
    public ArrayList<Ship> ShipsMovingArray = new ArrayList<Ship>();
    public ArrayList<Ship> SuperShipsArray = new ArrayList<Ship>();
    public ArrayList<Ship> ShipsInBaseArray = new ArrayList<Ship>();
    public ArrayList<Ship> ShipToMoveArray = new ArrayList<Ship>();
    public ArrayList<Ship> ShipToAttackArray = new ArrayList<Ship>();
    public ArrayList<Explosion> ExplosionArray = new ArrayList<Explosion>();
    public ArrayList<Cloud> cloudArray = new ArrayList<Cloud>();

    // Unions
    public ArrayList<ArrayList<Integer>> unionArray = new ArrayList<ArrayList<Integer>>();
    boolean[][] unionSimpleArray = new boolean[5][5];
    boolean haveUnions = false;

    //generation
    public float generationShipCoeffAlies = 1.0f + SpaceWars.settings.getShipGenerationSpeedBonus();
    public float powerBonusCoefAlies = 0.0f;

    public float generationShipCoeffEnemiesFirst = 1.0f;
    public float powerBonusCoefEnemiesFirst = 0.0f;

    public float generationShipCoeffEnemiesSecond = 1.0f;
    public float powerBonusCoefEnemiesSecond = 0.0f;

    public float generationShipCoeffEnemiesThird = 1.0f;
    public float powerBonusCoefEnemiesThird = 0.0f;

    public float procentOfShipsToAttackForEnemy = 0.55f;

    float procentToAttackEnemySide;
    public Base sendShipsToBase;
    public Vector2 sendSuperShipsToLocation;
    public Base sendEnemySideShipsToBase;

    public Base baseChosenToUpgrade;

    public boolean upgradeBase;
    boolean secondLevelUpgradeIsDisabled;
    boolean thirdLevelUpgradeIsDisabled;
    public boolean createModeOn;
    public Base chosenBaseInCreateMode;

    public boolean upgradeEnemySideBase = false;
    public Base baseEnemySideChosenToUpgrade;

    public HashSet<Base> chosenBaseArray = new HashSet<Base>();
    public HashSet<Base> chosenEnemySideBaseArray = new HashSet<Base>();
    public HashSet<Ship> chosenSuperShipArray = new HashSet<Ship>();

    public float meteorDelta;
    public float meteorDamage = SpaceWars.settings.getMeteorDamage();

    public float populationDelta;

    public float delta;

    public float strengthDelta;

    public float deltaCheckEnemyExist;

    public boolean exists_ENEMY_ALLY = true;
    public boolean exists_ENEMY_FIRST = true;
    public boolean exists_ENEMY_SECOND = true;
    public boolean exists_ENEMY_THIRD = true;


    public float deltaForBaseChosenToUpgrade;

    public boolean gameWon;
    public boolean gameLost;

    public boolean meteorChosen;

    public float deltaCheckedGameFinished;
    public  float deltaAIMoved;




    public float delayForStrength;

    public float delayForPopulation;

    public float delayForSuperShip;

    public float delayForMeteor;

    public float deltaLastTimeCheckedForUpgrade;
    public float deltaCreatedCloud;
    public float someWaitTimeToCreateCloud;


    public Vector2 touchedPos;

    SpriteBatch batch;

    //Icons for strength, population etc

    public Rectangle strengthIcon;;
    public Rectangle populationIcon;
    public Rectangle meteorIcon;
    public Rectangle superShipIcon;
    public Rectangle stormCloud;

    public float manaMax;
    public float mana;
    public float manaRegeneration;


    public World(SpriteBatch batch) {

        this.batch = batch;

        Base.idCount = 0;
        Ship.idCount = 0;

        strengthIcon = new Rectangle(10, 7.8f, 1.16875f, 1.16875f);
        populationIcon = new Rectangle(11.5f, 7.8f, 1.16875f, 1.16875f);
        meteorIcon = new Rectangle(13f, 7.8f, 1.16875f, 1.16875f);
        superShipIcon = new Rectangle(14.5f, 7.8f, 1.16875f, 1.16875f);
        stormCloud = new Rectangle(0, 0, 3.05f, 3.075f);


        manaMax = SpaceWars.settings.getManaPool();
        mana = manaMax/2;
        manaRegeneration = SpaceWars.settings.getManaRegeneration();



        generateLevel(SpaceWars.settings.levelSelected);

        setFriendArray();
    }



    public void killShip(Ship ship) {
        ShipArray.remove(ship);
        if(Settings.isMultiplayer) {
            killedShipsArray.add(ship);
            ship.time_killed = System.currentTimeMillis();
        }
    }

}
