package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import game.GameMenuScreen;

public final class UnitData {

    public boolean unlocked;
    public byte type;
    public byte level;
    public byte levelIndex;
    public byte tier;
    public byte variant;
    public byte maxLevel;
    public byte savedMaxLevel;
    public int score;
    public int displayPower;
    public short experience;
    public short damage;
    public short fireDelay;
    public short range;
    public short frequency;
    public short upgradeCost;

    public UnitData(byte id) {
        this.type = id;
        this.level = 0;
        this.experience = 0;
        this.tier = 1;
        this.unlocked = false;
        this.score = 0;
        this.maxLevel = 3;
        this.variant = 0;
        this.levelIndex = 0;
        this.displayPower = 9999;
        this.savedMaxLevel = 3;
    }

    public final void load(DataInputStream stream) throws IOException {
        if (stream == null) {
            return;
        }

        this.level = stream.readByte();
        this.experience = stream.readShort();
        this.tier = stream.readByte();
        this.unlocked = stream.readBoolean();
        this.score = stream.readInt();
        this.maxLevel = stream.readByte();
        this.variant = stream.readByte();
        this.levelIndex = stream.readByte();
        this.displayPower = stream.readShort();
        this.savedMaxLevel = stream.readByte();
    }

    public final void recalcStats() {
        switch (this.type) {
            case 0:
                this.damage = (short) (40 + (this.level << 4) + (GameMenuScreen.ITEMS[this.levelIndex].bonus * 12));
                this.fireDelay = (short) (6 + (this.level << 2) + (this.tier * 5));
                this.range = (short) (this.level + GameMenuScreen.ITEMS[this.levelIndex].bonus);
                this.frequency = 6500;
                break;
            case 1:
                this.damage = (short) (40 + (this.level << 4));
                this.fireDelay = (short) (6 + (this.level << 2) + (this.tier * 5) + (GameMenuScreen.ITEMS[this.levelIndex].bonus * 3));
                this.range = (short) (this.level + GameMenuScreen.ITEMS[this.levelIndex].bonus);
                this.frequency = 5700;
                break;
            case 2:
                this.damage = (short) (40 + (this.level * 18));
                this.fireDelay = (short) (6 + (this.level << 2) + (this.tier * 5));
                this.range = (short) (this.level + GameMenuScreen.ITEMS[this.levelIndex].bonus);
                this.frequency = 6500;
                this.frequency += GameMenuScreen.ITEMS[this.levelIndex].bonus * 500;
                break;
        }

        if (this.level < 10) {
            this.upgradeCost = (short) (this.level * this.level * 100);
        } else {
            this.upgradeCost = -1;
        }
        if (this.upgradeCost < 0) {
            this.upgradeCost = 0;
        }
        if (this.displayPower > this.damage) {
            this.displayPower = this.damage;
        }
    }

    public final boolean tryUpgrade() {
        if (this.level >= 10) {
            return false;
        }
        if (this.experience < this.upgradeCost) {
            return false;
        }

        this.level++;
        this.experience -= this.upgradeCost;

        if (this.experience < 0) {
            this.experience = 0;
        }

        this.recalcStats();
        this.savedMaxLevel = this.maxLevel;
        this.displayPower = this.damage;
        return true;
    }
}
