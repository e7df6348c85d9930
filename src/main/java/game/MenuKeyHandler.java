/*
 * Routes the game menu screen's key presses and releases to branches chosen by the screen's state
 * and sub-state, which confirm, buy, sell, restore, pick a hero or difficulty, and use inventory
 * items. Every press branch except state 17 first checks and clears the screen's enabled flag,
 * does its work, then sets the flag again, so a press arriving while the flag is false is ignored.
 * Pending progress lives in the shared GameMenuScreen fields (sub-state, menu index, tick, cursor,
 * counter, x, messages) and in static MainMIDlet fields such as money, items and players, so a
 * confirm key in one call acts on what an earlier call stored. Output goes through the shared
 * Renderer.messageBox, whose isConfirmed, isDone and mode checks decide whether a key answers a
 * showing box or drives the menu. Releases only stop list scrolling in states 24 and 25.
 */
package game;

import unnamed.Item;
import unnamed.MathUtil;
import zlib.ui.KeyHandler;

/**
 * Outside this class, the only way to construct it is the package-private constructor that takes
 * an AccessTag.
 */
final class MenuKeyHandler implements KeyHandler {
    /**
     * The screen whose state fields every branch reads and writes; the handler keeps no state of
     * its own besides this reference.
     */
    private final GameMenuScreen menu;

    /**
     * Within this class, only the AccessTag constructor at the bottom calls this.
     */
    private MenuKeyHandler(GameMenuScreen menu) {
        this.menu = menu;
    }

