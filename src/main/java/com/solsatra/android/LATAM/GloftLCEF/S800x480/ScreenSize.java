/*
 * Gathers default settings as public static numbers, flags and strings, each set to its literal
 * once when the class initializes, with no methods to guard or check them. No field is final, so
 * any code can reassign one at run time, and every later reader sees the new value.
 * LayoutConstants is different, since its constants are fixed once that interface initializes. No
 * field here is derived from another, so changing one default never moves another.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class ScreenSize {

    // The screen size is ScreenInfo's.
    public static boolean fullScreen = false;
    /**
     * 1048576 is 1024 * 1024, or 2 to the 20th. stepLimit below has the same default but is a
     * separate field, so reassigning one leaves the other at 1048576.
     */
    public static int memoryLimit = 1048576;
    public static int displayMode = 0;

    /**
     * soundOn, sfxOn and musicOn are separate booleans, so any one can be switched off while the
     * others stay true.
     */
    public static boolean soundOn = true;
    public static boolean debugMode = false;
    public static boolean demoMode = false;
    public static boolean vibrateOn = true;

    public static boolean keyRepeat = true;
    public static boolean cheatsEnabled = false;
    public static boolean musicOn = true;
    public static boolean networkEnabled = false;
    public static boolean hintsOn = true;
    public static boolean autoSave = true;
    /**
     * Like every int here, frameRate has no range check, so zero or a negative value is kept
     * exactly as assigned.
     */
    public static int frameRate = 25;

    public static boolean sfxOn = true;

    public static int startLevel = 1;
    public static boolean tutorialOn = true;
    public static boolean introSkippable = false;
    public static boolean splashOn = false;

    public static boolean logEnabled = true;
    public static boolean touchControls = false;
    /**
     * retryLimit and bufferAN both default to 3000 but are independent fields, so changing one
     * does not change the other.
     */
    public static int retryLimit = 3000;
    public static boolean pauseOnFocusLoss = false;
    public static boolean pauseOnCall = false;
    /**
     * ConfigLoader.run pauses with a literal Thread.sleep(2000L) and does not read timeoutMs, so
     * changing this field leaves that pause at 2000 ms.
     */
    public static int timeoutMs = 2000;

    public static boolean smoothScroll = false;
    public static boolean gridVisible = true;
    public static boolean scaleBitmaps = false;
    public static boolean filterImages = false;
    public static boolean dither = false;
    public static boolean antialias = false;
    public static boolean fastPath = true;
    /**
     * fpsCap defaults to 1 and frameRate to 25. They are stored apart, and nothing here keeps them
     * consistent with each other.
     */
    public static int fpsCap = 1;
    public static boolean wakeLock = false;
    public static boolean rotateAllowed = false;
    public static int maxSprites = 20;
    public static boolean landscapeOnly = true;

    /**
     * The eight offsets hold each value from -1 to -8 exactly once, though not in letter order:
     * offsetA is -6, offsetD is -1 and offsetH is -8.
     */
    public static int offsetA = -6;
    public static int offsetB = -7;
    public static int offsetC = -5;
    public static int offsetD = -1;
    public static int offsetE = -2;
    public static int offsetF = -3;
    public static int offsetG = -4;
    public static int offsetH = -8;

    /**
     * flagA through flagF are six booleans, and all six start false.
     */
    public static boolean flagA = false;
    public static boolean flagB = false;
    public static boolean flagC = false;
    public static boolean flagD = false;
    public static boolean flagE = false;
    public static boolean flagF = false;

    /**
     * indexA and indexB both start at 0, while cellSize and cellGap share the default 8 as
     * separate fields.
     */
    public static int indexA = 0;
    public static int indexB = 0;
    public static int cellSize = 8;
    public static int cellGap = 8;
    public static boolean clipEnabled = true;
    public static boolean clipDebug = false;
    public static int scrollSpeed = 50;

    public static boolean shadowOn = false;
    public static boolean glowOn = true;
    public static int paletteSize = 32;

    /**
     * layerCount and tileCount share the default 10, and each can be reassigned without touching
     * the other.
     */
    public static int layerCount = 10;
    public static boolean layerBlend = true;
    public static int tileDepth = 4;
    public static int tileCount = 10;
    public static boolean tileCache = true;
    public static boolean tileFlip = false;

    public static boolean textWrap = true;
    public static boolean textShadow = true;
    public static boolean textBold = true;
    public static boolean textItalic = true;
    public static boolean textUnderline = true;
    public static boolean textOutline = false;
    public static boolean textCenter = true;
    public static boolean textScale = true;
    public static boolean textCache = false;

    public static int menuIndex = 0;
    public static boolean menuLoop = false;
    public static boolean menuSound = false;
    public static boolean menuAnim = false;
    public static boolean menuFocus = false;
    public static boolean menuHover = false;
    public static int menuDelay = 7;
    public static boolean menuBack = false;
    public static int menuSpacing = 50;
    public static int menuStartIndex = 0;
    /**
     * menuMaxItems and stepMax below both default to 256, or 2 to the 8th, as independent fields.
     */
    public static int menuMaxItems = 256;
    public static boolean menuHelp = false;
    public static boolean menuExit = false;
    public static boolean menuReset = true;
    public static boolean menuSave = false;
    public static boolean menuWrap = false;
    public static boolean menuTitle = false;
    public static boolean menuScroll = false;
    public static boolean menuCursor = false;
    public static boolean menuConfirm = false;
    public static boolean menuArrows = true;
    /**
     * -1 is the only negative default among the menu fields: menuIndex and menuStartIndex start at
     * 0 and menuPage at 1.
     */
    public static int menuSelected = -1;
    public static boolean menuVisible = true;
    public static boolean menuLocked = false;
    public static int menuPage = 1;
    public static boolean menuFade = false;
    public static boolean menuSlide = false;
    public static boolean menuZoom = false;
    public static boolean menuBlink = false;
    public static boolean menuClick = true;

    /**
     * maxLives defaults to 80 and hudSlots to 20. Neither has a bounds check, so any int,
     * including zero or a negative, can be assigned.
     */
    public static int maxLives = 80;
    public static boolean extraLife = false;
    public static boolean bonusOn = false;
    public static boolean scoreOn = false;
    public static boolean timerOn = false;
    public static boolean comboOn = false;
    public static boolean rankOn = false;
    public static boolean boardOn = false;
    public static boolean boardWrap = false;
    public static boolean boardFlip = false;
    public static boolean boardSnap = false;
    public static boolean boardGlow = false;
    public static int hudSlots = 20;
    public static boolean hudVisible = false;

    /**
     * stepSize and stepRate share the default 16, and stepOffset is -1. Each of these is
     * independent of the others.
     */
    public static int stepSize = 16;
    public static int stepLimit = 1048576;
    public static int stepOffset = -1;
    public static int stepMax = 256;
    public static boolean stepLoop = true;
    public static boolean stepPause = true;
    public static boolean stepSkip = true;
    public static boolean stepHold = false;
    public static boolean stepReverse = false;

    public static int stepCount = 1;
    public static boolean stepA = true;
    public static boolean stepB = true;
    public static boolean stepC = false;
    public static boolean stepD = true;
    public static boolean stepE = false;
    public static boolean stepF = false;
    public static boolean stepG = true;
    public static int stepRate = 16;
    public static boolean stepH = false;
    public static boolean stepI = false;
    public static boolean stepJ = false;
    public static boolean stepK = false;
    public static boolean stepL = true;
    public static boolean stepM = true;
    public static boolean stepN = true;
    public static boolean stepO = true;
    public static boolean stepP = true;
    public static boolean stepQ = false;
    public static boolean stepR = true;
    public static boolean stepS = true;

    /**
     * The long run of buffer fields mixes booleans with ints and strings. Each keeps only its own
     * literal default, and none is computed from another.
     */
    public static boolean bufferLock = true;
    public static boolean bufferFlush = true;
    public static boolean bufferCopy = true;
    public static boolean bufferWrap = true;
    public static boolean bufferZero = true;
    public static boolean bufferSwap = false;
    public static boolean bufferPool = false;
    public static boolean bufferA = false;
    public static boolean bufferB = false;
    public static boolean bufferC = true;
    public static boolean bufferD = false;
    public static boolean bufferE = false;
    public static boolean bufferF = true;
    public static boolean bufferG = false;
    public static boolean bufferH = true;
    public static boolean bufferI = true;
    public static boolean bufferJ = true;
    public static boolean bufferK = true;
    public static boolean bufferL = false;
    public static boolean bufferM = false;
    public static boolean bufferN = false;
    public static boolean bufferO = true;
    public static boolean bufferP = false;
    public static boolean bufferQ = true;
    public static boolean bufferR = true;
    public static boolean bufferS = true;
    public static boolean bufferT = false;
    public static boolean bufferU = true;
    public static boolean bufferV = false;
    public static boolean bufferW = true;
    public static boolean bufferX = true;
    public static boolean bufferY = false;
    public static boolean bufferZ = false;
    public static boolean bufferAa = false;
    public static boolean bufferAb = false;
    public static boolean bufferAc = true;
    public static boolean bufferAd = false;
    public static boolean bufferAe = false;
    public static boolean bufferAf = true;
    public static boolean bufferAg = false;
    public static boolean bufferAh = false;
    public static boolean bufferAi = false;
    public static boolean bufferAj = true;
    public static boolean bufferAk = false;
    public static boolean bufferAl = false;
    public static boolean bufferAm = false;
    public static boolean bufferAn = false;
    public static boolean bufferAo = false;
    public static boolean bufferAp = false;
    public static boolean bufferAq = false;
    public static boolean bufferAr = false;
    public static boolean bufferAs = false;
    public static boolean bufferAt = false;
    public static boolean bufferAu = false;
    public static boolean bufferAv = false;
    public static boolean bufferAw = true;
    public static boolean bufferAx = false;
    public static boolean bufferAy = false;
    public static boolean bufferAz = true;
    public static boolean bufferAA = false;
    public static boolean bufferAB = false;
    public static boolean bufferAC = false;
    public static boolean bufferAD = false;
    public static boolean bufferAE = false;
    public static boolean bufferAF = false;
    public static boolean bufferAG = false;
    public static boolean bufferAH = true;
    /**
     * bufferAZ, bufferBo and bufferCM share the default 30000. Each is its own field, so changing
     * one leaves the rest as they are.
     */
    public static int bufferAN = 3000;
    public static boolean bufferAO = true;
    public static boolean bufferAP = false;
    public static boolean bufferAQ = false;
    public static boolean bufferAR = false;
    public static boolean bufferAS = true;
    public static boolean bufferAT = false;
    public static boolean bufferAU = true;
    public static boolean bufferAV = true;
    public static boolean bufferAW = false;
    public static boolean bufferAX = false;
    public static boolean bufferAY = false;
    public static int bufferAZ = 30000;
    public static boolean bufferBa = false;
    public static boolean bufferBb = true;
    public static boolean bufferBc = false;
    public static boolean bufferBd = false;
    public static boolean bufferBe = false;
    public static boolean bufferBf = false;
    public static boolean bufferBg = false;
    public static boolean bufferBh = true;
    public static boolean bufferBi = true;
    /**
     * bufferBj and bufferCF both start at 2, next to bufferBl at 0 and bufferBm at 1.
     */
    public static int bufferBj = 2;
    public static boolean bufferBk = false;
    public static int bufferBl = 0;
    public static int bufferBm = 1;
    public static int bufferBn = 20;
    public static int bufferBo = 30000;
    public static boolean bufferBp = true;
    public static boolean bufferBq = false;
    public static boolean bufferBr = false;
    public static boolean bufferBs = false;
    public static boolean bufferBt = false;
    public static boolean bufferBu = false;
    public static boolean bufferBv = false;
    public static boolean bufferBw = false;
    public static boolean bufferBx = true;
    public static boolean bufferBy = true;
    public static boolean bufferBz = true;
    public static boolean bufferBA = true;
    public static boolean bufferBB = true;
    public static boolean bufferBC = true;
    public static int bufferBD = 900;
    public static boolean bufferBE = true;
    public static boolean bufferBF = true;
    public static boolean bufferBG = false;
    public static boolean bufferBH = false;
    public static boolean bufferBI = false;
    public static boolean bufferBJ = false;
    public static boolean bufferBK = true;
    public static boolean bufferBL = true;
    public static boolean bufferBM = true;
    public static boolean bufferBN = false;
    public static boolean bufferBO = true;
    public static boolean bufferBP = false;
    public static boolean bufferBQ = true;
    public static boolean bufferBR = false;
    public static boolean bufferBS = true;
    public static boolean bufferBT = false;
    public static int bufferBU = 10000;
    public static boolean bufferBV = false;
    public static boolean bufferBW = false;
    public static boolean bufferBX = false;
    public static boolean bufferBY = false;
    public static boolean bufferBZ = false;
    public static boolean bufferCa = false;
    public static boolean bufferCb = false;
    public static boolean bufferCc = false;
    public static boolean bufferCd = false;
    public static boolean bufferCe = false;
    public static boolean bufferCf = false;
    public static boolean bufferCg = false;
    public static boolean bufferCh = false;
    public static boolean bufferCi = false;
    public static boolean bufferCj = true;
    public static boolean bufferCk = false;
    public static boolean bufferCl = true;
    public static boolean bufferCm = true;
    public static boolean bufferCn = false;
    public static boolean bufferCo = true;
    public static boolean bufferCp = false;
    public static boolean bufferCq = false;
    public static boolean bufferCr = false;
    public static boolean bufferCs = false;
    public static int bufferCt = 200;
    public static boolean bufferCu = false;
    public static boolean bufferCv = false;
    public static int bufferCw = 500;
    public static int bufferCx = 5;
    public static int bufferCy = 16711680;
    public static int bufferCz = 0;
    public static boolean bufferCA = false;
    public static boolean bufferCB = false;
    public static boolean bufferCC = false;
    public static boolean bufferCD = false;
    public static boolean bufferCE = true;
    public static int bufferCF = 2;
    public static boolean bufferCG = false;
    public static boolean bufferCH = false;
    public static boolean bufferCI = true;
    public static boolean bufferCJ = true;
    public static boolean bufferCK = true;
    public static boolean bufferCL = false;
    public static int bufferCM = 30000;
    public static boolean bufferCN = true;
    public static boolean bufferCO = true;
    public static boolean bufferCP = false;
    public static boolean bufferCQ = true;
    public static int bufferCR = 6;
    public static boolean bufferCS = false;
    public static boolean bufferCT = false;
    /**
     * bufferCU through bufferDH, fourteen strings, start as empty strings rather than null. A
     * reader can therefore call String methods on them without a null check until something
     * assigns null.
     */
    public static String bufferCU = "";
    public static String bufferCV = "";
    public static String bufferCW = "";
    public static String bufferCX = "";
    public static String bufferCY = "";
    public static String bufferCZ = "";
    public static String bufferDA = "";
    public static String bufferDB = "";
    public static String bufferDC = "";
    public static String bufferDD = "";
    public static String bufferDE = "";
    public static String bufferDF = "";
    public static String bufferDG = "";
    public static String bufferDH = "";
    public static boolean bufferDI = true;
    public static boolean bufferDJ = true;
    public static boolean bufferDK = false;
    public static boolean bufferDL = false;
    public static boolean bufferDM = false;
    public static int bufferDN = 5;
    public static int bufferDO = 5000;
    public static boolean bufferDP = false;
    public static boolean bufferDQ = false;
    public static int bufferDR = 0;
    public static boolean bufferDS = false;
    public static boolean bufferDT = false;
    /**
     * This is the only string field with a non-empty default. It is two comma-separated parts, so
     * a split on the comma would return two elements.
     */
    public static String bufferDU = "5517,5518";
    /**
     * The last booleans, bufferDV through bufferEj, keep their literal defaults. As with every
     * field in this class, a reassignment affects only code that reads the field afterwards, since
     * nothing here is recomputed.
     */
    public static boolean bufferDV = false;
    public static boolean bufferDW = false;
    public static boolean bufferDX = false;
    public static boolean bufferDY = false;
    public static boolean bufferDZ = false;
    public static boolean bufferEa = false;
    public static boolean bufferEb = false;
    public static boolean bufferEc = true;
    public static boolean bufferEd = false;
    public static boolean bufferEe = false;
    public static boolean bufferEf = true;
    public static boolean bufferEg = true;
    public static boolean bufferEh = true;
    public static boolean bufferEi = true;
    public static boolean bufferEj = true;
}
