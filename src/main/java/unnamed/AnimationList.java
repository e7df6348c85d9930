/*
 * Plays one-shot animations from a single sprite sheet at many points. append queues a node at a
 * position. Each paint draws every queued node at its current frame, advances it by one, and
 * unlinks it from the head of the list once it has shown every frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimationList {
    private SpriteSheet sheet;
    private Node head;
    private Node tail;

    private int frameCount;

    public AnimationList(String path, int frames, int width, int height) {
        this.sheet = SpriteSheet.load(path, frames, width, height);
        this.head = null;
        this.tail = this.head;
        // Read once from the sheet; paint compares each node's frame against it to decide when a
        // node is finished.
        this.frameCount = this.sheet.getFrameCount((byte)0);
    }

    public final void paint(Graphics g, int anchor) {

        Node node = this.head;
        while(node != null) {
            this.sheet.draw(g, node.frame, node.x, node.y, anchor);
            ++node.frame;
            if (node.frame >= this.frameCount) {
                // drop the finished node from the front of the list
                this.head = node.next;
                if (this.head == null) {
                    this.tail = null;
                }

                // Clearing next detaches the finished node, and the loop then continues from the
                // new head.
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
            // On an empty list the first node becomes both head and tail.
            this.tail = new Node(this, x, y);
            this.head = this.tail;
        }

    }
}