    /**
     * Dispatches on menu.getState(): 17 only dismisses the message box, with no enabled check; 25
     * goes to handleInventory; 20 and 23 go to handleSelection; 22 and 24 are handled inline
     * below. Any other state ignores the key.
     */
    @Override
    public final void onKeyPressed(int keyCode) {
        switch (menu.getState()) {
            case 17:
                Renderer.messageBox.dismiss();
                return;
            case 25:
                this.handleInventory(keyCode);
                return;
            case 20:
            case 23:
                this.handleSelection(keyCode);
                return;
            case 22:
                // keyCode2 and handler are plain aliases of keyCode and this, so handler.menu is
                // the same object as menu.
                int keyCode2 = keyCode;
                MenuKeyHandler handler = this;
                // Clearing the flag before acting and restoring it after the sub-state switch
                // keeps a second press from entering this block while the flag is false; the
                // leaving path in sub-state 2 restores it itself because it returns early.
                if (menu.isEnabled()) {
                    menu.setEnabled(false);
                    int target;
                    int cost;
                    // Sub-state 0 moves GameMenuScreen.stageIndex and acts on it; 1 waits to
                    // confirm a paid restore; 2 waits to confirm saving and leaving to a
                    // SplashScreen; 3 picks a difficulty for the selected slot; 4 returns to 0
                    // after a result message.
                    switch (menu.getSubState()) {
                        case 0:
                            // Key -7 shows a one-line box in mode 1 and moves to sub-state 2,
                            // where only a confirmed answer saves and leaves.
                            if (keyCode2 == -7) {
                                menu.setMessages(new String[1]);
                                menu.getMessages()[0] = "\u771f\u7684\u8981\u9000\u51fa\u5417\uff1f";
                                Renderer.messageBox.show(menu.getMessages(), 1);
                                menu.setSubState((byte) 2);
                            } else if (keyCode2 == -6 || keyCode2 == -5 || keyCode2 == 53) {
                                // Confirm keys act on the current stageIndex: 0, 1 and 2 switch
                                // the screen to states 25, 24 and 23, 4 prices a restore, and 5 to
                                // 9 pick a difficulty slot; 3 and any other index do nothing.
                                switch (GameMenuScreen.stageIndex) {
                                    case 0:
                                        menu.setState((byte) 25);
                                        break;
                                    case 1:
                                        menu.setState((byte) 24);
                                        break;
                                    case 2:
                                        menu.setState((byte) 23);
                                        break;
                                    case 4:
                                        menu.setStateField((byte) 22);
                                        // Restoring costs twice the missing HP plus the square of the missing kills.
                                        cost = menu.getPlayer().maxHp - menu.getPlayer().hp << 1;
                                        // Shift binds looser than minus, so the line above doubles
                                        // maxHp - hp; this line adds the square of maxBombs -
                                        // bombs.
                                        cost += (menu.getPlayer().maxBombs - menu.getPlayer().bombs) * (menu.getPlayer().maxBombs - menu.getPlayer().bombs);
                                        // Example: maxHp 100, hp 70, maxBombs 3, bombs 1 gives (30
                                        // << 1) + 2 * 2 = 64 as the counter.
                                        menu.setCounter(cost);
                                        // A zero cost shows a one-line notice and leaves the
                                        // sub-state at 0; a positive cost shows three lines and
                                        // sub-state 1 then waits for the paying key.
                                        if (menu.getCounter() > 0) {
                                            menu.setMessages(new String[3]);
                                            menu.getMessages()[0] = "\u5f53\u524d\u751f\u547d:" + menu.getPlayer().hp + "/" + menu.getPlayer().maxHp;
                                            menu.getMessages()[1] = "\u5f53\u524d\u5fc5\u6740:" + menu.getPlayer().bombs + "/" + menu.getPlayer().maxBombs;
                                            menu.getMessages()[2] = "\u9700\u8981" + menu.getCounter() + "\u91d1\u5e01\uff0c\u8981\u6062\u590d\u5417\uff1f";
                                            menu.setSubState((byte) 1);
                                        } else {
                                            menu.setMessages(new String[1]);
                                            menu.getMessages()[0] = "\u6ca1\u6709\u6062\u590d\u7684\u5fc5\u8981\u3002";
                                        }

                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                        // Stage indices 5 to 9 map to slots 0 to 4 of
                                        // MainMIDlet.lockDifficult; e.g. index 7 selects slot 3.
                                        menu.setSelectedSlot((byte) (GameMenuScreen.stageIndex - 4));
                                        // A positive entry opens the difficulty picker (sub-state
                                        // 3) with the cursor at 0; otherwise the screen goes
                                        // straight to state 28 with difficulty 0 and the frame
                                        // counter reset.
                                        if (MainMIDlet.lockDifficult[menu.getSelectedSlot()] > 0) {
                                            menu.setStateField((byte) 22);
                                            menu.setSubState((byte) 3);
                                            menu.setCursor((byte) 0);
                                            break;
                                        }

                                        menu.setStateField((byte) 28);
                                        Progress.difficulty = 0;
                                        GameConstants.frame = 0;
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // This runs for every key after the confirm handling above, including
                            // -7; each game action looks up the next stageIndex in one of four
                            // GameConstants tables indexed by the current stageIndex.
                            switch (MainMIDlet.canvas.getGameAction(keyCode2)) {
                                case 1:
                                    target = GameConstants.tileCodesA[GameMenuScreen.stageIndex];
                                    // Actions 1 and 2 refuse to land on index 8 while
                                    // lockDifficult[4] is negative, leaving stageIndex unchanged;
                                    // actions 5 and 6 have no such check.
                                    if (target != 8 || MainMIDlet.lockDifficult[4] >= 0) {
                                        GameMenuScreen.stageIndex = (byte) target;
                                    }
                                    break;
                                case 2:
                                    target = GameConstants.tileCodesC[GameMenuScreen.stageIndex];
                                    if (target != 8 || MainMIDlet.lockDifficult[4] >= 0) {
                                        GameMenuScreen.stageIndex = (byte) target;
                                    }
                                    break;
                                case 5:
                                    GameMenuScreen.stageIndex = GameConstants.tileCodesD[GameMenuScreen.stageIndex];
                                    break;
                                case 6:
                                    GameMenuScreen.stageIndex = GameConstants.tileCodesB[GameMenuScreen.stageIndex];
                            }
                            break;
                        // Key -7 cancels back to sub-state 0 and sets tick to -1; confirm keys act
                        // only when the box reports confirmed, otherwise they dismiss it.
                        case 1:
                            if (keyCode2 == -7) {
                                menu.setSubState((byte) 0);
                                handler.menu.tick = -1;
                            } else if (keyCode2 == -6 || keyCode2 == -5 || keyCode2 == 53) {
                                if (Renderer.messageBox.isConfirmed()) {
                                    menu.setMessages(new String[1]);
                                    // The restore is all or nothing: when money covers the
                                    // counter, the current player's hp and bombs are refilled to
                                    // their maxima and the counter is deducted; otherwise nothing
                                    // changes. Either way sub-state 4 then waits on the result
                                    // box.
                                    if (MainMIDlet.money >= menu.getCounter()) {
                                        MainMIDlet.players[MainMIDlet.currentPlayerType].hp = MainMIDlet.players[MainMIDlet.currentPlayerType].maxHp;
                                        MainMIDlet.players[MainMIDlet.currentPlayerType].bombs = MainMIDlet.players[MainMIDlet.currentPlayerType].maxBombs;
                                        MainMIDlet.money -= menu.getCounter();
                                        menu.getMessages()[0] = "\u5df2\u7ecf\u6062\u590d\u4e86\u3002";
                                    } else {
                                        menu.getMessages()[0] = "\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u3002";
                                    }

                                    Renderer.messageBox.show(menu.getMessages(), 1);
                                    menu.setSubState((byte) 4);
                                } else {
                                    Renderer.messageBox.dismiss();
                                }
                            }
                            break;
                        case 2:
                            if (keyCode2 == -7) {
                                Renderer.messageBox.dismiss();
                                menu.setSubState((byte) 0);
                                handler.menu.tick = -1;
                            } else if (keyCode2 == -6 || keyCode2 == -5 || keyCode2 == 53) {
                                // Only a confirmed box saves through MainMIDlet.writeRMS and
                                // replaces the screen; the flag is restored here because the
                                // return skips the common restore below.
                                if (Renderer.messageBox.isConfirmed()) {
                                    MainMIDlet.writeRMS();
                                    MainMIDlet.canvas.setScreen(new SplashScreen());
                                    menu.setEnabled(true);
                                    return;
                                }

                                Renderer.messageBox.dismiss();
                            }
                            break;
                        // The cursor is the chosen difficulty, kept between 0 and
                        // lockDifficult[selectedSlot]; e.g. an entry of 2 allows 0, 1 and 2.
                        // Confirm enters state 28 with that difficulty and the frame counter at 0.
                        case 3:
                            if (keyCode2 == -7) {
                                menu.setSubState((byte) 0);
                                handler.menu.tick = -1;
                                break;
                            }

                            if (keyCode2 == -6 || keyCode2 == -5 || keyCode2 == 53) {
                                menu.setStateField((byte) 28);
                                Progress.difficulty = menu.getCursor();
                                GameConstants.frame = 0;
                                break;
                            }

                            switch (MainMIDlet.canvas.getGameAction(keyCode2)) {
                                case 2:
                                    if (menu.getCursor() > 0) {
                                        menu.decrementCursor();
                                    }
                                    break;
                                case 5:
                                    if (menu.getCursor() < MainMIDlet.lockDifficult[menu.getSelectedSlot()]) {
                                        menu.incrementCursor();
                                    }
                            }
                            break;
                        // Any key in sub-state 4 returns to sub-state 0 once the box is confirmed;
                        // until then each key dismisses it.
                        case 4:
                            if (Renderer.messageBox.isConfirmed()) {
                                menu.setSubState((byte) 0);
                                handler.menu.tick = -1;
                            } else {
                                Renderer.messageBox.dismiss();
                            }
                    }

                    menu.setEnabled(true);
                }
                break;
            // getX holds the chosen side, 1 or 2, and a confirm in sub-state 0 copies it into the
            // sub-state, so sub-state 1 buys from the screen's item list and sub-state 2 sells
            // from MainMIDlet.items.
            case 24:
                int keyCode3 = keyCode;
                if (menu.isEnabled()) {
                    menu.setEnabled(false);
                    switch (menu.getSubState()) {
                        case 0:
                            if (keyCode3 == -7) {
                                // Key -7 clears the screen's item list and returns to state 22.
                                menu.clearItemList(null);
                                menu.setState((byte) 22);
                            } else if (keyCode3 != -6 && keyCode3 != -5 && keyCode3 != 53) {
                                // Game actions 2 and 5 set x to 1 and 2; other actions leave it.
                                switch (MainMIDlet.canvas.getGameAction(keyCode3)) {
                                    case 2:
                                        menu.setX(1);
                                        break;
                                    case 5:
                                        menu.setX(2);
                                }
                            } else {
                                menu.setSubState((byte) menu.getX());
                            }
                            break;
                        case 1:
                            if (keyCode3 == -7) {
                                menu.setSubState((byte) 0);
                                menu.setX(1);
                            } else if (Renderer.messageBox.mode != 1) {
                                Item item = menu.getItemList().getSelectedItem();
                                if (keyCode3 != -6 && keyCode3 != -5 && keyCode3 != 53) {
                                    menu.getItemList().startScroll(MainMIDlet.canvas.getGameAction(keyCode3));
                                } else {
                                    // Checks run in order, money first and then capacity against
                                    // the length of MainMIDlet.items' backing array; each failure
                                    // shows a message and leaves money and inventory unchanged.
                                    if (MainMIDlet.money < item.price) {
                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = "\u4f60\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u3002";
                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                        break;
                                    }

                                    if (MainMIDlet.items.size() >= MainMIDlet.items.items.length) {
                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = "\u7269\u54c1\u680f\u5df2\u7ecf\u6ee1\u4e86\u3002";
                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                        break;
                                    }

                                    // Money is deducted before the category split, so both
                                    // branches pay the full price.
                                    MainMIDlet.money -= item.price;
                                    // Categories 6, 7 and 8 never enter the inventory; they raise
                                    // the current player's tier and rewrite slot 15 of the shop
                                    // list.
                                    if (item.category != 6 && item.category != 7 && item.category != 8) {
                                        MainMIDlet.items.add(item.id);
                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = "\u8d2d\u4e70\u4e86" + item.name;
                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                    } else {
                                        menu.getPlayer().tier++;
                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = TextConstants.heroNames[MainMIDlet.currentPlayerType] + "\u7684\u6b66\u5668\u7b49\u7ea7\u63d0\u5347\u4e86\u3002";
                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                        if (MainMIDlet.players[MainMIDlet.currentPlayerType].tier < 4) {
                                            // Slot 15 becomes 16 + type * 3 + tier while that tier
                                            // is under 4, e.g. type 1 at tier 2 gives 21; at tier
                                            // 4 or more it becomes 45.
                                            menu.getItemList().items[15] = (byte) (16 + MainMIDlet.currentPlayerType * 3 + MainMIDlet.players[MainMIDlet.currentPlayerType].tier);
                                        } else {
                                            menu.getItemList().items[15] = 45;
                                        }
                                    }
                                }
                            } else if (keyCode3 == -6 || keyCode3 == -5 || keyCode3 == 53) {
                                Renderer.messageBox.dismiss();
                            }
                            break;
                        case 2:
                            // Key -7 returns to the side choice with x kept at 2, the selling
                            // side.
                            if (keyCode3 == -7) {
                                menu.setSubState((byte) 0);
                                menu.setX(2);
                            } else if (Renderer.messageBox.mode != 1) {
                                if (keyCode3 != -6 && keyCode3 != -5 && keyCode3 != 53) {
                                    MainMIDlet.items.startScroll(MainMIDlet.canvas.getGameAction(keyCode3));
                                } else {
                                    if (menu.getX() < MainMIDlet.items.size()) {
                                        Item item = MainMIDlet.items.getSelectedItem();
                                        // The sale pays half the price, rounded down by integer
                                        // division, e.g. 75 gives 37; the message uses the item
                                        // before removeSelected drops it from MainMIDlet.items.
                                        MainMIDlet.money += item.price / 2;
                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = "\u552e\u51fa\u4e86" + item.name;
                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                        MainMIDlet.items.removeSelected();
                                    }
                                }
                            } else if (keyCode3 == -6 || keyCode3 == -5 || keyCode3 == 53) {
                                Renderer.messageBox.dismiss();
                            }
                            break;
                        case 3:
                            // Sub-state 3 goes back to buying once the box is confirmed; until
                            // then each key dismisses it.
                            if (Renderer.messageBox.isConfirmed()) {
                                menu.setSubState((byte) 1);
                            } else {
                                Renderer.messageBox.dismiss();
                            }
                    }

                    menu.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Stops scrolling for the released key's game action in states 24 and 25, on the screen's item
     * list when it is not null and on MainMIDlet.items without a check. Falling through to the
     * empty default has no effect.
     */
    @Override
    public final void onKeyReleased(int keyCode) {
        switch (menu.getState()) {
            case 24:
            case 25:
                if (menu.getItemList() != null) {
                    menu.getItemList().stopScroll(MainMIDlet.canvas.getGameAction(keyCode));
                }

                MainMIDlet.items.stopScroll(MainMIDlet.canvas.getGameAction(keyCode));
            default:
        }
    }

    /**
     * Drives hero choice in states 20 and 23 through menu index 0 (choose), 1 (pay for a hero) and
     * 2 (after a choice). Cursor c selects player 2 - c, so cursor 0, 1 and 2 map to players 2, 1
     * and 0.
     */
    private void handleSelection(int keyCode) {
        if (menu.isEnabled()) {
            menu.setEnabled(false);
            switch (menu.getMenuIndex()) {
                case 0:
                    // Keys reach the menu only when the box is confirmed or not in mode 1;
                    // otherwise the key just dismisses the box and the method returns with the
                    // flag restored.
                    if (Renderer.messageBox.isConfirmed() || Renderer.messageBox.mode != 1) {
                        if (keyCode == -7) {
                            // Key -7 returns from state 23 to 22, or from state 20 reloads saved
                            // data through MainMIDlet.readRMS and opens a SplashScreen with
                            // selectedItem 1; any other state falls through to cursor movement.
                            if (menu.getState() == 23) {
                                menu.setState((byte) 22);
                                menu.setEnabled(true);
                                return;
                            }

                            if (menu.getState() == 20) {
                                MainMIDlet.readRMS();
                                SplashScreen screen = new SplashScreen();
                                screen.selectedItem = 1;
                                MainMIDlet.canvas.setScreen(screen);
                                menu.setEnabled(true);
                                return;
                            }
                        } else if (keyCode == -6 || keyCode == -5 || keyCode == 53) {
                            // A hero whose level is 0 or below must be paid for, except in state
                            // 20 where any hero is taken for free.
                            if (MainMIDlet.players[2 - menu.getCursor()].level <= 0 && menu.getState() != 20) {
                                menu.setCounter(0);

                                // Counts players 0 to 2 whose level is above zero, using the
                                // counter as the tally.
                                for (int i = 0; i < 3; i++) {
                                    if (MainMIDlet.players[2 - i].level > 0) {
                                        menu.nextCounter();
                                    }
                                }

                                // The price grows with the square of the heroes still alive.
                                menu.setCounter(menu.getCounter() * menu.getCounter() * 1000);
                                // Example: two levelled heroes make the counter 2, so the price is
                                // 2 * 2 * 1000 = 4000; with none it is 0.
                                menu.setMessages(new String[1]);
                                menu.getMessages()[0] = "\u9700\u8981\u82b1\u8d39" + menu.getCounter() + "\u91d1\u5e01\u6765\u8d2d\u4e70\u89d2\u8272\u3002\u8981\u8d2d\u4e70\u5417\uff1f";
                                Renderer.messageBox.show(menu.getMessages(), 1);
                                // Menu index 1 then waits for the key that pays or cancels.
                                menu.setMenuIndex((byte) 1);
                            } else {
                                // A free choice sets currentPlayerType, marks that player
                                // unlocked, calls resetLoad(true) and moves to menu index 2.
                                MainMIDlet.currentPlayerType = (byte) (2 - menu.getCursor());
                                MainMIDlet.players[MainMIDlet.currentPlayerType].unlocked = true;
                                menu.setMessages(new String[1]);
                                menu.getMessages()[0] = "\u9009\u62e9\u4e86" + TextConstants.heroNames[2 - menu.getCursor()];
                                Renderer.messageBox.show(menu.getMessages(), 1);
                                menu.resetLoad(true);
                                menu.setMenuIndex((byte) 2);
                            }
                        }

                        // Cursor movement runs after the confirm handling for every key and clamps
                        // the cursor to 0 through 2.
                        switch (MainMIDlet.canvas.getGameAction(keyCode)) {
                            case 2:
                                menu.decrementCursor();
                                if (menu.getCursor() < 0) {
                                    menu.setCursor((byte) 0);
                                }
                                break;
                            case 5:
                                menu.incrementCursor();
                                if (menu.getCursor() > 2) {
                                    menu.setCursor((byte) 2);
                                }
                        }
                    } else {
                        Renderer.messageBox.dismiss();
                        menu.setEnabled(true);
                        return;
                    }
                    break;
                // Cancel sets tick to -1 and returns to index 0; confirm pays the counter when
                // money suffices and then selects the hero as the free path does, or shows a
                // message and returns to index 0.
                case 1:
                    if (keyCode == -7) {
                        menu.tick = -1;
                        menu.setMenuIndex((byte) 0);
                    } else if (keyCode == -6 || keyCode == -5 || keyCode == 53) {
                        if (MainMIDlet.money < menu.getCounter()) {
                            menu.setMessages(new String[1]);
                            menu.getMessages()[0] = "\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u3002";
                            Renderer.messageBox.show(menu.getMessages(), 1);
                            menu.setMenuIndex((byte) 0);
                        } else {
                            MainMIDlet.money -= menu.getCounter();
                            MainMIDlet.currentPlayerType = (byte) (2 - menu.getCursor());
                            MainMIDlet.players[MainMIDlet.currentPlayerType].unlocked = true;
                            menu.setMessages(new String[1]);
                            menu.getMessages()[0] = "\u9009\u62e9\u4e86" + TextConstants.heroNames[2 - menu.getCursor()];
                            Renderer.messageBox.show(menu.getMessages(), 1);
                            menu.resetLoad(true);
                            menu.setMenuIndex((byte) 2);
                        }
                    }
                    break;
                // Any key after a choice moves state 20 on to menu index 3 and any other state
                // back to state 22.
                case 2:
                    if (menu.getState() == 20) {
                        menu.setMenuIndex((byte) 3);
                    } else {
                        menu.setState((byte) 22);
                    }
            }

            menu.setEnabled(true);
        }
    }

    /**
     * Uses menu.tick as a mode: 0 picks a row with the cursor, 5 waits on a message box, and any
     * other value means a row is open and keys scroll or use its selected item. Confirming in mode
     * 0 copies the cursor into tick, which is how a row opens.
     */
    private void handleInventory(int keyCode) {
        if (menu.isEnabled()) {
            menu.setEnabled(false);
            int keyCode2 = keyCode;
            // The handled label lets a branch leave the outer switch and skip the shared show at
            // the end of the item branch.
            handled:
            switch (menu.tick) {
                case 0:
                    if (keyCode == -7) {
                        menu.setState((byte) 22);
                        menu.setEnabled(true);
                        return;
                    }

                    if (keyCode == -6 || keyCode == -5 || keyCode == 53) {
                        menu.tick = (short) menu.getCursor();

                        // Dismiss repeats until the box reports done, so no box stays open when
                        // the row opens.
                        while (!Renderer.messageBox.isDone()) {
                            Renderer.messageBox.dismiss();
                        }
                        break;
                    }

                    // Game actions 1 and 6 keep the cursor between 2 and 4; e.g. at 4, action 6
                    // does nothing.
                    switch (MainMIDlet.canvas.getGameAction(keyCode2)) {
                        case 1:
                            if (menu.getCursor() > 2) {
                                menu.decrementCursor();
                            }
                            break;
                        case 6:
                            if (menu.getCursor() < 4) {
                                menu.incrementCursor();
                            }
                    }
                    break;
                // Mode 5 goes back to row picking once the box is confirmed; either way the box is
                // dismissed.
                case 5:
                    if (Renderer.messageBox.isConfirmed()) {
                        menu.tick = 0;
                        Renderer.messageBox.dismiss();
                    } else {
                        Renderer.messageBox.dismiss();
                    }
                    break;
                default:
                    // Key -7 closes the open row: the cursor returns to the row stored in tick,
                    // tick resets to 0 and the list is cleared.
                    if (keyCode == -7) {
                        menu.setCursor((byte) menu.tick);
                        menu.tick = 0;
                        menu.clearItemList(null);
                        menu.setEnabled(true);
                        Renderer.messageBox.dismiss();
                        return;
                    }

                    // Non-confirm keys first dismiss a mode-1 box, then scroll the list if one
                    // exists; a confirm key with a mode-1 box only dismisses it.
                    if (keyCode != -6 && keyCode != -5 && keyCode != 53) {
                        if (Renderer.messageBox.mode == 1) {
                            Renderer.messageBox.dismiss();
                        }

                        if (menu.getItemList() != null) {
                            menu.getItemList().startScroll(MainMIDlet.canvas.getGameAction(keyCode));
                        }
                    } else if (Renderer.messageBox.mode == 1) {
                        Renderer.messageBox.dismiss();
                    } else {
                        // The selected id indexes GameMenuScreen.ITEMS and is also what
                        // MainMIDlet.items.remove takes; its category picks the action.
                        byte itemIndex = menu.getItemList().getSelectedId();
                        switch (GameMenuScreen.ITEMS[itemIndex].category) {
                            // Category 0 only dismisses the box; the item stays.
                            case 0:
                                Renderer.messageBox.dismiss();
                                break handled;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // Categories 1 to 4 share itemSlot: an empty slot (0) takes the
                                // item out of both lists; a filled slot swaps, the old item
                                // replacing the selection in the list and going back into
                                // MainMIDlet.items.
                                if (menu.getPlayer().itemSlot == 0) {
                                    menu.getPlayer().itemSlot = itemIndex;
                                    menu.getItemList().removeSelected();
                                    MainMIDlet.items.remove(itemIndex);
                                } else {
                                    menu.getItemList().replaceSelected(menu.getPlayer().itemSlot);
                                    MainMIDlet.items.remove(itemIndex);
                                    MainMIDlet.items.add(menu.getPlayer().itemSlot);
                                    menu.getPlayer().itemSlot = itemIndex;
                                }

                                menu.setMessages(new String[1]);
                                menu.getMessages()[0] = "\u88c5\u5907\u4e86" + GameMenuScreen.ITEMS[itemIndex].name + "\u3002";
                                break;
                            case 5:
                                // Category 5 pays bonus plus MathUtil.random(price) coins; e.g.
                                // bonus 100 and a random result of 37 give 137. The item leaves
                                // both lists.
                                int coins = GameMenuScreen.ITEMS[itemIndex].bonus + MathUtil.random(GameMenuScreen.ITEMS[itemIndex].price);
                                menu.getItemList().removeSelected();
                                MainMIDlet.items.remove(itemIndex);
                                MainMIDlet.money += coins;
                                menu.setMessages(new String[1]);
                                menu.getMessages()[0] = "\u4ece\u94b1\u888b\u4e2d\u5f00\u51fa\u4e86" + coins + "\u91d1\u5e01\u3002";
                                break;
                            case 6:
                            case 7:
                            case 8:
                                // Categories 6, 7 and 8 match player types 0, 1 and 2 and raise
                                // tier by one only when tier equals bonus - 1; e.g. bonus 3 needs
                                // tier 2. Any other tier only shows a message and keeps the item.
                                if (MainMIDlet.currentPlayerType == GameMenuScreen.ITEMS[itemIndex].category - 6) {
                                    if (menu.getPlayer().tier >= GameMenuScreen.ITEMS[itemIndex].bonus) {
                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981\u3002";
                                        break;
                                    }

                                    if (menu.getPlayer().tier == GameMenuScreen.ITEMS[itemIndex].bonus - 1) {
                                        menu.getPlayer().tier++;
                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = TextConstants.heroNames[MainMIDlet.currentPlayerType] + "\u7684\u6b66\u5668\u7b49\u7ea7\u63d0\u5347\u4e86\u3002";
                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                        menu.getItemList().removeSelected();
                                        MainMIDlet.items.remove(itemIndex);
                                        // The raise shows its own box above, so break handled
                                        // skips the shared show and the message is not shown
                                        // twice.
                                        menu.resetLoad(true);
                                        break handled;
                                    }

                                    menu.setMessages(new String[1]);
                                    menu.getMessages()[0] = "\u5f53\u524d\u7684\u6b66\u5668\u7b49\u7ea7\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                    break;
                                }

                                menu.setMessages(new String[1]);
                                menu.getMessages()[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                break;
                            case 9:
                            case 10:
                            case 11:
                                // Categories 9, 10 and 11 match player types 0, 1 and 2 and use
                                // armorSlot with the same empty-or-swap rule as itemSlot.
                                if (MainMIDlet.currentPlayerType == GameMenuScreen.ITEMS[itemIndex].category - 9) {
                                    if (menu.getPlayer().armorSlot == 0) {
                                        menu.getPlayer().armorSlot = itemIndex;
                                        menu.getItemList().removeSelected();
                                        MainMIDlet.items.remove(itemIndex);
                                    } else {
                                        menu.getItemList().replaceSelected(menu.getPlayer().armorSlot);
                                        MainMIDlet.items.remove(itemIndex);
                                        MainMIDlet.items.add(menu.getPlayer().armorSlot);
                                        menu.getPlayer().armorSlot = itemIndex;
                                    }

                                    menu.setMessages(new String[1]);
                                    menu.getMessages()[0] = "\u88c5\u5907\u4e86" + GameMenuScreen.ITEMS[itemIndex].name + "\u3002";
                                    break;
                                }

                                menu.setMessages(new String[1]);
                                menu.getMessages()[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                break;
                            case 12:
                                // Category 12 is decided by item id, not by category.
                                switch (itemIndex) {
                                    case 38:
                                    case 39:
                                    case 40:
                                        // Ids 38 to 40 set powerGauge to 4096 only when the item's
                                        // bonus equals the current player type and the gauge is
                                        // still 0.
                                        if (GameMenuScreen.ITEMS[itemIndex].bonus == MainMIDlet.currentPlayerType) {
                                            if (menu.getPlayer().powerGauge == 0) {
                                                menu.getPlayer().powerGauge = 4096;
                                                menu.setMessages(new String[1]);
                                                menu.getMessages()[0] = TextConstants.heroNames[MainMIDlet.currentPlayerType] + "\u7684\u521d\u59cb\u653b\u51fb\u529b\u88ab\u63d0\u5347\u5230\u4e86\u4e8c\u7ea7\u3002";
                                                Renderer.messageBox.show(menu.getMessages(), 1);
                                                menu.getItemList().removeSelected();
                                                MainMIDlet.items.remove(itemIndex);
                                                break handled;
                                            }

                                            menu.setMessages(new String[1]);
                                            menu.getMessages()[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981\u3002";
                                            break;
                                        }

                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                        break;
                                    case 41:
                                    case 42:
                                    case 43:
                                        if (GameMenuScreen.ITEMS[itemIndex].bonus == MainMIDlet.currentPlayerType) {
                                            // Ids 41 to 43 set unlocked only when the bonus
                                            // matches the current player type and the flag is not
                                            // yet set.
                                            if (!menu.getPlayer().unlocked) {
                                                menu.getPlayer().unlocked = true;
                                                menu.setMessages(new String[1]);
                                                menu.getMessages()[0] = TextConstants.heroNames[MainMIDlet.currentPlayerType] + "\u7684\u9690\u85cf\u529b\u91cf\u89c9\u9192\u4e86\u3002";
                                                Renderer.messageBox.show(menu.getMessages(), 1);
                                                menu.getItemList().removeSelected();
                                                MainMIDlet.items.remove(itemIndex);
                                                break handled;
                                            }

                                            menu.setMessages(new String[1]);
                                            menu.getMessages()[0] = "\u6ca1\u6709\u4f7f\u7528\u7684\u5fc5\u8981\u3002";
                                            break;
                                        }

                                        menu.setMessages(new String[1]);
                                        menu.getMessages()[0] = "\u5f53\u524d\u89d2\u8272\u65e0\u6cd5\u4f7f\u7528\u8fd9\u4ef6\u7269\u54c1\u3002";
                                        break;
                                    case 44:
                                        // Id 44 raises maxBombs by one while it is below 6; at 6
                                        // the item is kept. Either message is shown here, so break
                                        // handled skips the shared show.
                                        if (menu.getPlayer().maxBombs < 6) {
                                            menu.getItemList().removeSelected();
                                            MainMIDlet.items.remove(itemIndex);
                                            menu.getPlayer().maxBombs++;
                                            menu.setMessages(new String[1]);
                                            menu.getMessages()[0] = TextConstants.heroNames[MainMIDlet.currentPlayerType] + "\u7684\u5fc5\u6740\u6570\u4e0a\u9650\u63d0\u5347\u4e86\u3002";
                                        } else {
                                            menu.setMessages(new String[1]);
                                            menu.getMessages()[0] = "\u65e0\u6cd5\u7ee7\u7eed\u63d0\u5347\u4e86\u3002";
                                        }

                                        Renderer.messageBox.show(menu.getMessages(), 1);
                                        break handled;
                                    case 45:
                                        menu.getItemList().removeSelected();
                                        MainMIDlet.items.remove(itemIndex);
                                        // Roll a random reward; some ranges yield nothing.
                                        int random = MathUtil.random(60);
                                        byte newItem = 0;
                                        // Rolls below 5, from 20 to 25, and from 44 up give 0; 5
                                        // to 13 cycle ids 11, 12, 13; 14 to 19 cycle 14, 15, 16;
                                        // 26 to 43 give that id. E.g. 9 gives (9 - 5) % 3 + 11 =
                                        // 12.
                                        if (random >= 14) {
                                            if (random < 20) {
                                                newItem = (byte) ((random - 14) % 3 + 14);
                                            } else if (random >= 26 && random < 44) {
                                                newItem = (byte) random;
                                            }
                                        } else if (random >= 5) {
                                            newItem = (byte) ((random - 5) % 3 + 11);
                                        }

                                        // Id 0 means no reward; the consumed item is gone either
                                        // way, since removal ran before the roll.
                                        if (newItem == 0) {
                                            menu.setMessages(new String[1]);
                                            menu.getMessages()[0] = "\u771f\u9057\u61be\uff0c\u4ec0\u4e48\u4e5f\u6ca1\u6709\u3002";
                                        } else {
                                            menu.getItemList().add(newItem);
                                            MainMIDlet.items.add(newItem);
                                            menu.setMessages(new String[1]);
                                            menu.getMessages()[0] = "\u5f97\u5230\u4e86" + GameMenuScreen.ITEMS[newItem].name + "\uff01";
                                        }
                                        break;
                                    // Other category-12 ids do nothing and keep the item.
                                    default:
                                        break handled;
                                }
                                break;
                            // Unlisted categories do nothing and show no box.
                            default:
                                break handled;
                        }

                        // Shared show for branches that only fill the messages and break out of
                        // the category switch.
                        Renderer.messageBox.show(menu.getMessages(), 1);
                    }
            }

            menu.setEnabled(true);
        }
    }

    /**
     * The AccessTag argument is not read; construction just delegates to the private constructor.
     */
    MenuKeyHandler(GameMenuScreen menu, AccessTag tag) {
        this(menu);
    }
}
