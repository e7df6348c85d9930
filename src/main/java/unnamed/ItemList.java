/*
 * Keeps a scrollable list of byte item ids, each used as an index into an item table, and draws
 * the rows that are visible. The ids stay packed in slots 0..count-1, and every removal clamps the
 * cursor into that range. startScroll moves the cursor once and sets a held flag. paint then
 * repeats that move every second frame after 10 frames, until stopScroll clears the flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemList {
    /**
     * The constructor fixes capacity at 16, and add drops any id beyond that without error.
     */
    public byte[] items;
    private int count;
    private int topIndex;
    private int cursor;
    private int visibleRows = 6;
    /**
     * Counts paint calls since the last startScroll, which gates auto-repeat.
     */
    private int blinkTick;
    private boolean scrollingUp;
    private boolean scrollingDown;
    private int textOffset;

    public ItemList(int maxIndex, int visible) {
        this.visibleRows = visible;
        this.items = new byte[16];
        this.count = 0;
        this.cursor = 0;
        // vertically centre the text inside a 19 pixel row
        this.textOffset = (19 - zlib.ui.TextMetrics.fontHeight) / 2 + 1;
        // Example: font height 15 gives (19-15)/2+1 = 3. Font height 25 gives -2, which is clamped
        // to 0.
        if (this.textOffset < 0) this.textOffset = 0;
    }

    public final void paint(Graphics g, int x, int y, Item[] itemTable) {
        ++this.blinkTick;
        g.setColor(16777215);
        // Auto-repeat moves the cursor only on even ticks above 10, so holding a key scrolls every
        // second frame.
        if (this.blinkTick > 10 && (this.blinkTick % 2) == 0) {
            if (this.scrollingUp) {
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = 0;
                }

                if (this.topIndex > this.cursor) {
                    this.topIndex = this.cursor;
                }
            } else if (this.scrollingDown) {
                ++this.cursor;
                if (this.cursor >= this.count) {
                    this.cursor = this.count - 1;
                }

                if (this.cursor < 0) {
                    this.cursor = 0;
                }

                // Keeps the cursor on the last visible row. With 6 rows and cursor 8, topIndex
                // becomes 3 and rows 3..8 show.
                if (this.topIndex < this.cursor - this.visibleRows + 1) {
                    this.topIndex = this.cursor - this.visibleRows + 1;
                }
            }
        }

        // Starts at the first row, so an empty list or an off-screen cursor puts the frame there.
        int highlightY =  y;
        if (this.count == 0) {
            g.drawString(game.TextConstants.noItemLabel, x, y + this.textOffset, 20);
        } else {
            for(int i = 0; i < this.visibleRows && this.topIndex + i < this.count; ++i) {
                g.drawString(itemTable[this.items[this.topIndex + i]].name, x, y + i * 19 + this.textOffset, 20);
                if (this.topIndex + i == this.cursor) {
                    highlightY = y + i * 19; // 记录光标所指的道具的高度
                }
            }
        }

        g.setColor(16711680);
        // Red frame, 120 pixels wide and one 19-pixel row tall.
        g.drawRect(x, highlightY, 60 * 2, 19);
    }

    /**
     * Reads from GameMenuScreen.ITEMS, not the table given to paint. An index from count up to 15
     * does not throw and returns whatever id sits in that unused slot.
     */
    public final Item getItem(int itemIndex) {
        try {
            return game.GameMenuScreen.ITEMS[this.items[itemIndex]];
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("[ItemList.getItemByIndex()]: Illeagle item index");
            throw e;
        }
    }

    public final byte getItemId(int index) {
        try {
            return this.items[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("[ItemList.getItemByIndex()]: Illeagle item index");
            throw e;
        }
    }

    /**
     * On an empty list the cursor is 0, so this reads slot 0.
     */
    public final Item getSelectedItem() {
        return game.GameMenuScreen.ITEMS[this.items[this.cursor]];
    }

    public final byte getSelectedId() {
        return this.items[this.cursor];
    }

    public final int getCursor() {
        return this.cursor;
    }

    public final int size() {
        return this.count;
    }

    public final void add(byte item) {
        if (this.count < this.items.length) {
            this.items[this.count] = item;
            ++this.count;
        }

    }

    /**
     * Scans from the end. Returns true on the first item whose category is 6, 7 or 8, and false on
     * an empty list.
     */
    public final boolean hasConsumable() {		// 检测是否还有可用的消耗品
        int i = this.count;

        do {
            if (i <= 0) {
                return false;
            }

            --i;
        } while(game.GameMenuScreen.ITEMS[this.items[i]].category != 6 && game.GameMenuScreen.ITEMS[this.items[i]].category != 7 && game.GameMenuScreen.ITEMS[this.items[i]].category != 8);

        return true;
    }

    /**
     * Drops only the last occurrence of the id and does nothing if it is absent. Example: [3,5,7]
     * without 5 becomes [3,7,0], with count 2 and cursor 2 clamped to 1.
     */
    public final void remove(byte item) {
        int i = this.count;

        do {
            if (i <= 0) {
                return;
            }

            --i;
        } while(this.items[i] != item);

        --this.count;

        for(int j = i; j < this.count; ++j) {
            this.items[j] = this.items[j + 1];
        }

        this.items[this.count] = 0;
        if (this.cursor >= this.count) {
            this.cursor = this.count - 1;
        }

        if (this.cursor < 0) {
            this.cursor = 0;
        }

    }

    /**
     * Later entries shift left, so the cursor now points at the next item unless it ran past the
     * end.
     */
    public final void removeSelected() {
        --this.count;

        for(int i = this.cursor; i < this.count; ++i) {
            this.items[i] = this.items[i + 1];
        }

        this.items[this.count] = 0;
        if (this.cursor >= this.count) {
            this.cursor = this.count - 1;
        }

        if (this.cursor < 0) {
            this.cursor = 0;
        }

    }

    public final void replaceSelected(byte item) {
        this.items[this.cursor] = item;
        // Writing at or past the end grows count to cursor+1.
        if (this.count <= this.cursor) {
            this.count = this.cursor + 1;
        }

    }

    /**
     * Code 1 moves up and code 6 moves down; other codes are ignored. Resetting blinkTick delays
     * repeat by 10 frames.
     */
    public final void startScroll(int scrollDirection) {
        switch(scrollDirection) {
            case 1:
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = 0;
                }

                if (this.topIndex > this.cursor) {
                    this.topIndex = this.cursor;
                }

                this.blinkTick = 0;
                this.scrollingUp = true;
            // Case 1 falls into this break, so it never runs the downward branch.
            default:
                break;
            case 6:
                ++this.cursor;
                if (this.cursor >= this.count) {
                    this.cursor = this.count - 1;
                }

                if (this.cursor < 0) {
                    this.cursor = 0;
                }

                if (this.topIndex < this.cursor - this.visibleRows + 1) {
                    this.topIndex = this.cursor - this.visibleRows + 1;
                }

                this.blinkTick = 0;
                this.scrollingDown = true;
        }

    }

    public final void stopScroll(int scrollDirection) {
        switch(scrollDirection) {
            case 1:
                this.scrollingUp = false;
                break;
            case 6:
                this.scrollingDown = false;
        }

    }
}
