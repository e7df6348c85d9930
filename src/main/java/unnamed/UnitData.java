/*
 * Holds one playable unit's progress and its derived combat stats. load fills the saved progress
 * fields from a stream, and recalcStats derives maxHp, attack, defense, moveSpeed and upgradeCost
 * from type, level, tier and the armor item's bonus. tryUpgrade spends experience to raise the
 * level and refills bombs and hp. upgradeCost and the other derived stats are set only by
 * recalcStats, and tryUpgrade compares against that stored cost.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import game.GameMenuScreen;

public final class UnitData {

    public boolean unlocked;
    public byte type;
    public byte level;
    public byte armorSlot;
    public byte tier;
    public byte itemSlot;
    public byte maxBombs;
    public byte bombs;
    public int powerGauge;
    public int hp;
    public short experience;
    public short maxHp;
    public short attack;
    public short defense;
    public short moveSpeed;
    public short upgradeCost;

    public UnitData(byte id) {
        this.type = id;
        this.level = 0;
        this.experience = 0;
        this.tier = 1;
        this.unlocked = false;
        this.powerGauge = 0;
        this.maxBombs = 3;
        this.itemSlot = 0;
        this.armorSlot = 0;
        this.hp = 9999;
        this.bombs = 3;
    }

    /**
     * Reads fields in a fixed order that the saved data must match. type is not read, and the
     * derived stats are left as they were.
     */
    public final void load(DataInputStream stream) throws IOException {
        if (stream == null) {
            return;
        }

        this.level = stream.readByte();
        this.experience = stream.readShort();
        this.tier = stream.readByte();
        this.unlocked = stream.readBoolean();
        this.powerGauge = stream.readInt();
        this.maxBombs = stream.readByte();
        this.itemSlot = stream.readByte();
        this.armorSlot = stream.readByte();
        // hp is read as a short although the field is an int.
        this.hp = stream.readShort();
        this.bombs = stream.readByte();
    }

    public final void recalcStats() {
        // A type other than 0, 1 or 2 leaves the stats as they were, though the upgradeCost and hp
        // clamp below still apply.
        switch (this.type) {
            case 0:
                // For type 0 at level 2, tier 1 and an armor bonus of 1: maxHp is 40 + 32 + 12 =
                // 84, attack is 6 + 8 + 5 = 19, and defense is 2 + 1 = 3.
                this.maxHp = (short) (40 + (this.level << 4) + (GameMenuScreen.ITEMS[this.armorSlot].bonus * 12));
                this.attack = (short) (6 + (this.level << 2) + (this.tier * 5));
                this.defense = (short) (this.level + GameMenuScreen.ITEMS[this.armorSlot].bonus);
                this.moveSpeed = 6500;
                break;
            case 1:
                this.maxHp = (short) (40 + (this.level << 4));
                this.attack = (short) (6 + (this.level << 2) + (this.tier * 5) + (GameMenuScreen.ITEMS[this.armorSlot].bonus * 3));
                this.defense = (short) (this.level + GameMenuScreen.ITEMS[this.armorSlot].bonus);
                this.moveSpeed = 5700;
                break;
            case 2:
                this.maxHp = (short) (40 + (this.level * 18));
                this.attack = (short) (6 + (this.level << 2) + (this.tier * 5));
                this.defense = (short) (this.level + GameMenuScreen.ITEMS[this.armorSlot].bonus);
                this.moveSpeed = 6500;
                this.moveSpeed += GameMenuScreen.ITEMS[this.armorSlot].bonus * 500;
                break;
        }

        // The cost grows with the square of the level, so level 3 costs 900; from level 10 on the
        // cost ends as 0.
        if (this.level < 10) {
            this.upgradeCost = (short) (this.level * this.level * 100);
        } else {
            this.upgradeCost = -1;
        }
        if (this.upgradeCost < 0) {
            this.upgradeCost = 0;
        }
        // Keeps hp within the new maximum.
        if (this.hp > this.maxHp) {
            this.hp = this.maxHp;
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
        // Pays the cost of the old level, as computed by the last recalcStats before the level
        // changed.
        this.experience -= this.upgradeCost;

        if (this.experience < 0) {
            this.experience = 0;
        }

        this.recalcStats();
        // A successful upgrade refills bombs and hp to the new maxima.
        this.bombs = this.maxBombs;
        this.hp = this.maxHp;
        return true;
    }
}
