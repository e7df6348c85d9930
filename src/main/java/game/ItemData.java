/*
 * Plain record of an item's name, kind, level, stat bonuses and cost. The constructor narrows its
 * int arguments to byte and short, so out-of-range values wrap. For example, a cost of 40000 is
 * stored as -25536.
 */
package game;

final class ItemData {

    public String name;
    public byte kind;
    public short level;
    public short attack;
    public short defense;
    public short health;
    public short magic;
    public short cost;

    public ItemData(String name, int kind, int level, int attackUp, int defenseUp, int healthUp, int magicUp, int cost) {
        this.name = name;
        this.kind = (byte) kind;
        this.level = (short) level;
        this.attack = (short) attackUp;
        this.defense = (short) defenseUp;
        this.health = (short) healthUp;
        this.magic = (short) magicUp;
        this.cost = (short) cost;
    }
}
