package com.galbelix.spacewars;
import com.badlogic.gdx.math.Rectangle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Game world state: checks which enemy groups still have ships or bases, moves ships,
 * resolves fights at bases and between ships, and adds explosions.
 */
public class World implements Serializable {
    public ArrayList<Ship> ShipArray = new ArrayList<Ship>();
    public List<Base> BaseArray = new ArrayList<Base>();
    public ArrayList<Ship> ShipsMovingArray = new ArrayList<Ship>();
    public ArrayList<Explosion> ExplosionArray = new ArrayList<Explosion>();

    public float powerBonusCoefAlies;
    public float powerBonusCoefEnemiesFirst;
    public float powerBonusCoefEnemiesSecond;
    public float powerBonusCoefEnemiesThird;

    public boolean exists_ENEMY_ALLY;
    public boolean exists_ENEMY_FIRST;
    public boolean exists_ENEMY_SECOND;
    public boolean exists_ENEMY_THIRD;
    public boolean gameLost;

    public void checkEnemiesExist() {
        boolean exists;

        if (exists_ENEMY_ALLY) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == 0) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == 0) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists)
                exists_ENEMY_ALLY = false;
        }

        if (exists_ENEMY_FIRST) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == 1) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == 1) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists)
                exists_ENEMY_FIRST = false;
        }

        if (exists_ENEMY_SECOND) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == 2) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == 2) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists)
                exists_ENEMY_SECOND = false;
        }
        if (exists_ENEMY_THIRD) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == 3) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == 3) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists)
                exists_ENEMY_THIRD = false;
        }
    }

    // how the ShipsMovingArray is divided into zones
    // 0 1 2
    // 3 4 5
    public void moveShips(float deltaTime) {
        ArrayList<ArrayList<ArrayList<Ship>>> shipToMoveArray = new ArrayList<ArrayList<ArrayList<Ship>>>();
        ArrayList<Rectangle> zoneRectArray = new ArrayList<Rectangle>();
        int i, j, j2;
        for (i = 0; i < 6; i++) {
            zoneRectArray.add(new Rectangle(i % 3 * 16f / 3f, i / 3 * 9f / 2f, 16f / 3f, 9f / 2f));
            // 0 - ALLY index
            shipToMoveArray.add(new ArrayList<ArrayList<Ship>>());
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
            // 1 - ENEMY_FIRST index
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
            // 2 - ENEMY_SECOND index
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
            // 3 - ENEMY_THIRD index
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
        }
        ListIterator<Ship> it = ShipsMovingArray.listIterator();
        Ship ship;
        boolean removed;
        while (it.hasNext()) {
            ship = it.next();
            // a simple appearing animation: the ship's scale grows up to 1
            if (ship.scale < 1f) {
                ship.scale += 0.3 * deltaTime / 0.8f;
                if (ship.scale > 1f)
                    ship.scale = 1f;
            }
            if (!ship.isSuperShip) {
                if (ship.relationType != ship.destinationBase.relationType && checkIfFriends(ship.relationType, ship.destinationBase.relationType)) {
                    ship.startMovingReturningToBase();
                } else if (ship.returnToBase) {
                    ship.moveUsualShipOnLine(deltaTime);
                } else {
                    ship.move(deltaTime);
                }

            } else {
                if (ship.state == 1) {
                    ship.moveOnLine(deltaTime);
                }
            }
            if ((ship.isSuperShip && ship.state == 1) && OverlapTester.overlapRectangles(ship.rectangle, new Rectangle(ship.P2.x - 0f, ship.P2.y - 0f, 0.25f, 0.25f))) {
                ship.state = 2;
            }

            removed = false;
            if (ship != null && !ship.isSuperShip && OverlapTester.overlapRectangles(ship.destinationBase.rectangle, ship.rectangle)) {
                // if visited the base -> state --- in base
                ship.returnToBase = false;
                if (ship.destinationBase.relationType == ship.relationType) {
                    // add ship to the base
                    ship.destinationBase.add(ship);
                    ship.destinationBase = null;
                    ship.state = 0;
                    it.remove();
                    removed = true;
                } else if (ship.destinationBase.relationType != ship.relationType) {
                    // fight the enemy base's ships one by one
                    while (ship.power > 0 && ship.destinationBase.ShipArray.size() > 0) {
                        float myPower = ship.power * 1;
                        if (ship.relationType == 1)
                            myPower = ship.power * (1 + powerBonusCoefEnemiesFirst);
                        else if (ship.relationType == 2)
                            myPower = ship.power * (1 + powerBonusCoefEnemiesSecond);
                        else if (ship.relationType == 3)
                            myPower = ship.power * (1 + powerBonusCoefEnemiesThird);
                        else if (ship.relationType == 0)
                            myPower = ship.power * (1 + powerBonusCoefAlies);
                        float shipPower = ship.destinationBase.ShipArray.get(0).power;
                        if (ship.destinationBase.relationType == 1)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefEnemiesFirst);
                        if (ship.destinationBase.relationType == 2)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefEnemiesSecond);
                        if (ship.destinationBase.relationType == 3)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefEnemiesThird);
                        if (ship.destinationBase.relationType == 0)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefAlies);

                        if (myPower >= shipPower) {
                            float curBonCoef = 0;
                            if (ship.relationType == 1)
                                curBonCoef = powerBonusCoefEnemiesFirst;
                            if (ship.relationType == 2)
                                curBonCoef = powerBonusCoefEnemiesSecond;
                            if (ship.relationType == 3)
                                curBonCoef = powerBonusCoefEnemiesThird;
                            if (ship.relationType == 0)
                                curBonCoef = powerBonusCoefAlies;
                            ship.power -= shipPower / (1 + curBonCoef);

                            Ship tempShip = ship.destinationBase.ShipArray.get(0);
                            killShip(tempShip);
                            ship.destinationBase.ShipArray.remove(tempShip);
                        } else {
                            float curBonCoef = 0;
                            if (ship.destinationBase.relationType == 1)
                                curBonCoef = powerBonusCoefEnemiesFirst;
                            else if (ship.destinationBase.relationType == 2)
                                curBonCoef = powerBonusCoefEnemiesSecond;
                            else if (ship.destinationBase.relationType == 3)
                                curBonCoef = powerBonusCoefEnemiesThird;
                            else if (ship.destinationBase.relationType == 0)
                                curBonCoef = powerBonusCoefAlies;
                            ship.destinationBase.ShipArray.get(0).power = ship.destinationBase.ShipArray.get(0).power - myPower / (1 + curBonCoef);
                            ship.power = 0;
                        }
                    }

                    boolean baseCaptured = false;
                    if (ship.destinationBase.ShipArray.size() == 0) {
                        // took over the base

                        // if the ally base was taken in sudden death, the game is lost
                        if (ship.destinationBase.relationType == 0) {
                            if (SpaceWars.settings.suddenDeathIsOn)
                                gameLost = true;
                        }

                        ship.destinationBase.relationType = ship.relationType;

                        // update changedSideTime
                        ship.destinationBase.add(ship);
                        ship.destinationBase.time_changedSide = System.currentTimeMillis();

                        if (ship.destinationBase.type == 2)
                            ship.destinationBase.target = null;
                        ship.destinationBase = null;
                        ship.state = 0;

                        it.remove();
                        removed = true;
                        baseCaptured = true;

                    }

                    if (!baseCaptured && ship.power == 0) {
                        killShip(ship);
                        it.remove();
                        removed = true;
                    }
                }
            }
            if (!removed) {
                for (i = 0; i < 6; i++) {
                    if (OverlapTester.overlapRectangles(ship.rectangle, zoneRectArray.get(i))) {
                        shipToMoveArray.get(i).get(ship.relationType).add(ship);
                    }
                }
            }
        }

        ArrayList<ArrayList<Ship>> tempShipToMoveArray;
        ArrayList<Ship> arrayRelShip1;
        ArrayList<Ship> arrayRelShip2;
        Ship ship1;
        Ship ship2;
        ListIterator<Ship> it2;
        for (int k = 0; k < 6; k++) {
            tempShipToMoveArray = shipToMoveArray.get(k);
            for (j = 0; j < 3; j++) {
                arrayRelShip1 = tempShipToMoveArray.get(j);
                for (j2 = j + 1; j2 < 4; j2++) {
                    arrayRelShip2 = tempShipToMoveArray.get(j2);

                    if (arrayRelShip1.size() > 0 && arrayRelShip2.size() > 0) {
                        it = arrayRelShip1.listIterator();
                        while (it.hasNext()) {
                            ship1 = it.next();
                            it2 = arrayRelShip2.listIterator();
                            while (it2.hasNext()) {
                                ship2 = it2.next();
                                if (!checkIfFriends(ship1.relationType, ship2.relationType) && OverlapTester.overlapRectangles(ship1.rectangle, ship2.rectangle)) {
                                    float curBonCoef1 = 0;
                                    float ship1Power = ship1.power * (1 + curBonCoef1);
                                    if (ship1.relationType == 1) {
                                        curBonCoef1 = powerBonusCoefEnemiesFirst;
                                        ship1Power = ship1.power * (1 + powerBonusCoefEnemiesFirst);
                                    } else if (ship1.relationType == 2) {
                                        curBonCoef1 = powerBonusCoefEnemiesSecond;
                                        ship1Power = ship1.power * (1 + powerBonusCoefEnemiesSecond);
                                    } else if (ship1.relationType == 3) {
                                        curBonCoef1 = powerBonusCoefEnemiesThird;
                                        ship1Power = ship1.power * (1 + powerBonusCoefEnemiesThird);
                                    } else if (ship1.relationType == 0) {
                                        curBonCoef1 = powerBonusCoefAlies;
                                        ship1Power = ship1.power * (1 + powerBonusCoefAlies);
                                    }

                                    float curBonCoef2 = 0;
                                    float ship2Power = ship2.power * (1 + curBonCoef2);
                                    if (ship2.relationType == 1) {
                                        curBonCoef2 = powerBonusCoefEnemiesFirst;
                                        ship2Power = ship2.power * (1 + powerBonusCoefEnemiesFirst);
                                    } else if (ship2.relationType == 2) {
                                        curBonCoef2 = powerBonusCoefEnemiesSecond;
                                        ship2Power = ship2.power * (1 + powerBonusCoefEnemiesSecond);
                                    } else if (ship2.relationType == 3) {
                                        curBonCoef2 = powerBonusCoefEnemiesThird;
                                        ship2Power = ship2.power * (1 + powerBonusCoefEnemiesThird);
                                    } else if (ship2.relationType == 0) {
                                        curBonCoef2 = powerBonusCoefAlies;
                                        ship2Power = ship2.power * (1 + powerBonusCoefAlies);
                                    }
                                    if (ship1Power > ship2Power) {
                                        ship1.power -= ship2Power / (1 + curBonCoef1);

                                        addExplosion(ship2);

                                        killShip(ship2);
                                        ShipsMovingArray.remove(ship2);
                                        for (i = 0; i < 6; i++)
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship2.relationType).remove(ship2);

                                        it2.remove();
                                    } else if (ship1Power < ship2Power) {
                                        ship2.power -= ship1Power / (1 + curBonCoef2);

                                        killShip(ship1);
                                        addExplosion(ship1);

                                        ShipsMovingArray.remove(ship1);
                                        for (i = 0; i < 6; i++)
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship1.relationType).remove(ship1);

                                        it.remove();
                                        break;
                                    } else if (ship1Power == ship2Power) {
                                        addExplosion(ship1.rectangle.x - (ship1.rectangle.x - ship2.rectangle.x) / 2, ship1.rectangle.y - (ship1.rectangle.y - ship2.rectangle.y) / 2);

                                        killShip(ship1);
                                        ShipsMovingArray.remove(ship1);
                                        for (i = 0; i < 6; i++) {
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship1.relationType).remove(ship1);
                                        }
                                        it.remove();

                                        killShip(ship2);
                                        ShipsMovingArray.remove(ship2);
                                        for (i = 0; i < 6; i++) {
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship2.relationType).remove(ship2);
                                        }
                                        it2.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void addExplosion(Ship ship) {
        addExplosion(ship.rectangle.x + ship.rectangle.width / 2, ship.rectangle.y + ship.rectangle.height / 2);
    }

    public void addExplosion(float x, float y) {
        ExplosionArray.add(new Explosion(x - 0.46875f, y - 0.46875f, 0.9375f, 0.9375f, 0));
        ExplosionArray.get(ExplosionArray.size() - 1).delta = -0.025f;
    }
}
