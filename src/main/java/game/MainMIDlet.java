/*
 * Holds the game's save data in static fields: difficulty unlock flags, the chosen character,
 * money, three characters and the item list. readRMS fills these fields from a single record in
 * the "newstg" record store, and writeRMS writes them back in the same field order. readRMS falls
 * back to newRMS defaults when the store is empty. It also falls back to defaults on most store
 * errors and on a record that is too short, in those cases deleting the store first. writeRMS
 * always deletes the store and adds one fresh record, so the save stays at record id 1, the id
 * readRMS reads.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.ItemList;
import unnamed.UnitData;

import zlib.ui.GameMIDlet;

public class MainMIDlet extends GameMIDlet {
    public static boolean enableSound;
    /**
     * Five bytes, saved and loaded as five single bytes; fresh data sets entries 0 to 3 to 0 and
     * entry 4 to -1.
     */
    public static byte[] lockDifficult;

    // 教程系统
    // 地图场景
    public static byte TUTORIAL_MAP_INTRO = 1;
    // 商店
    public static byte TUTORIAL_SHOP_INTRO = 2;
    // 基地 - 进入
    public static byte TUTORIAL_MYHOME_INTRO = 4;
    // 基地 - 重要指南
    public static byte TUTORIAL_MYHOME_GUIDE = 8;

    // 战斗场景 - 使用道具
    public static byte TUTORIAL_STAGE_USEITEM = 16;
    // 战斗场景 - 使用炸弹
    public static byte TUTORIAL_STAGE_USEBOMB = 32;
    /**
     * Set to -1 by newRMS; SplashScreen checks for -1 to move the menu selection off item 0.
     */
    public static byte currentPlayerType;
    /**
     * Saved as a 4-byte int; fresh data starts at 200.
     */
    public static int money;
    public static UnitData[] players;
    /**
     * Saved as a count byte followed by one id byte per item.
     */
    public static ItemList items;

    public MainMIDlet() {
        // The splash screen is the first screen the MIDlet shows.
        super(new SplashScreen());
    }

    public static void readRMS() {
        RecordStore recordStore = null;

        try {
            recordStore = RecordStore.openRecordStore("newstg", true);

            // A store with at least one record counts as a save, and record 1 is read on the
            // assumption that writeRMS wrote it.
            if (recordStore.getNumRecords() > 0) {
                // 有存档
                lockDifficult = new byte[5];
                // 创建道具
                items = new ItemList(16, 8);
                // Characters are built before reading so that each one's load can fill its own
                // fields from the stream.
                players = new UnitData[3];

                for (int i = 0; i < 3; i++) {
                    players[i] = new UnitData((byte) i);
                }

                ByteArrayInputStream byteStream = new ByteArrayInputStream(recordStore.getRecord(1));
                DataInputStream dataStream = new DataInputStream(byteStream);

                for (int i = 0; i < 5; i++) {
                    lockDifficult[i] = dataStream.readByte();
                }

                currentPlayerType = dataStream.readByte();
                money = dataStream.readInt();

                for (int i = 0; i < 3; i++) {
                    players[i].load(dataStream);
                }

                // Read as a signed byte, matching the byte cast in writeRMS.
                byte count = dataStream.readByte();
                for (int i = 0; i < count; i++) {
                    items.add(dataStream.readByte());
                }

                dataStream.close();
                byteStream.close();
                recordStore.closeRecordStore();
                return;
            }

            // 没有存档,创建默认数据
            recordStore.closeRecordStore();
            newRMS();
            return;
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
            System.out.println("111");
            newRMS();
            return;
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
            System.out.println("222");
            newRMS();
            return;
        } catch (RecordStoreException e) {
            e.printStackTrace();

            // 先关闭,否则无法删除
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (RecordStoreException e2) {
                e2.printStackTrace();
            }

            try {
                RecordStore.deleteRecordStore("newstg");
            } catch (RecordStoreNotFoundException e2) {
                e.printStackTrace();
            } catch (RecordStoreException e2) {
                e.printStackTrace();
            }

            newRMS();
            return;
        } catch (EOFException e) {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (RecordStoreNotOpenException e2) {
                e2.printStackTrace();
            } catch (RecordStoreException e2) {
                e2.printStackTrace();
            }

            try {
                RecordStore.deleteRecordStore("newstg");
            } catch (RecordStoreNotFoundException e2) {
                e2.printStackTrace();
            } catch (RecordStoreException e2) {
                e2.printStackTrace();
            }

            newRMS();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("444");
        }
    }

    /**
     * Resets every save field in memory without touching the record store.
     */
    public static void newRMS() {
        lockDifficult = new byte[5];
        items = new ItemList(16, 8);
        players = new UnitData[3];


        // 最初把角色都加载
        for (int i = 0; i < 3; i++) {
            players[i] = new UnitData((byte) i);
        }

        for (int i = 0; i < 5; i++) {
            lockDifficult[i] = 0;
        }

        lockDifficult[4] = -1;
        currentPlayerType = -1;
        money = 200;

        try {
            for (int i = 0; i < 3; i++) {
                // Each character goes through the same load method readRMS uses, here with a null
                // stream instead of saved bytes.
                players[i].load(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Field order must match readRMS and UnitData.load exactly. Example: 5 unlock bytes + 1 type
     * byte + 4 money bytes + 3 characters × 15 bytes + 1 count byte = 56 bytes, plus one byte per
     * item, so 3 items give 59 bytes.
     */
    public static void writeRMS() {
        // 先删除旧记录
        try {
            // Deletion fails when no store exists yet, such as on a first save; that failure is
            // only logged and writing continues.
            RecordStore.deleteRecordStore("newstg");
        } catch (Exception e) {
            System.out.println("Exception when deleting RMS");
        }

        try {
            RecordStore recordStore = RecordStore.openRecordStore("newstg", true);
            // 创建字节流缓冲区
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);

            for (int i = 0; i < 5; i++) {
                dataStream.writeByte(lockDifficult[i]);
            }

            dataStream.writeByte(currentPlayerType);
            dataStream.writeInt(money);

            // Per character: byte, short, byte, boolean, int, byte, byte, byte, short, byte, which
            // is 1+2+1+1+4+1+1+1+2+1 = 15 bytes.
            for (int i = 0; i < 3; i++) {
                UnitData player = players[i];
                dataStream.writeByte(player.level);
                dataStream.writeShort(player.experience);
                dataStream.writeByte(player.tier);
                dataStream.writeBoolean(player.unlocked);
                dataStream.writeInt(player.powerGauge);
                dataStream.writeByte(player.maxBombs);
                dataStream.writeByte(player.itemSlot);
                dataStream.writeByte(player.armorSlot);
                dataStream.writeShort(player.hp);
                dataStream.writeByte(player.bombs);
            }

            // 写入道具
            byte count = (byte) items.size();
            dataStream.writeByte(count);

            for (int i = 0; i < count; i++) {
                dataStream.writeByte(items.getItemId(i));
            }

            // This is the first record in a just-created store, which is what makes readRMS's
            // getRecord(1) find it.
            recordStore.addRecord(byteStream.toByteArray(), 0, byteStream.size());

            dataStream.close();
            byteStream.close();
            recordStore.closeRecordStore();
        } catch (RecordStoreFullException recordStoreFull) {
            recordStoreFull.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
