/*
 * Loads the game's sounds, music, textures, atlases, regions, nine-patches and frame lists, and
 * holds them in public static fields that the rest of the game reads. load() opens the audio and
 * picks one of three atlas and background sets by the definition-quality setting. It then applies
 * texture filtering through setFiltering(), looks up each named region in the GUI, cloud or main
 * atlas, and wraps some regions in NinePatch objects whose fixed borders scale with
 * SpaceWars.scale. Every field is a static reference that stays null until load() assigns it, so
 * load() has to run, with the graphics context available, before any screen draws with them.
 * setFiltering() can be called again later to switch between nearest and linear filtering without
 * reloading anything.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class Assets
{
    /**
     * Private copy of SpaceWars.scale, taken near the start of load(). Every nine-patch border
     * below is a fraction of it, truncated to whole pixels. Later changes to SpaceWars.scale do
     * not reach patches that were already built.
     */
    private static float scale;
    /**
     * Fixed at four slots. load() fills indices 0 to 3 from the bg1 to bg4 files of the chosen
     * quality, and setFiltering() names exactly these four indices, so changing the count means
     * editing both methods.
     */
    public static Texture[] backgrounds = new Texture[4];
    public static Texture splashScreen;
    public static Texture missionScreenBg;
    public static Texture settingsScreenBg;
    public static Texture mainMenuBackground;
    /**
     * A single standalone texture loaded from an atlas image file of the chosen quality. It is
     * separate from the three TextureAtlas fields at the end of the field list, and setFiltering()
     * filters it on its own.
     */
    public static Texture atlas;
    /**
     * Loaded from one file whatever the quality. setFiltering() does not touch it, so it keeps the
     * texture's default filter.
     */
    public static Texture debugRectangle;
    /**
     * These four textures each come from one file, with no quality variants, but setFiltering()
     * still filters them together with the backgrounds.
     */
    public static Texture gPLusIcon;
    public static Texture gPLusIconGray;
    public static Texture gPlusAchievments;
    public static Texture gPlusLeaderboards;
    /**
     * Music is streamed rather than held in memory. load() sets it to loop, so once played it
     * repeats until it is stopped.
     */
    public static Music meaningOfWar;
    /**
     * Short effects that Gdx.audio.newSound decodes into memory, unlike the streamed Music above,
     * so they can be triggered repeatedly and overlap.
     */
    public static Sound click;
    public static Sound victory;
    public static Sound defeat;

    /**
     * The fields from here down to allyLogo are filled from spaceWarsGUIAtlas. The NinePatch
     * fields wrap a region with fixed corner borders sized from scale, so the middle stretches
     * without distorting the edges.
     */
    public static NinePatch hintWindowGUI;
    public static TextureRegion starGUI;
    public static TextureRegion starMissionMode;
    public static TextureRegion lock;
    public static TextureRegion lockGray;
    public static NinePatch graySettingButton;
    public static NinePatch goldSettingButton;
    public static TextureRegion arrowLeft;
    public static TextureRegion verticalGrayLine;
    public static TextureRegion menuDownStripe;
    public static TextureRegion starGray;
    public static TextureRegion planeWarsText;
    public static NinePatch missionWindow;
    public static NinePatch missionWindowLocked;
    public static NinePatch upgradeDescriptionWindow;
    public static TextureRegion modeIconChosen;
    public static TextureRegion suddenDeathIcon;
    public static TextureRegion noMagicIcon;
    public static TextureRegion normalModeIcon;
    public static TextureRegion blindModeIcon;
    public static TextureRegion x2ModeIcon;
    public static TextureRegion check;
    public static TextureRegion populationIcon;
    public static TextureRegion meteorIcon;
    public static TextureRegion zeppelinIcon;
    public static TextureRegion populationIconGray;
    public static TextureRegion meteorIconGray;
    public static TextureRegion zeppelinIconGray;
    public static TextureRegion strengthIcon;
    public static TextureRegion manaPoolIcon;
    public static TextureRegion shipSpeedIcon;
    public static TextureRegion shipPowerIcon;
    public static TextureRegion shipConstructionSpeedIcon;
    public static TextureRegion upgradeLevelBg;
    public static TextureRegion upgradeIconChosen;
    public static NinePatch upgradeMenuButton;
    /**
     * Each numbered part has a plain, a Gray and a Shadow region that load() looks up under the
     * same name as the field.
     */
    public static TextureRegion africaPart1;
    public static TextureRegion africaPart1Gray;
    public static TextureRegion africaPart1Shadow;
    public static TextureRegion africaPart1Choose;
    public static TextureRegion africaPart2;
    public static TextureRegion africaPart2Gray;
    public static TextureRegion africaPart2Shadow;
    public static TextureRegion africaPart2Choose;
    public static TextureRegion africaPart3;
    public static TextureRegion africaPart3Gray;
    public static TextureRegion africaPart3Shadow;
    public static TextureRegion africaPart3Choose;
    public static TextureRegion africaPart4;
    public static TextureRegion africaPart4Gray;
    public static TextureRegion africaPart4Shadow;
    public static TextureRegion africaPart4Choose;
    public static TextureRegion madam;
    public static TextureRegion atlasArrow1;
    public static TextureRegion atlasArrow2;
    public static TextureRegion atlasArrow3;
    public static TextureRegion atlasArrow4;
    public static TextureRegion australia;
    public static TextureRegion americas;
    public static TextureRegion africa;
    public static TextureRegion ostasia;
    public static TextureRegion eurasia;
    public static TextureRegion oceaniaLogo;
    public static TextureRegion ostasiaLogo;
    public static TextureRegion eurasiaLogo;
    public static TextureRegion allyLogo;

    /**
     * Holds the frames found under second/cloud in the cloud atlas. cloudAnimation is built from
     * this same array, so replacing one without the other leaves them out of step.
     */
    public static Array<TextureAtlas.AtlasRegion> cloudList;
    public static Animation cloudAnimation;
    public static TextureAtlas spaceWarsCloudAtlas;

    /**
     * Seven numbered cloud images, each paired with a shadow region of the same number, all taken
     * from spaceWarsCloudAtlas rather than the main or GUI atlas.
     */
    public static TextureRegion Cloud1;
    public static TextureRegion CloudShadow1;
    public static TextureRegion Cloud2;
    public static TextureRegion CloudShadow2;
    public static TextureRegion Cloud3;
    public static TextureRegion CloudShadow3;
    public static TextureRegion Cloud4;
    public static TextureRegion CloudShadow4;
    public static TextureRegion Cloud5;
    public static TextureRegion CloudShadow5;
    public static TextureRegion Cloud6;
    public static TextureRegion CloudShadow6;
    public static TextureRegion Cloud7;
    public static TextureRegion CloudShadow7;


    /**
     * From this field on, every region and patch comes from spaceWarsAtlas.
     */
    public static NinePatch energyProgressBar;
    public static TextureRegion musicIcon;
    public static TextureRegion musicIconGray;
    public static TextureRegion energyProgressBarBegin;
    public static TextureRegion energyProgressBarEnd;
    public static TextureRegion energySpark;
    public static TextureRegion energyBg;
    public static TextureRegion procentChooseArrow;
    public static TextureRegion procentChooseWindow;
    public static TextureRegion hintArrow;
    public static NinePatch hintWindow;
    public static TextureRegion checkBoxOn;
    public static TextureRegion checkBoxOff;
    public static NinePatch pauseWindow;
    public static TextureRegion menuIcon;
    public static TextureRegion repeatIcon;
    public static TextureRegion playIcon;
    public static TextureRegion gameIconChosen;
    public static TextureRegion gameIconZeppelin;
    public static TextureRegion gameIconConstruction;
    public static TextureRegion gameIconPower;
    public static TextureRegion gameIconMeteor;
    public static TextureRegion whiteMask;
    public static TextureRegion pauseIcon;
    public static TextureRegion clock;

    public static TextureRegion gameIconZeppelinGray;
    public static TextureRegion gameIconPowerGray;
    public static TextureRegion gameIconMeteorGray;
    public static TextureRegion gameIconConstructionGray;

    /**
     * Five colour sets follow the same pattern: a glow and a plain version of the small, middle
     * and large airdromes, the defense base and the radar base. The atlas names do not always
     * match the field names; load() shows the exact strings.
     */
    public static TextureRegion blueGlowSmallAirdrome;
    public static TextureRegion blueSmallAirdrome;
    public static TextureRegion blueGlowMiddleAirdrome;
    public static TextureRegion blueMiddleAirdrome;
    public static TextureRegion blueGlowLargeAirdrome;
    public static TextureRegion blueLargeAirdrome;
    public static TextureRegion blueGlowDefenseBase;
    public static TextureRegion blueDefenseBase;
    public static TextureRegion blueGlowRadarBase;
    public static TextureRegion blueRadarBase;
    public static TextureRegion grayGlowSmallAirdrome;
    public static TextureRegion graySmallAirdrome;
    public static TextureRegion grayGlowMiddleAirdrome;
    public static TextureRegion grayMiddleAirdrome;
    public static TextureRegion grayGlowLargeAirdrome;
    public static TextureRegion grayLargeAirdrome;
    public static TextureRegion grayGlowDefenseBase;
    public static TextureRegion grayDefenseBase;
    public static TextureRegion grayGlowRadarBase;
    public static TextureRegion grayRadarBase;
    public static TextureRegion redGlowSmallAirdrome;
    public static TextureRegion redSmallAirdrome;
    public static TextureRegion redGlowMiddleAirdrome;
    public static TextureRegion redMiddleAirdrome;
    public static TextureRegion redGlowLargeAirdrome;
    public static TextureRegion redLargeAirdrome;
    public static TextureRegion redGlowDefenseBase;
    public static TextureRegion redDefenseBase;
    public static TextureRegion redGlowRadarBase;
    public static TextureRegion redRadarBase;
    public static TextureRegion whiteGlowSmallAirdrome;
    public static TextureRegion whiteSmallAirdrome;
    public static TextureRegion whiteGlowMiddleAirdrome;
    public static TextureRegion whiteMiddleAirdrome;
    public static TextureRegion whiteGlowLargeAirdrome;
    public static TextureRegion whiteLargeAirdrome;
    public static TextureRegion whiteGlowDefenseBase;
    public static TextureRegion whiteDefenseBase;
    public static TextureRegion whiteGlowRadarBase;
    public static TextureRegion whiteRadarBase;
    public static TextureRegion greenGlowSmallAirdrome;
    public static TextureRegion greenSmallAirdrome;
    public static TextureRegion greenGlowMiddleAirdrome;
    public static TextureRegion greenMiddleAirdrome;
    public static TextureRegion greenGlowLargeAirdrome;
    public static TextureRegion greenLargeAirdrome;
    public static TextureRegion greenGlowDefenseBase;
    public static TextureRegion greenDefenseBase;
    public static TextureRegion greenGlowRadarBase;
    public static TextureRegion greenRadarBase;
    public static TextureRegion redLight;

    /**
     * Radar and shadow overlays for the three airdrome sizes. These are shared by all colours,
     * because load() takes one region per size with no colour prefix.
     */
    public static TextureRegion smallAirdromeRadar;
    public static TextureRegion smallAirdromeShadow;
    public static TextureRegion middleAirdromeRadar;
    public static TextureRegion middleAirdromeShadow;
    public static TextureRegion largeAirdromeRadar;
    public static TextureRegion largeAirdromeShadow;

    public static TextureRegion defenseBaseShadow;
    /**
     * Each frame list is kept next to the Animation that load() builds from it, so both refer to
     * the same region objects.
     */
    public static Array<TextureAtlas.AtlasRegion> defenseBaseAttackList;
    public static Animation defenseBaseAttackAnimation;
    public static Array<TextureAtlas.AtlasRegion> defenseBaseFlashList;
    public static Animation defenseBaseFlashAnimation;
    public static TextureRegion defenseBaseSmoke;

    /**
     * Each colour has a fire-radius region and a dot region, named by the colour prefix in the
     * atlas.
     */
    public static TextureRegion blueFireRadius;
    public static TextureRegion blueDot;
    public static TextureRegion grayFireRadius;
    public static TextureRegion grayDot;
    public static TextureRegion greenFireRadius;
    public static TextureRegion greenDot;
    public static TextureRegion redFireRadius;
    public static TextureRegion redDot;
    public static TextureRegion whiteFireRadius;
    public static TextureRegion whiteDot;
    public static TextureRegion antenaRadar;

    public static TextureRegion shadowRadarBase;



    /**
     * Two propeller frame sets. Both use the region name propeller, and only their atlas folders,
     * duo and quadro, tell them apart.
     */
    public static Array<TextureAtlas.AtlasRegion> duoPropellerList;
    public static Animation duoPropellerAnimation;
    public static Array<TextureAtlas.AtlasRegion> quadroPropellerList;
    public static Animation quadroPropellerAnimation;

    /**
     * Each colour has a filled nine-patch and a background nine-patch, all built with the same
     * border fraction of scale.
     */
    public static NinePatch grayCapacity;
    public static NinePatch grayCapacityBackground;
    public static NinePatch greenCapacity;
    public static NinePatch greenCapacityBackground;
    public static NinePatch redCapacity;
    public static NinePatch redCapacityBackground;
    public static NinePatch whiteCapacity;
    public static NinePatch whiteCapacityBackground;
    public static NinePatch blueCapacity;
    public static NinePatch blueCapacityBackground;

    /**
     * The bar and its background are built with the same border fraction, so they line up when one
     * is drawn over the other.
     */
    public static NinePatch upgradeProgressBar;
    public static NinePatch upgradeProgressBarBackground;
    public static TextureRegion upgradePossibleIcon;


    public static Array<TextureAtlas.AtlasRegion> upgradeList;
    public static Animation upgradeAnimation;

    /**
     * Each plane colour is paired with its own shadow region.
     */
    public static TextureRegion bluePlane;
    public static TextureRegion bluePlaneShadow;
    public static TextureRegion greenPlane;
    public static TextureRegion greenPlaneShadow;
    public static TextureRegion whitePlane;
    public static TextureRegion whitePlaneShadow;
    public static TextureRegion redPlane;
    public static TextureRegion redPlaneShadow;

    /**
     * A single shadow serves all zeppelin colours. Gray has only a plain region, while the other
     * four colours also have a glow version.
     */
    public static TextureRegion zeppelinShadow;
    public static TextureRegion blueZeppelin;
    public static TextureRegion blueGlowZeppelin;
    public static TextureRegion greenZeppelin;
    public static TextureRegion greenGlowZeppelin;
    public static TextureRegion redZeppelin;
    public static TextureRegion redGlowZeppelin;
    public static TextureRegion whiteZeppelin;
    public static TextureRegion whiteGlowZeppelin;
    public static TextureRegion grayZeppelin;

    public static Array<TextureAtlas.AtlasRegion> zeppelinPropellerList;
    public static Animation zeppelinPropellerAnimation;

    public static TextureRegion fireDirection;

    public static Array<TextureAtlas.AtlasRegion> aerialExplosionList;
    public static Animation aerialExplosionAnimation;

    public static TextureRegion laser;

    public static TextureRegion greenLine;

    public static TextureRegion russian;
    public static TextureRegion english;

    public static TextureRegion greenSquareButton;
    public static TextureRegion graySquareButton;

    /**
     * load() creates the three atlases together from the file set of the chosen quality. The page
     * textures of these atlases are what setFiltering() walks through.
     */
    public static TextureAtlas spaceWarsAtlas;
    public static TextureAtlas spaceWarsGUIAtlas;

    /**
     * Reads SpaceWars.settings.FILTERING and applies that mode as both the minification and
     * magnification filter to every atlas page and to each texture that load() creates except
     * debugRectangle. It dereferences fields that load() fills, so it must run after load() has
     * assigned them. It can be re-run later to switch modes. A FILTERING value matching neither
     * branch leaves all filters unchanged.
     */
    public static void setFiltering()
    {
        // Nearest keeps hard pixel edges when a texture is drawn scaled. The Linear branch below
        // blends neighbouring texels for smoother scaling.
        if(SpaceWars.settings.FILTERING == Settings.FILTERING_NEAREST)
        {
            // An atlas can span several page textures, so the loop sets every page rather than
            // only the first. The regions cut from a page share its filter.
            Iterator<Texture> itAtlas = spaceWarsAtlas.getTextures().iterator();
            while(itAtlas.hasNext())
            {
                Texture texture = itAtlas.next();
                texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            }

            // The same iterator variable is reused for the cloud atlas pages and then the GUI
            // atlas pages.
            itAtlas = spaceWarsCloudAtlas.getTextures().iterator();
            while(itAtlas.hasNext())
            {
                Texture texture = itAtlas.next();
                texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            }

           itAtlas = spaceWarsGUIAtlas.getTextures().iterator();
            while(itAtlas.hasNext())
            {
                Texture texture = itAtlas.next();
                texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            }

            // The backgrounds, screen backgrounds, atlas texture and icon textures are not atlas
            // pages, so each needs its own call.
            backgrounds[0].setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            backgrounds[1].setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            backgrounds[2].setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            backgrounds[3].setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

            missionScreenBg.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            settingsScreenBg.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            mainMenuBackground.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            atlas.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            gPLusIcon.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            gPLusIconGray.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            gPlusAchievments.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            gPlusLeaderboards.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }else if(SpaceWars.settings.FILTERING == Settings.FILTERING_LINEAR)
        {
            // Covers the same textures, in the same order, as the Nearest branch. A texture added
            // to one branch has to be added to the other, or it would keep its old filter in one
            // mode.
            Iterator<Texture> itAtlas = spaceWarsAtlas.getTextures().iterator();
            while(itAtlas.hasNext())
            {
                Texture texture = itAtlas.next();
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            itAtlas = spaceWarsCloudAtlas.getTextures().iterator();
            while(itAtlas.hasNext())
            {
                Texture texture = itAtlas.next();
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            itAtlas = spaceWarsGUIAtlas.getTextures().iterator();
            while(itAtlas.hasNext())
            {
                Texture texture = itAtlas.next();
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            backgrounds[0].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            backgrounds[1].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            backgrounds[2].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            backgrounds[3].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            missionScreenBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            settingsScreenBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            mainMenuBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            atlas.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            gPLusIcon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            gPLusIconGray.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            gPlusAchievments.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            gPlusLeaderboards.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

    }

    /**
     * Creates the assets in a fixed order: audio, the scale copy, the quality-specific atlases and
     * textures, the shared icon textures, filtering, and then region lookups. The lookups must
     * follow atlas creation because findRegion reads the atlas fields. findRegion returns null
     * when an atlas has no region of that name, so a misspelt name shows up later as a null field
     * rather than failing here. Calling load() again creates fresh objects and replaces every
     * reference it assigns.
     */
    public static void load()
    {
        // Gdx.files.internal resolves paths against the packaged assets, so these files must ship
        // with the application under the music folder.
        meaningOfWar = Gdx.audio.newMusic(Gdx.files.internal("music/MeaningOfWar.ogg"));
        meaningOfWar.setLooping(true);
        click = Gdx.audio.newSound(Gdx.files.internal("music/old_click_new_bitrate.wav"));
        defeat = Gdx.audio.newSound(Gdx.files.internal("music/defeat.ogg"));
        victory = Gdx.audio.newSound(Gdx.files.internal("music/victory.ogg"));

        // Copied before any NinePatch is built, because every border size below is computed from
        // this value.
        scale = SpaceWars.scale;

        // Loaded once, from the same file for every quality setting.
        debugRectangle = new Texture(Gdx.files.internal("debugRectangle.png"));

        // At most one branch runs. Each creates the three atlases, four backgrounds, three screen
        // backgrounds and the atlas texture from files tagged -hd or -sd, or, for 2K, from the
        // names shown there. If the setting equals none of the three constants, this step assigns
        // none of these fields.
        if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_HD)
        {
            spaceWarsAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsAtlas-hd.txt"));
            spaceWarsGUIAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsGUIAtlas-hd.txt"));
            spaceWarsCloudAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsCloudAtlas-hd.txt"));

            backgrounds[0] = new Texture(Gdx.files.internal("bg1-hd.jpg"));
            backgrounds[1] = new Texture(Gdx.files.internal("bg2-hd.jpg"));
            backgrounds[2] = new Texture(Gdx.files.internal("bg3-hd.jpg"));
            backgrounds[3] = new Texture(Gdx.files.internal("bg4-hd.jpg"));

            missionScreenBg = new Texture(Gdx.files.internal("missionScreenBackground-hd.jpg"));
            settingsScreenBg = new Texture(Gdx.files.internal("settingsScreenBackground-hd.jpg"));
            mainMenuBackground = new Texture(Gdx.files.internal("mainMenuBackground-hd.jpg"));
            atlas = new Texture(Gdx.files.internal("atlas-hd.png"));
        }
        else if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_SD)
        {
            spaceWarsAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsAtlas-sd.txt"));
            spaceWarsGUIAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsGUIAtlas-sd.txt"));
            spaceWarsCloudAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsCloudAtlas-sd.txt"));

            backgrounds[0] = new Texture(Gdx.files.internal("bg1-sd.jpg"));
            backgrounds[1] = new Texture(Gdx.files.internal("bg2-sd.jpg"));
            backgrounds[2] = new Texture(Gdx.files.internal("bg3-sd.jpg"));
            backgrounds[3] = new Texture(Gdx.files.internal("bg4-sd.jpg"));

            missionScreenBg = new Texture(Gdx.files.internal("missionScreenBackground-sd.jpg"));
            settingsScreenBg = new Texture(Gdx.files.internal("settingsScreenBackground-sd.jpg"));
            mainMenuBackground = new Texture(Gdx.files.internal("mainMenuBackground-sd.jpg"));
            atlas = new Texture(Gdx.files.internal("atlas-sd.png"));
        }
        else if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_2K)
        {
            // The 2K atlas files carry a -2k suffix, but the 2K backgrounds, screen backgrounds
            // and atlas texture use the plain file names with no suffix.
            spaceWarsAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsAtlas-2k.txt"));
            spaceWarsGUIAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsGUIAtlas-2k.txt"));
            spaceWarsCloudAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsCloudAtlas-2k.txt"));

            backgrounds[0] = new Texture(Gdx.files.internal("bg1.jpg"));
            backgrounds[1] = new Texture(Gdx.files.internal("bg2.jpg"));
            backgrounds[2] = new Texture(Gdx.files.internal("bg3.jpg"));
            backgrounds[3] = new Texture(Gdx.files.internal("bg4.jpg"));

            missionScreenBg = new Texture(Gdx.files.internal("missionScreenBackground.jpg"));
            settingsScreenBg = new Texture(Gdx.files.internal("settingsScreenBackground.jpg"));
            mainMenuBackground = new Texture(Gdx.files.internal("mainMenuBackground.jpg"));
            atlas = new Texture(Gdx.files.internal("atlas.png"));
        }

        // These are loaded the same way for every quality. They come after the quality branch and
        // before setFiltering(), which filters them along with the other textures.
        gPLusIcon = new Texture(Gdx.files.internal("gPlusIcon.png"));
        gPLusIconGray = new Texture(Gdx.files.internal("gPlusIconGray.png"));
        gPlusAchievments = new Texture(Gdx.files.internal("gPlusAchievments.png"));
        gPlusLeaderboards = new Texture(Gdx.files.internal("gPlusLeaderboards.png"));

        // Runs before the region lookups. Regions and nine-patches draw from their atlas page
        // textures, so the filters set on the pages apply to everything taken from them.
        setFiltering();

        // The four ints are the left, right, top and bottom border widths in pixels. With scale at
        // 128, 0.125f gives 16 on every side; with scale at 100, the product 12.5 is truncated to
        // 12. Those borders stay unstretched while the centre grows.
        hintWindowGUI = new NinePatch(spaceWarsGUIAtlas.findRegion("hintWindowGUI"), (int)(scale * 0.125f), (int)(scale * 0.125f), (int)(scale * 0.125f), (int)(scale * 0.125f));
        starGUI = spaceWarsGUIAtlas.findRegion("star");
        starMissionMode = spaceWarsGUIAtlas.findRegion("starMissionMode");
        lock = spaceWarsGUIAtlas.findRegion("lock");
        lockGray = spaceWarsGUIAtlas.findRegion("lockGray");
        arrowLeft = spaceWarsGUIAtlas.findRegion("arrowLeft");
        verticalGrayLine = spaceWarsGUIAtlas.findRegion("verticalGrayLine");
        menuDownStripe = spaceWarsGUIAtlas.findRegion("menuDownStripe");
        planeWarsText = spaceWarsGUIAtlas.findRegion("planeWarsText");
        starGray = spaceWarsGUIAtlas.findRegion("starGray");
        // 0.0625f is half the hint-window fraction, so scale 128 gives borders of 8 pixels on each
        // side of both setting buttons.
        goldSettingButton = new NinePatch(spaceWarsGUIAtlas.findRegion("goldSettingButton"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        graySettingButton = new NinePatch(spaceWarsGUIAtlas.findRegion("graySettingButton"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        // With 0.075f of scale, 128 gives 9.6, which the int cast cuts down to 9. The mission
        // windows and the upgrade description window share this size.
        missionWindow = new NinePatch(spaceWarsGUIAtlas.findRegion("missionWindow"), (int)(scale * 0.075f), (int)(scale * 0.075f), (int)(scale * 0.075f), (int)(scale * 0.075f));
        missionWindowLocked = new NinePatch(spaceWarsGUIAtlas.findRegion("missionWindowLocked"), (int)(scale * 0.075f), (int)(scale * 0.075f), (int)(scale * 0.075f), (int)(scale * 0.075f));
        upgradeDescriptionWindow = new NinePatch(spaceWarsGUIAtlas.findRegion("upgradeDescriptionWindow"), (int)(scale * 0.075f), (int)(scale * 0.075f), (int)(scale * 0.075f), (int)(scale * 0.075f));
        modeIconChosen = spaceWarsGUIAtlas.findRegion("modeIconChosen");
        suddenDeathIcon = spaceWarsGUIAtlas.findRegion("suddenDeathIcon");
        noMagicIcon = spaceWarsGUIAtlas.findRegion("noMagicIcon");
        normalModeIcon = spaceWarsGUIAtlas.findRegion("normalModeIcon");
        blindModeIcon = spaceWarsGUIAtlas.findRegion("blindModeIcon");
        x2ModeIcon = spaceWarsGUIAtlas.findRegion("x2ModeIcon");
        check = spaceWarsGUIAtlas.findRegion("check");
        populationIcon = spaceWarsGUIAtlas.findRegion("populationIcon");
        meteorIcon = spaceWarsGUIAtlas.findRegion("meteorIcon");
        zeppelinIcon = spaceWarsGUIAtlas.findRegion("zeppelinIcon");
        populationIconGray = spaceWarsGUIAtlas.findRegion("populationIconGray");
        meteorIconGray = spaceWarsGUIAtlas.findRegion("meteorIconGray");
        zeppelinIconGray = spaceWarsGUIAtlas.findRegion("zeppelinIconGray");
        strengthIcon = spaceWarsGUIAtlas.findRegion("strengthIcon");
        manaPoolIcon = spaceWarsGUIAtlas.findRegion("manaPoolIcon");
        shipSpeedIcon = spaceWarsGUIAtlas.findRegion("shipSpeedIcon");
        shipPowerIcon = spaceWarsGUIAtlas.findRegion("shipPowerIcon");
        shipConstructionSpeedIcon = spaceWarsGUIAtlas.findRegion("shipConstructionSpeedIcon");
        upgradeLevelBg = spaceWarsGUIAtlas.findRegion("upgradeLevelBg");
        upgradeIconChosen = spaceWarsGUIAtlas.findRegion("upgradeIconChosen");
        // The same pattern with 0.1f: scale 128 gives 12.8, truncated to 12 pixels per side.
        upgradeMenuButton = new NinePatch(spaceWarsGUIAtlas.findRegion("upgradeMenuButton"), (int)(0.1f * scale), (int)(0.1f * scale), (int)(0.1f * scale), (int)(0.1f * scale));
        africaPart1 = spaceWarsGUIAtlas.findRegion("africaPart1");
        africaPart1Gray = spaceWarsGUIAtlas.findRegion("africaPart1Gray");
        africaPart1Shadow = spaceWarsGUIAtlas.findRegion("africaPart1Shadow");
        africaPart2 = spaceWarsGUIAtlas.findRegion("africaPart2");
        africaPart2Gray = spaceWarsGUIAtlas.findRegion("africaPart2Gray");
        africaPart2Shadow = spaceWarsGUIAtlas.findRegion("africaPart2Shadow");
        africaPart3 = spaceWarsGUIAtlas.findRegion("africaPart3");
        africaPart3Gray = spaceWarsGUIAtlas.findRegion("africaPart3Gray");
        africaPart3Shadow = spaceWarsGUIAtlas.findRegion("africaPart3Shadow");
        africaPart4 = spaceWarsGUIAtlas.findRegion("africaPart4");
        africaPart4Gray = spaceWarsGUIAtlas.findRegion("africaPart4Gray");
        africaPart4Shadow = spaceWarsGUIAtlas.findRegion("africaPart4Shadow");
        madam = spaceWarsGUIAtlas.findRegion("madam");
        // The four arrow regions are numbered 1 to 4 in the atlas to match their fields.
        atlasArrow1 = spaceWarsGUIAtlas.findRegion("atlasArrow1");
        atlasArrow2 = spaceWarsGUIAtlas.findRegion("atlasArrow2");
        atlasArrow3 = spaceWarsGUIAtlas.findRegion("atlasArrow3");
        atlasArrow4 = spaceWarsGUIAtlas.findRegion("atlasArrow4");
        australia = spaceWarsGUIAtlas.findRegion("australia");
        americas = spaceWarsGUIAtlas.findRegion("americas");
        africa = spaceWarsGUIAtlas.findRegion("africa");
        ostasia = spaceWarsGUIAtlas.findRegion("ostasia");
        eurasia = spaceWarsGUIAtlas.findRegion("eurasia");
        oceaniaLogo = spaceWarsGUIAtlas.findRegion("oceaniaLogo");
        ostasiaLogo = spaceWarsGUIAtlas.findRegion("ostasiaLogo");
        eurasiaLogo = spaceWarsGUIAtlas.findRegion("eurasiaLogo");
        allyLogo = spaceWarsGUIAtlas.findRegion("allyLogo");

        // findRegions collects every region named second/cloud that carries an index, ordered from
        // the smallest index to the largest, so the animation's frame order follows the atlas
        // indices. With no matching region the array is empty.
        cloudList = spaceWarsCloudAtlas.findRegions("second/cloud");
        cloudAnimation = new Animation(0.08f, cloudList);

        // Each cloud and its shadow are looked up by matching numbers 1 to 7, so adding a cloud
        // means adding both regions to the atlas and two fields here.
        Cloud1 = spaceWarsCloudAtlas.findRegion("Cloud1");
        CloudShadow1 = spaceWarsCloudAtlas.findRegion("CloudShadow1");
        Cloud2 = spaceWarsCloudAtlas.findRegion("Cloud2");
        CloudShadow2 = spaceWarsCloudAtlas.findRegion("CloudShadow2");
        Cloud3 = spaceWarsCloudAtlas.findRegion("Cloud3");
        CloudShadow3 = spaceWarsCloudAtlas.findRegion("CloudShadow3");
        Cloud4 = spaceWarsCloudAtlas.findRegion("Cloud4");
        CloudShadow4 = spaceWarsCloudAtlas.findRegion("CloudShadow4");
        Cloud5 = spaceWarsCloudAtlas.findRegion("Cloud5");
        CloudShadow5 = spaceWarsCloudAtlas.findRegion("CloudShadow5");
        Cloud6 = spaceWarsCloudAtlas.findRegion("Cloud6");
        CloudShadow6 = spaceWarsCloudAtlas.findRegion("CloudShadow6");
        Cloud7 = spaceWarsCloudAtlas.findRegion("Cloud7");
        CloudShadow7 = spaceWarsCloudAtlas.findRegion("CloudShadow7");

        // Only the right border is fixed, at 0.15f of scale, which is 15 pixels at scale 100. The
        // left, top and bottom borders are zero, so the rest of the region stretches in both
        // directions.
        energyProgressBar = new NinePatch(spaceWarsAtlas.findRegion("energyProgressBar"), 0, (int)(0.15f * scale), 0, 0);
        musicIcon = spaceWarsAtlas.findRegion("musicIcon");
        musicIconGray = spaceWarsAtlas.findRegion("musicIconGray");
        energyProgressBarBegin = spaceWarsAtlas.findRegion("energyProgressBarBegin");
        energyProgressBarEnd = spaceWarsAtlas.findRegion("energyProgressBarEnd");
        energySpark = spaceWarsAtlas.findRegion("energySpark");
        energyBg = spaceWarsAtlas.findRegion("energyBg");
        procentChooseWindow = spaceWarsAtlas.findRegion("procentChooseWindow");
        procentChooseArrow = spaceWarsAtlas.findRegion("procentChooseArrow");
        hintArrow = spaceWarsAtlas.findRegion("hintArrow");
        // Same border fraction as hintWindowGUI, but this patch is cut from the main atlas instead
        // of the GUI atlas.
        hintWindow = new NinePatch(spaceWarsAtlas.findRegion("hintWindow"), (int)(scale * 0.125f), (int)(scale * 0.125f), (int)(scale * 0.125f), (int)(scale * 0.125f));
        checkBoxOn = spaceWarsAtlas.findRegion("checkBoxOn");
        checkBoxOff = spaceWarsAtlas.findRegion("checkBoxOff");
        // The widest borders in this method: at scale 128, 0.375f gives 48 pixels on each side, so
        // the pause window must be drawn at least 96 pixels wide and tall for the corners not to
        // overlap.
        pauseWindow = new NinePatch(spaceWarsAtlas.findRegion("pauseWindow"), (int)(0.375f * scale), (int)(0.375f * scale), (int)(0.375f * scale), (int)(0.375f * scale));
        menuIcon = spaceWarsAtlas.findRegion("menuIcon");
        repeatIcon = spaceWarsAtlas.findRegion("repeatIcon");
        playIcon = spaceWarsAtlas.findRegion("playIcon");
        gameIconChosen = spaceWarsAtlas.findRegion("gameIconChosen");
        gameIconZeppelin = spaceWarsAtlas.findRegion("gameIconZeppelin");
        gameIconConstruction = spaceWarsAtlas.findRegion("gameIconConstruction");
        gameIconPower = spaceWarsAtlas.findRegion("gameIconPower");
        gameIconMeteor = spaceWarsAtlas.findRegion("gameIconMeteor");
        whiteMask = spaceWarsAtlas.findRegion("whiteMask");
        pauseIcon = spaceWarsAtlas.findRegion("pauseIcon");
        clock = spaceWarsAtlas.findRegion("clock");
        gameIconZeppelinGray = spaceWarsAtlas.findRegion("gameIconZeppelinGray");
        gameIconPowerGray = spaceWarsAtlas.findRegion("gameIconPowerGray");
        gameIconMeteorGray = spaceWarsAtlas.findRegion("gameIconMeteorGray");
        gameIconConstructionGray = spaceWarsAtlas.findRegion("gameIconConstructionGray");

        // Airdrome regions sit in per-colour folders such as blue/, while the defense and radar
        // bases sit at the atlas root. The radar-base fields read regions named like blueRadar,
        // not blueRadarBase.
        blueGlowSmallAirdrome = spaceWarsAtlas.findRegion("blue/blueGlowSmallAirdrome");
        blueSmallAirdrome = spaceWarsAtlas.findRegion("blue/blueSmallAirdrome");
        blueGlowMiddleAirdrome = spaceWarsAtlas.findRegion("blue/blueGlowMiddleAirdrome");
        blueMiddleAirdrome = spaceWarsAtlas.findRegion("blue/blueMiddleAirdrome");
        blueGlowLargeAirdrome = spaceWarsAtlas.findRegion("blue/blueGlowLargeAirdrome");
        blueLargeAirdrome = spaceWarsAtlas.findRegion("blue/blueLargeAirdrome");
        blueGlowDefenseBase = spaceWarsAtlas.findRegion("blueGlowDefenseBase");
        blueDefenseBase = spaceWarsAtlas.findRegion("blueDefenseBase");
        blueGlowRadarBase = spaceWarsAtlas.findRegion("blueGlowRadarBase");
        blueRadarBase = spaceWarsAtlas.findRegion("blueRadar");

        // The plain gray airdromes are stored under neutral-prefixed names, while their glow
        // versions keep the gray prefix; both live in the neutral folder.
        grayGlowSmallAirdrome = spaceWarsAtlas.findRegion("neutral/grayGlowSmallAirdrome");
        graySmallAirdrome = spaceWarsAtlas.findRegion("neutral/neutralSmallAirdrome");
        grayGlowMiddleAirdrome = spaceWarsAtlas.findRegion("neutral/grayGlowMiddleAirdrome");
        grayMiddleAirdrome = spaceWarsAtlas.findRegion("neutral/neutralMiddleAirdrome");
        grayGlowLargeAirdrome = spaceWarsAtlas.findRegion("neutral/grayGlowLargeAirdrome");
        grayLargeAirdrome = spaceWarsAtlas.findRegion("neutral/neutralLargeAirdrome");
        grayGlowDefenseBase = spaceWarsAtlas.findRegion("grayGlowDefenseBase");
        grayDefenseBase = spaceWarsAtlas.findRegion("grayDefenseBase");
        grayGlowRadarBase = spaceWarsAtlas.findRegion("grayGlowRadarBase");
        grayRadarBase = spaceWarsAtlas.findRegion("grayRadar");

        redGlowSmallAirdrome = spaceWarsAtlas.findRegion("red/redGlowSmallAirdrome");
        redSmallAirdrome = spaceWarsAtlas.findRegion("red/redSmallAirdrome");
        redGlowMiddleAirdrome = spaceWarsAtlas.findRegion("red/redGlowMiddleAirdrome");
        redMiddleAirdrome = spaceWarsAtlas.findRegion("red/redMiddleAirdrome");
        redGlowLargeAirdrome = spaceWarsAtlas.findRegion("red/redGlowLargeAirdrome");
        redLargeAirdrome = spaceWarsAtlas.findRegion("red/redLargeAirdrome");
        redGlowDefenseBase = spaceWarsAtlas.findRegion("redGlowDefenseBase");
        redDefenseBase = spaceWarsAtlas.findRegion("redDefenseBase");
        redGlowRadarBase = spaceWarsAtlas.findRegion("redGlowRadarBase");
        redRadarBase = spaceWarsAtlas.findRegion("redRadar");

        whiteGlowSmallAirdrome = spaceWarsAtlas.findRegion("white/whiteGlowSmallAirdrome");
        whiteSmallAirdrome = spaceWarsAtlas.findRegion("white/whiteSmallAirdrome");
        whiteGlowMiddleAirdrome = spaceWarsAtlas.findRegion("white/whiteGlowMiddleAirdrome");
        whiteMiddleAirdrome = spaceWarsAtlas.findRegion("white/whiteMiddleAirdrome");
        whiteGlowLargeAirdrome = spaceWarsAtlas.findRegion("white/whiteGlowLargeAirdrome");
        whiteLargeAirdrome = spaceWarsAtlas.findRegion("white/whiteLargeAirdrome");
        whiteGlowDefenseBase = spaceWarsAtlas.findRegion("whiteGlowDefenseBase");
        whiteDefenseBase = spaceWarsAtlas.findRegion("whiteDefenseBase");
        whiteGlowRadarBase = spaceWarsAtlas.findRegion("whiteGlowRadarBase");
        whiteRadarBase = spaceWarsAtlas.findRegion("whiteRadar");

        greenGlowSmallAirdrome = spaceWarsAtlas.findRegion("green/greenGlowSmallAirdrome");
        greenSmallAirdrome = spaceWarsAtlas.findRegion("green/greenSmallAirdrome");
        greenGlowMiddleAirdrome = spaceWarsAtlas.findRegion("green/greenGlowMiddleAirdrome");
        greenMiddleAirdrome = spaceWarsAtlas.findRegion("green/greenMiddleAirdrome");
        greenGlowLargeAirdrome = spaceWarsAtlas.findRegion("green/greenGlowLargeAirdrome");
        greenLargeAirdrome = spaceWarsAtlas.findRegion("green/greenLargeAirdrome");
        greenGlowDefenseBase = spaceWarsAtlas.findRegion("greenGlowDefenseBase");
        greenDefenseBase = spaceWarsAtlas.findRegion("greenDefenseBase");
        greenGlowRadarBase = spaceWarsAtlas.findRegion("greenGlowRadarBase");
        greenRadarBase = spaceWarsAtlas.findRegion("greenRadar");

        // A single region taken from the redLights folder, shared by every colour.
        redLight = spaceWarsAtlas.findRegion("redLights/redLight");

        smallAirdromeRadar = spaceWarsAtlas.findRegion("smallAirdromeRadar");
        smallAirdromeShadow = spaceWarsAtlas.findRegion("smallAirdromeShadow");
        middleAirdromeRadar = spaceWarsAtlas.findRegion("middleAirdromeRadar");
        middleAirdromeShadow = spaceWarsAtlas.findRegion("middleAirdromeShadow");
        largeAirdromeRadar = spaceWarsAtlas.findRegion("largeAirdromeRadar");
        largeAirdromeShadow = spaceWarsAtlas.findRegion("largeAirdromeShadow");

        defenseBaseShadow = spaceWarsAtlas.findRegion("defenseBaseShadow");
        // The attack and flash frames come from their own folders, and each array is handed to its
        // Animation together with a different number.
        defenseBaseAttackList = spaceWarsAtlas.findRegions("attack/attack");
        defenseBaseAttackAnimation = new Animation(0.07f, defenseBaseAttackList);
        defenseBaseFlashList = spaceWarsAtlas.findRegions("flash/flash");
        defenseBaseFlashAnimation = new Animation(0.015f, defenseBaseFlashList);
        // Only one smoke region is looked up, so it is not animated here.
        defenseBaseSmoke = spaceWarsAtlas.findRegion("smoke/smoke");

        blueFireRadius = spaceWarsAtlas.findRegion("blueFireRadius");
        blueDot = spaceWarsAtlas.findRegion("blueDot");
        grayFireRadius = spaceWarsAtlas.findRegion("grayFireRadius");
        grayDot = spaceWarsAtlas.findRegion("grayDot");
        greenFireRadius = spaceWarsAtlas.findRegion("greenFireRadius");
        greenDot = spaceWarsAtlas.findRegion("greenDot");
        redFireRadius = spaceWarsAtlas.findRegion("redFireRadius");
        redDot = spaceWarsAtlas.findRegion("redDot");
        whiteFireRadius = spaceWarsAtlas.findRegion("whiteFireRadius");
        whiteDot = spaceWarsAtlas.findRegion("whiteDot");
        antenaRadar = spaceWarsAtlas.findRegion("antenaRadar");

        shadowRadarBase = spaceWarsAtlas.findRegion("shadowRadarBase");

        // The duo and quadro propellers are looked up in separate folders under the same region
        // name and built with the same number, 0.04f.
        duoPropellerList = spaceWarsAtlas.findRegions("duo/propeller");
        duoPropellerAnimation = new Animation(0.04f,  duoPropellerList);
        quadroPropellerList = spaceWarsAtlas.findRegions("quadro/propeller");
        quadroPropellerAnimation = new Animation(0.04f,  quadroPropellerList);

        // Each colour's fill and background use 0.0625f of scale, so at scale 128 each border is 8
        // pixels.
        grayCapacity = new NinePatch(spaceWarsAtlas.findRegion("grayCapacity"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        grayCapacityBackground = new NinePatch(spaceWarsAtlas.findRegion("grayCapacityBackground"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        greenCapacity = new NinePatch(spaceWarsAtlas.findRegion("greenCapacity"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        greenCapacityBackground = new NinePatch(spaceWarsAtlas.findRegion("greenCapacityBackground"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        redCapacity = new NinePatch(spaceWarsAtlas.findRegion("redCapacity"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        redCapacityBackground = new NinePatch(spaceWarsAtlas.findRegion("redCapacityBackground"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        whiteCapacity = new NinePatch(spaceWarsAtlas.findRegion("whiteCapacity"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        whiteCapacityBackground = new NinePatch(spaceWarsAtlas.findRegion("whiteCapacityBackground"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        blueCapacity = new NinePatch(spaceWarsAtlas.findRegion("blueCapacity"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));
        blueCapacityBackground = new NinePatch(spaceWarsAtlas.findRegion("blueCapacityBackground"), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f), (int)(scale * 0.0625f));

        // At scale 128, 0.09375f gives exactly 12 pixels. At scale 100 it gives 9.375, truncated
        // to 9.
        upgradeProgressBar = new NinePatch(spaceWarsAtlas.findRegion("upgradeProgressBar"), (int)(scale * 0.09375f), (int)(scale * 0.09375f), (int)(scale * 0.09375f), (int)(scale * 0.09375f));
        upgradeProgressBarBackground = new NinePatch(spaceWarsAtlas.findRegion("upgradeProgressBarBackground"), (int)(scale * 0.09375f), (int)(scale * 0.09375f), (int)(scale * 0.09375f), (int)(scale * 0.09375f));
        upgradePossibleIcon = spaceWarsAtlas.findRegion("upgradePossibleIcon");


        // The folder and the region share the name upgradeAnimation, so the lookup string repeats
        // it.
        upgradeList = spaceWarsAtlas.findRegions("upgradeAnimation/upgradeAnimation");
        upgradeAnimation = new Animation(0.08f,  upgradeList);

        bluePlane = spaceWarsAtlas.findRegion("bluePlane");
        bluePlaneShadow = spaceWarsAtlas.findRegion("bluePlaneShadow");
        greenPlane = spaceWarsAtlas.findRegion("greenPlane");
        greenPlaneShadow = spaceWarsAtlas.findRegion("greenPlaneShadow");
        whitePlane = spaceWarsAtlas.findRegion("whitePlane");
        whitePlaneShadow = spaceWarsAtlas.findRegion("whitePlaneShadow");
        redPlane = spaceWarsAtlas.findRegion("redPlane");
        redPlaneShadow = spaceWarsAtlas.findRegion("redPlaneShadow");

        zeppelinShadow = spaceWarsAtlas.findRegion("zeppelinShadow");
        blueZeppelin = spaceWarsAtlas.findRegion("blueZeppelin");
        blueGlowZeppelin = spaceWarsAtlas.findRegion("blueGlowZeppelin");
        greenZeppelin = spaceWarsAtlas.findRegion("greenZeppelin");
        greenGlowZeppelin = spaceWarsAtlas.findRegion("greenGlowZeppelin");
        redZeppelin = spaceWarsAtlas.findRegion("redZeppelin");
        redGlowZeppelin = spaceWarsAtlas.findRegion("redGlowZeppelin");
        whiteZeppelin = spaceWarsAtlas.findRegion("whiteZeppelin");
        whiteGlowZeppelin = spaceWarsAtlas.findRegion("whiteGlowZeppelin");
        grayZeppelin = spaceWarsAtlas.findRegion("grayZeppelin");

        // The zeppelin propeller frames come from the propeller folder, which is separate from the
        // duo and quadro folders above.
        zeppelinPropellerList = spaceWarsAtlas.findRegions("propeller/zeppelinPropeller");
        zeppelinPropellerAnimation = new Animation(0.03f,  zeppelinPropellerList);

        // This field is filled from the region named greenArrow, so renaming that region in the
        // atlas must also be done here.
        fireDirection = spaceWarsAtlas.findRegion("greenArrow");

        // The explosion frames sit at the atlas root under a name with no folder.
        aerialExplosionList = spaceWarsAtlas.findRegions("aerialExplosion");
        aerialExplosionAnimation = new Animation(0.04f,  aerialExplosionList);

        laser = spaceWarsAtlas.findRegion("laser");

        greenLine = spaceWarsAtlas.findRegion("greenLine");

        russian = spaceWarsAtlas.findRegion("russian");
        english = spaceWarsAtlas.findRegion("english");

        // The green and gray square buttons are plain regions, not nine-patches, so they draw at
        // their atlas size unless scaled by the caller.
        greenSquareButton = spaceWarsAtlas.findRegion("greenSquareButton");
        graySquareButton = spaceWarsAtlas.findRegion("graySquareButton");
    }
}
