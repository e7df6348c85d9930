/*
 * Shows a sound on/off options screen over the logo image. It draws a title, a sound label and two
 * choice labels, and puts a black box around the chosen choice. The choice starts from
 * MainMIDlet.enableSound: index 0 when sound is on, 1 when it is off. onEnter installs an
 * OptionKeyListener bound to this screen, and the static helpers let other classes change the
 * selection or go back to the parent screen.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MathUtil;

import zlib.ui.GameCanvas;
import zlib.ui.Screen;

public final class OptionScreen implements Screen {
    private Screen parent;

    /* 0 = 开启声音, 1 = 关闭声音 */
    private int selectedIndex;

    /* 背景 */
    private Image background;

    public OptionScreen(Screen parentScreen) {
        parent = parentScreen;
        if (MainMIDlet.enableSound) {
            selectedIndex = 0;
        } else {
            selectedIndex = 1;
        }
        background = Skins.logoImage;
    }

    public final void update() {
    }

    public final void render(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.drawImage(background, 0, 0, 20);
        g.setFont(GameConstants.smallFont);
        Renderer.drawLogoText(g, TextConstants.optionsTitle, 120, 40, 17);
        g.setFont(GameConstants.smallFont);

        // 绘制选择框
        g.setColor(0);
        // The box's x comes from the chosen label's x in spawnPoints minus 5, and its top of 238
        // sits just above labels drawn at y 240.
        g.drawRect(GameConstants.spawnPoints[selectedIndex] - 5, 238, 24, 20);
        g.setColor(0xFFFFFF);
        g.drawString(TextConstants.soundLabel, 80, 200, 24);

        for (int i = 0; i < 2; i++) {
            g.drawString(TextConstants.onOffLabels[i], GameConstants.spawnPoints[i], 240, 20);
        }

        // 绘制某一项的值
        g.setColor(MathUtil.highlightColor());
        // The chosen label is drawn again, this time in the highlight color, over its white copy.
        g.drawString(
            TextConstants.onOffLabels[selectedIndex], GameConstants.spawnPoints[selectedIndex],
            240, 20
        );
        Renderer.drawBottomRightText(g, TextConstants.returnText);
    }

    public final void onEnter(GameCanvas canvas) {
        MainMIDlet.canvas.setKeyListener(new OptionKeyListener(this));
    }

    public final void onExit(GameCanvas canvas) {
    }

    static void returnToParent(OptionScreen screen) {
        MainMIDlet.canvas.setScreen(screen.parent);
        // The parent is dropped only after the canvas has switched to it.
        screen.parent = null;
    }

    static int setSelectedIndex(OptionScreen screen, int index) {
        return screen.selectedIndex = index;
    }
}
