/*
 * Keeps a fixed table of 20 sprite settings and a cache of sprite entries built from it. loadSkin
 * builds an entry on its first request and then returns the cached one. clearSkins drops the whole
 * cache, so later requests load again. Character icons are loaded fresh on every call and are not
 * cached.
 */
package game;

import javax.microedition.lcdui.Image;

import unnamed.SpriteSheet;
import unnamed.SpriteEntry;

public final class Skins {

    // 加载背景图片
    public static final Image logoImage = SpriteSheet.loadImage("/img/654.png");
    private static SpriteEntry[] skins;
    /**
     * loadSkin passes each entry's name, kind, level and attack to SpriteSheet.load, and its
     * defense, health, magic and cost to SpriteEntry, so the first four constructor values
     * describe the sheet and the last four the entry.
     */
    private static ItemData[] skinConfigs = new ItemData[20];

    static {
        // 加载皮肤数据
        skinConfigs[0] = new ItemData("/img/38.png", 1, 20, 19, -10, -10, 10, 10);
        skinConfigs[1] = new ItemData("/img/963.png", 1, 23, 15, -10, -8, 10, 8);
        skinConfigs[2] = new ItemData("/img/75.png", 1, 15, 15, -8, -8, 8, 8);

        skinConfigs[3] = new ItemData("/img/1.png", 2, 26, 27, -13, -13, 13, 13);

        skinConfigs[4] = new ItemData("/img/611.png", 1, 5, 5, -2, -2, 2, 2);
        skinConfigs[5] = new ItemData("/img/612.png", 1, 5, 5, -2, -2, 2, 2);
        skinConfigs[6] = new ItemData("/img/613.png", 1, 5, 5, -2, -2, 2, 2);
        skinConfigs[7] = new ItemData("/img/614.png", 1, 5, 5, -2, -2, 2, 2);
        skinConfigs[8] = new ItemData("/img/615.png", 1, 5, 5, -2, -2, 2, 2);
        skinConfigs[9] = new ItemData("/img/621.png", 1, 8, 8, -4, -4, 3, 3);
        skinConfigs[10] = new ItemData("/img/622.png", 1, 8, 8, -4, -4, 3, 3);
        skinConfigs[11] = new ItemData("/img/623.png", 1, 8, 8, -4, -4, 3, 3);
        skinConfigs[12] = new ItemData("/img/624.png", 1, 8, 8, -4, -4, 3, 3);
        skinConfigs[13] = new ItemData("/img/625.png", 1, 8, 8, -4, -4, 3, 3);
        skinConfigs[14] = new ItemData("/img/438.png", 1, 11, 11, -5, -5, 5, 5);

        skinConfigs[15] = new ItemData("/img/28.png", 4, 44, 66, -22, -33, 22, 33);
        skinConfigs[16] = new ItemData("/img/719.png", 4, 39, 51, -19, -25, 19, 25);
        skinConfigs[17] = new ItemData("/img/182.png", 4, 69, 72, -30, -36, 30, 20);
        skinConfigs[18] = new ItemData("/img/7.png", 4, 50, 80, -25, -40, 25, 30);
        skinConfigs[19] = new ItemData("/img/14.png", 4, 48, 66, -24, -33, 24, 27);
    }

    // 加载皮肤
    public static SpriteEntry loadSkin(byte skinId) {
        // The cache array is created on the first call and again after clearSkins.
        if (skins == null) {
            skins = new SpriteEntry[20];
        }

        try {
            // Only an empty slot triggers loading, so each id loads once until clearSkins runs.
            if (skins[skinId] == null) {
                skins[skinId] = new SpriteEntry(
                    SpriteSheet
                        .load(skinConfigs[skinId].name, skinConfigs[skinId].kind, 
                        skinConfigs[skinId].level, skinConfigs[skinId].attack),
                    skinConfigs[skinId].defense, skinConfigs[skinId].health, skinConfigs[skinId].magic,
                    skinConfigs[skinId].cost
                );

                System.out.println("Load Skin" + skinId);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return skins[skinId];
    }

    /**
     * Returns a newly loaded sheet on every call for types 0 to 2, and null for any other type.
     */
    public static SpriteSheet loadSkinIcon(int playerType) {
        switch (playerType) {
            case 0:
                return SpriteSheet.load("/img/79.png", 4, 39, 37);
            case 1:
                return SpriteSheet.load("/img/98.png", 4, 45, 39);
            case 2:
                return SpriteSheet.load("/img/55.png", 4, 30, 32);
            default:
                return null;
        }
    }

    public static void clearSkins() {
        // Releases every cached entry at once; the next loadSkin for any id reloads it from its
        // settings.
        skins = null;
    }
}
