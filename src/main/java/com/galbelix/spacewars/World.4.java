package com.galbelix.spacewars;

import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class World implements Serializable {
    public float delta;
    public Base sendShipsToBase;
    public float deltaLastTimeCheckedForUpgrade;
    public boolean gameWon;
    public boolean gameLost;
    public int FRIENDLY_SIDE;
    public float procentOfShipsToAttackForEnemy;
    public ArrayList<Ship> ShipArray = new ArrayList<Ship>();
    public List<Base> BaseArray = new ArrayList<Base>();
    boolean secondLevelUpgradeIsDisabled;
    boolean thirdLevelUpgradeIsDisabled;
    public ArrayList<ArrayList<Integer>> unionArray = new ArrayList<ArrayList<Integer>>();
    boolean[][] unionSimpleArray;
    boolean haveUnions;

    public void checkGameFinished(){
        gameLost = true;
        gameWon = true;
        for (Base base : BaseArray){
            if (base.relationType == FRIENDLY_SIDE){  //if friendly base exists
                gameLost = false;
            }
            if (base.relationType != 4){ //if there exists enemy base than we are not WON
                if (!checkIfFriends(FRIENDLY_SIDE,base.relationType)) gameWon = false;
            }
        }
        for (Ship ship : ShipArray) {
            if (ship.relationType == FRIENDLY_SIDE && !ship.isSuperShip){  //if friendly ship exist
                gameLost = false;
                break;
            }
        }
        for (Ship ship : ShipArray) {
            if (ship.relationType != 4 ){  //if there exists enemy ship than we are not WON
                if (!checkIfFriends(FRIENDLY_SIDE,ship.relationType)) {
                    gameWon = false;
                    break;
                }
            }
        }
    }

    public void moveAI(final int relationType){
        ArrayList<Ship> flyingOurs = new ArrayList<Ship>();
        ArrayList<Ship> flyingNotOurs = new ArrayList<Ship>();
        for (Ship ship : ShipArray){
            if (ship.destinationBase != null){
                if (ship.relationType == relationType){
                    flyingOurs.add(ship);
                } else if (ship.relationType != relationType){
                    flyingNotOurs.add(ship);
                }
            }
        }
        //now take own bases which have enough ships to attack
        int shipCount;
        HashSet<Base> readyToAttackBaseArray = new HashSet<Base>();
        for (Base base : BaseArray){
            if (base.relationType == relationType) {
                shipCount = 0;
                for (Ship ship : base.ShipArray){
                    if (!ship.waitingDelayTillStart) {
                        shipCount++;
                    }
                }
                if ((shipCount > base.maxCapacity * 0.6 && base.type == 0) || (shipCount > base.maxCapacity * 0.6 && base.type == 2) || (shipCount > base.maxCapacity*0.35 && base.type == 1)) {
                    readyToAttackBaseArray.add(base);
                    int count = (int) (base.getCapacity() * procentOfShipsToAttackForEnemy);
                }
            }
        }
        //first priority is to check if we are being attacked and send ships
        if (readyToAttackBaseArray.size()>0) {
            for (Base base : BaseArray) {
                if (base.relationType == relationType && base.getCapacity() < base.maxCapacity * 0.35) {
                    boolean beingAttacked = false;
                    for (Ship ship : ShipArray) {
                        if (ship.destinationBase == base && ship.relationType != relationType) {
                            beingAttacked = true;
                            break;
                        }
                    }
                    if (beingAttacked) {
                        int flyingHereEnemies = 0;
                        for (Ship ship : flyingNotOurs) {
                            if (ship.destinationBase == base) flyingHereEnemies++;
                        }
                        int flyingHereFriendly = 0;
                        for (Ship ship : flyingOurs) {
                            if (ship.destinationBase == base) flyingHereFriendly++;
                        }
                        int countToSend = base.maxCapacity + flyingHereEnemies - base.getCapacity() - flyingHereFriendly;
                        sendShipsToBaseCount(readyToAttackBaseArray, base, countToSend, false);
                        readyToAttackBaseArray.clear();
                        break;
                    }
                }
            }
        }
        //second priority is to send ships to own non-generate bases that are short of ships
        if (readyToAttackBaseArray.size()>0) {
            for (Base base : BaseArray) {
                if (base.relationType == relationType && base.type != 0) {
                    int flyingHere = 0;
                    for (Ship ship : flyingOurs) {
                        if (ship.destinationBase == base) flyingHere++;
                    }
                    if ((base.getCapacity() + flyingHere < base.maxCapacity * 0.6 && base.type == 2) || (base.getCapacity() + flyingHere < base.maxCapacity * 0.35 && base.type == 1)) {
                        int shipToSend = base.maxCapacity - base.getCapacity() - flyingHere;
                        if (shipToSend > 0) {
                            sendShipsToBaseCount(readyToAttackBaseArray, base, shipToSend, false);
                            readyToAttackBaseArray.clear();
                            break;
                        }
                    }
                }
            }
        }
        //third priority is to upgrade if enough ships and not being attacked
        if (delta - deltaLastTimeCheckedForUpgrade > 1 || delta - deltaLastTimeCheckedForUpgrade == 0) {
            boolean oneOfBasesIsBeingUpgraded = false;
            for (Base base : BaseArray) {
                if (base.relationType == relationType && base.isUpgrading) {
                    oneOfBasesIsBeingUpgraded = true;
                    break;
                }
            }
            boolean beingAttacked = false;
            int baseCount = 0;
            if (!oneOfBasesIsBeingUpgraded) {
                for (Ship ship : flyingNotOurs) {
                    if (ship.destinationBase.relationType == relationType) {
                        beingAttacked = true;
                        break;
                    }
                }

            }
            if (!beingAttacked){
                for (Base base : BaseArray){
                    if (base.relationType == relationType){
                        baseCount++;
                    }
                }
            }
            if (!oneOfBasesIsBeingUpgraded && !beingAttacked && baseCount>1) {
                boolean generateStillToBeUpgraded= false;
                for (Base base : BaseArray){
                    if (checkIfFarEnoughForUpgrade(base) && base.type==0 && base.size<2){
                        generateStillToBeUpgraded=true;
                        break;
                    }
                }
                for (Base base : BaseArray){
                    if (base.relationType == relationType){
                        if (base.type == 0){
                            if (upgradeIfPossible(base)==true) {
                                readyToAttackBaseArray.clear();
                                oneOfBasesIsBeingUpgraded=true;
                                break;
                            }
                        }
                    }
                }
                if (!oneOfBasesIsBeingUpgraded && !generateStillToBeUpgraded) {
                    for (Base base : BaseArray) {
                        if (base.relationType == relationType) {
                            if (base.type == 2) {
                                if (upgradeIfPossible(base)==true) {
                                    readyToAttackBaseArray.clear();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            deltaLastTimeCheckedForUpgrade = delta;
        }
        //fourth priority is to send all ships into action
        /// firstly check whether this side still owns a generate base
        boolean noGenerateBases = true;
        for (Base base : BaseArray){
            if (base.relationType == relationType){
                if (base.type==0){
                    noGenerateBases = false;
                    break;
                }
            }
        }
        Map<Base, Float> attractionForAttack = new HashMap<Base, Float>();
        //---calculating distances------
        int flyingHereEnemies;
        if (readyToAttackBaseArray.size()>0 || noGenerateBases==true) {
            for (Base base : BaseArray) {
                float distance = 0;
                if (!checkIfFriends(base.relationType,relationType)) {
                    for (Base baseToAttack : readyToAttackBaseArray) {
                        distance += Math.pow(Math.pow(base.rectangle.x + base.rectangle.width / 2 - (baseToAttack.rectangle.x + baseToAttack.rectangle.width / 2), 2) + Math.pow(base.rectangle.y + base.rectangle.height / 2 - (baseToAttack.rectangle.y + baseToAttack.rectangle.height / 2), 2), 0.5) / readyToAttackBaseArray.size();
                    }
                    flyingHereEnemies = 0;
                    boolean flyingHereUnionShips = false;
                    for (Ship ship : flyingNotOurs) {
                        if (ship.destinationBase == base)
                            flyingHereEnemies++;
                        if (ship.destinationBase == base && checkIfFriends(ship.relationType,relationType))
                            flyingHereUnionShips = true;
                    }
                    int flyingHereFriendly = 0;
                    for (Ship ship : flyingOurs) {
                        if (ship.destinationBase == base)
                            flyingHereFriendly++;
                    }
                    if (flyingHereUnionShips == false) {
                        float attractiveKoef = distance * (base.getCapacity() + 3 + flyingHereEnemies - flyingHereFriendly);
                        if (base.type == 0){  //generate base
                            attractiveKoef *= 0.6f;
                        }
                        attractionForAttack.put(base, attractiveKoef);
                    }
                }
            }
        }

        //-----------see map and select bases to attack------------------
        List<Map.Entry<Base, Float>> sortedAttractionList = entriesSortedByValues(attractionForAttack);
        if (readyToAttackBaseArray.size() != 0 ){
            if (sortedAttractionList.size()>0 && noGenerateBases==false) {
                Base baseToAttack = sortedAttractionList.get(0).getKey();
                flyingHereEnemies = 0;
                for (Ship ship : flyingNotOurs) {
                    if (ship.destinationBase == baseToAttack)
                        flyingHereEnemies++;
                }
                int flyingHereFriendly = 0;
                for (Ship ship : flyingOurs) {
                    if (ship.destinationBase == baseToAttack)
                        flyingHereFriendly++;
                }
                int countToSend = baseToAttack.maxCapacity + baseToAttack.getCapacity() + flyingHereEnemies - flyingHereFriendly;
                sendShipsToBaseCount(readyToAttackBaseArray, baseToAttack, countToSend,false);
                readyToAttackBaseArray.clear();
            }
        }
        //with no own generate bases left, send all ships to the most attractive enemy generate base
        if (noGenerateBases==true){
            for (Base base : BaseArray) {
                if (base.relationType == relationType) {
                    readyToAttackBaseArray.add(base);
                    int count = (int) (base.getCapacity() * procentOfShipsToAttackForEnemy);
                }
            }
            if (sortedAttractionList.size()>0) {
                for (int i=0; i<sortedAttractionList.size(); i++){
                    if (sortedAttractionList.get(i).getKey().type == 0 ){
                        int flyingHereEnemies1 = 0;
                        for (Ship ship : flyingNotOurs) {
                            if (ship.destinationBase == sortedAttractionList.get(i).getKey())
                                flyingHereEnemies1++;
                        }
                        int flyingHereFriendly = 0;
                        for (Ship ship : flyingOurs) {
                            if (ship.destinationBase == sortedAttractionList.get(i).getKey())
                                flyingHereFriendly++;
                        }
                        int maxCapacity = sortedAttractionList.get(i).getKey().maxCapacity;
                        int countToSend = maxCapacity + sortedAttractionList.get(i).getKey().getCapacity() + flyingHereEnemies1 - flyingHereFriendly;
                        sendShipsToBaseCount(readyToAttackBaseArray, sortedAttractionList.get(i).getKey(), countToSend, true);
                        break;
                    }
                }
            }
        }



    }

    public boolean upgradeIfPossible(Base baseToUpgrade){
        boolean upgraded = false;
        if (baseToUpgrade.ShipArray.size() >= baseToUpgrade.maxCapacity*0.55f && baseToUpgrade.size != 2 && (baseToUpgrade.type == 0 || baseToUpgrade.type == 2))
        {
            if ((baseToUpgrade.size==0 && secondLevelUpgradeIsDisabled == true) || (baseToUpgrade.size==1 && thirdLevelUpgradeIsDisabled == true)){

            }
            else {
                boolean farEnough = checkIfFarEnoughForUpgrade(baseToUpgrade);
                if (farEnough) {
                    baseToUpgrade.remove(baseToUpgrade.maxCapacity / 2);
                    baseToUpgrade.isUpgrading = true;
                    baseToUpgrade.deltaUpgrade = delta;
                    upgraded = true;
                    return upgraded;
                }
            }
        }
        return upgraded;
    }

    public boolean checkIfFarEnoughForUpgrade(Base baseToUpgrade){
        boolean farEnough = true;
        for (Base otherBase : BaseArray) {
            if (!checkIfFriends(otherBase.relationType,baseToUpgrade.relationType)) {
                float distance = calculateDistance(new Vector2(baseToUpgrade.rectangle.x + baseToUpgrade.rectangle.width / 2, baseToUpgrade.rectangle.y + baseToUpgrade.rectangle.height / 2), new Vector2(otherBase.rectangle.x + otherBase.rectangle.width / 2, otherBase.rectangle.y + otherBase.rectangle.height / 2));
                if (distance < 3){
                    farEnough = false;
                    break;
                }
            }
        }
        return farEnough;
    }

    public void sendShipsToBase(HashSet<Base> readyToAttackBaseArray, Base sendShipsToBase){
        int shipsToAttack;
        for (Base base : readyToAttackBaseArray){
            int count = 1;
            shipsToAttack = (int)(base.getCapacity()*procentOfShipsToAttackForEnemy);
            for (int i=0; i<shipsToAttack; i++){
                if (base.ShipArray.get(i).waitingDelayTillStart == false) {
                    base.ShipArray.get(i).delay = count*0.14f;
                    base.ShipArray.get(i).waitingDelayTillStart = true;
                    base.ShipArray.get(i).time_commandToMove = System.currentTimeMillis();
                    base.ShipArray.get(i).destinationBase = sendShipsToBase;
                    count++;
                }
            }
        }
    }

    public float calculateDistance (Vector2 v1, Vector2 v2){
        float diffX = v1.x - v2.x;
        float diffY = v1.y - v2.y;
        float dist = (float) Math.pow(diffX * diffX + diffY * diffY, .5);
        return dist;
    }

    public void sendShipsToBaseCount(HashSet<Base> readyToAttackBaseArray, Base sendShipsToBase, int countToSend, boolean vabank){
        int shipsToAttack;
        for (Base base : readyToAttackBaseArray){
            shipsToAttack = (int)(base.getCapacity()*procentOfShipsToAttackForEnemy);
            if (vabank == false){
                if (base.type==2) shipsToAttack = (int)(base.getCapacity()-base.maxCapacity*0.6f);
                if (base.type==1) shipsToAttack = (int)(base.getCapacity()-base.maxCapacity*0.35f);
            }
            if(countToSend <= shipsToAttack){
                shipsToAttack = countToSend;
                countToSend = 0;
            }
            else countToSend -= shipsToAttack;
            for (int i=0; i<shipsToAttack; i++){
                if (base.ShipArray.get(i).waitingDelayTillStart == false) {
                    base.ShipArray.get(i).delay = i*0.14f;
                    base.ShipArray.get(i).waitingDelayTillStart = true;
                    base.ShipArray.get(i).time_commandToMove = System.currentTimeMillis();
                    base.ShipArray.get(i).destinationBase = sendShipsToBase;
                }
            }
            if (countToSend == 0) break;
        }
    }


    static <K,V extends Comparable<? super V>> List<Map.Entry<K, V>> entriesSortedByValues(Map<K,V> map) {

        List<Map.Entry<K,V>> sortedEntries = new ArrayList<Map.Entry<K,V>>(map.entrySet());

        Collections.sort(sortedEntries,
                new Comparator<Map.Entry<K,V>>() {
                    @Override
                    public int compare(Map.Entry<K,V> e1, Map.Entry<K,V> e2) {
                        return e1.getValue().compareTo(e2.getValue());
                    }
                }
        );

        return sortedEntries;
    }

    public boolean checkIfFriends(int relationType1,int relationType2){
        return unionSimpleArray[relationType1][relationType2];
    }

    public void setFriendArray(){
        for (int i=0;i<unionSimpleArray.length;i++){
            for (int j=0;j<unionSimpleArray.length;j++){
                unionSimpleArray[i][j]=false;
            }
        }
        if (unionArray.size()==0){
            haveUnions = false;
            for (int i=0;i<unionSimpleArray.length;i++){
                for (int j=0;j<unionSimpleArray.length;j++){
                    if (i==j) unionSimpleArray[i][j]=true;
                }
            }
        } else {
            haveUnions = true;
            for (ArrayList<Integer> union : unionArray){
                for (int i=0;i<unionSimpleArray.length;i++){
                    for (int j=0;j<unionSimpleArray.length;j++){
                        if (i==j || (union.contains(new Integer(i)) && union.contains(new Integer(j)))) unionSimpleArray[i][j]=true;
                    }
                }
            }
        }
    }

}
