package unnamed;

/**
 * 아이템 정보 (GameMenuScreen.ITEMS 의 한 칸)
 */
public final class Item
{
    public final byte id;
    /** 0 없음, 1~4 소모품, 5 돈주머니, 6~8 무기 강화, 9~11 갑옷, 12 특수 */
    public final byte category;
    public final String name;
    public final String description;
    public final int bonus;
    /** 관문 안에서 쓸 수 있는 횟수 */
    public final int uses;
    public final int price;

    /**
     * All fields are final, so an item never changes after it is built.
     */
    public Item(byte id, byte category, String name, String description, int bonus, int uses, int price)
    {
        this.id = id;
        this.category = category;
        this.name = name;
        this.description = description;
        this.bonus = bonus;
        this.uses = uses;
        this.price = price;
    }
}
