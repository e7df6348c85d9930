package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextScroller {
    private Font2 font;
    private Node head;
    private Node tail;

    private int fontHeight;

    public TextScroller(String text, int start, int width, int height) {
        this.font = Font2.load(text, start, width, height);
        this.head = null;
        this.tail = this.head;
        this.fontHeight = this.font.measure((byte)0);
    }

    public final void paint(Graphics g, int color) {

        Node node = this.head;
        while(node != null) {
            this.font.draw(g, node.count, node.index, node.value, color);
            ++node.count;
            if (node.count >= this.fontHeight) {
                // drop the finished node from the front of the list
                this.head = node.next;
                if (this.head == null) {
                    this.tail = null;
                }

                node.next = null;
                node = this.head;
            } else {
                node = node.next;
            }
        }

    }

    public final void append(int x, int y) {
        if (this.tail != null) {
            this.tail.next = new Node(this, x, y);
            this.tail = this.tail.next;
        } else {
            this.tail = new Node(this, x, y);
            this.head = this.tail;
        }

    }
}
