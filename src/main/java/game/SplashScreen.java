/*
 * Runs the startup sequence as a small state machine on the static state field. State 0 starts
 * InitThread and plays three timed splash slides. State 1 waits until markLoaded sets loaded.
 * State 2 loads the menu sprites once, keeps music track 0 playing when sound is on, and advances
 * the animation. In state 2, render picks between the sound question, the press-key prompt and the
 * main menu based on menuMode, which MenuKeyListener reads and changes through the static
 * accessors.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.SpriteSheet;
import unnamed.MathUtil;

import zlib.ui.GameCanvas;
import zlib.ui.KeyHandler;
import zlib.ui.Screen;
import zlib.ui.TextMetrics;

public final class SplashScreen implements Screen {
    private Image splashImage;

    /**
     * Set for each slide from its hex string and read by render while state is 0.
     */
    private int backgroundColor;

    /** 菜单选中项 */
    public byte selectedItem;

    /** 菜单中图片对象 */
    private Image[] images = new Image[3];

    /** 菜单中预加载对象 */
    private SpriteSheet newGameAnim;
    private SpriteSheet itemAnim;

    private int animFrame;
    private static boolean loaded = false;
    /**
     * Static, so a new SplashScreen continues from the current state instead of starting again at
     * 0.
     */
    private static byte state = 0;
    /** 0 = 询问是否开启声音, 1 = 提示按键继续, 其他 = 主菜单 */
    private static byte menuMode;
    /**
     * Each slide is an image path, a display time in milliseconds and an RGB background in hex;
     * for example "ffa800" parses in base 16 to 0xFFA800.
     */
    private static final String[][] splashSlides = new String[][]{
        {
            "/img/logo1.png",
            "2000",
            "FFFFFF"
        },
        {
            "/img/70.png",
            "2000",
            "FFFFFF"
        },
        {
            "/img/71.png",
            "2000",
            "ffa800"
        }
    };
    private boolean assetsLoaded;

    public SplashScreen() {
        images[0] = SpriteSheet.loadImage("/img/345.png");
        images[1] = SpriteSheet.loadImage("/img/133.png");
        assetsLoaded = false;
    }

    public final void update() {
        switch (state) {
            case 0:
                (new InitThread(this)).start();
                for (int i = 0; i < splashSlides.length; i++) {
                    splashImage = SpriteSheet.loadImage(splashSlides[i][0]);
                    backgroundColor = Integer.parseInt(splashSlides[i][2], 16);
                    // The slide is painted right away before the sleep, because this call blocks
                    // for the whole sequence.
                    MainMIDlet.canvas.repaint();
                    MainMIDlet.canvas.serviceRepaints();
                    try {
                        Thread.sleep(Long.parseLong(splashSlides[i][1]));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                System.out.println(
                    "WIDTH:" + TextMetrics.cjkCharWidth + " HEIGHT:" + TextMetrics.fontHeight
                );
                state = 1;
                return;
            case 1:
                // Stays in state 1 until markLoaded has been called.
                if (loaded) {
                    state = 2;
                }
                break;
            case 2:
                if (!assetsLoaded) {
                    newGameAnim = SpriteSheet.load("/img/347.png", 4, 82, 18);
                    itemAnim = SpriteSheet.load("/img/346.png", 6, 48, 12);
                    assetsLoaded = true;
                }

                // Restarts track 0 whenever sound is on and any other track, or none, is playing.
                if (MainMIDlet.enableSound && GameConstants.audio.getCurrentTrack() != 0) {
                    GameConstants.audio.play(0);
                }

                animFrame++;
                // With no character chosen yet, item 0 cannot stay selected and the selection
                // moves to item 1.
                if (MainMIDlet.currentPlayerType == -1 && selectedItem == 0) {
                    selectedItem = 1;
                }
        }
    }

    public final void render(Graphics g) {
        switch (state) {
            case 0:
                Renderer.fillScreen(g, backgroundColor);
                // The screen is treated as a fixed 240×320, so the slide is centred at 120,160.
                g.fillRect(0, 0, 240, 320);
                if (splashImage != null) {
                    g.drawImage(splashImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case 2:
                g.setClip(0, 0, 240, 320);
                g.setFont(GameConstants.smallFont);
                switch (menuMode) {
                    case 0:
                        Renderer.fillScreen(g, 0);
                        // Anchor 17 is TOP (16) | HCENTER (1).
                        Renderer.drawOutlinedText(g, TextConstants.soundToggleQuestion, 120, 230, 17);
                        Renderer.drawBottomLeftText(g, TextConstants.yesText);
                        Renderer.drawBottomRightText(g, TextConstants.noText);
                        return;
                    case 1:
                        g.drawImage(images[0], 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(images[1], 120, 310, Graphics.BOTTOM | Graphics.HCENTER);
                        g.setColor(0);
                        Renderer.drawOutlinedText(g, TextConstants.pressAnyKeyToContinue, 120, 210, Graphics.TOP | Graphics.HCENTER);
                        // The string is drawn a second time at the same spot, so the outlined text
                        // gets a highlight-coloured fill on top.
                        g.setColor(MathUtil.highlightColor());
                        g.drawString(
                            TextConstants.pressAnyKeyToContinue, 120, 210, Graphics.TOP | Graphics.HCENTER
                        );
                        return;
                    default:
                        g.drawImage(images[0], 0, 0, Graphics.TOP | Graphics.LEFT);
                        // Until update in state 2 has loaded the sprites, only the background is
                        // drawn.
                        if (!assetsLoaded) {
                            return;
                        }

                        if (newGameAnim != null) {
                            // The cursor frame changes every second update and cycles through 4
                            // frames. Its y matches the item rows 18 pixels apart, for example
                            // selectedItem 1 gives y 218.
                            newGameAnim.draw(
                                g, (animFrame >> 1) % 4, 120,
                                200 + selectedItem * 18, 3
                            );
                        }

                        if (itemAnim != null) {
                            for (int i = 0; i < TextConstants.mainMenuItems.length; i++) {
                                itemAnim.draw(g, i, 120, 200 + i * 18, 3);
                            }
                        }
                }
            default:
                break;
        }
    }

    public final void onEnter(GameCanvas canvas) {
        // The menu listener gets this screen so that it can change selectedItem and menuMode.
        canvas.setKeyListener(new MenuKeyListener(this, null));
    }

    public final void onExit(GameCanvas canvas) {
        canvas.setKeyListener((KeyHandler) null);
    }

    /**
     * Ignores its argument; it always sets loaded and returns true.
     */
    static boolean markLoaded(boolean flag) {
        loaded = true;
        return true;
    }

    static byte getMenuMode() {
        return menuMode;
    }

    /**
     * Returns the mode just stored.
     */
    static byte setMenuMode(byte mode) {
        return menuMode = mode;
    }
}
