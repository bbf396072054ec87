/*
 * Keeps the player's gold balance in shared preferences under "goldCount" and supplies fixed item
 * prices plus a shop list built from them. addGold and spendGold each read the stored balance,
 * apply the change, write it back and return the new total, so no balance is held in memory
 * between calls.
 */
package app.game;

import java.util.ArrayList;

import app.ads.PrefsHelper;
import app.helper.AppUtils;
import app.shop.ShopItem;

public class GoldManager {

    private static GoldManager instance;

    private GoldManager() {

    }

    public static GoldManager getInstance() {
        if (instance == null) {
            synchronized (GoldManager.class) {
                if (instance == null) {
                    instance = new GoldManager();
                }
            }
        }
        return instance;
    }

    private void saveGold(int gold) {
        PrefsHelper.putInt(AppUtils.getContext(), "goldCount", gold);
    }

    /**
     * Example: a stored 50 plus 20 writes and returns 70.
     */
    public int addGold(int gold) {
        int dataCount = getGold() + gold;
        saveGold(dataCount);
        return dataCount;
    }

    private ArrayList<ShopItem> shopItems;

    /**
     * Built once on first call, and the prices are read at that moment. The ids 1, 2 and 3 pair
     * with the tip, brush and bomb prices in that order.
     */
    public ArrayList<ShopItem> getShopItems() {
        if (shopItems == null) {
            shopItems = new ArrayList<>();
            shopItems.add(new ShopItem(1, 10, getTipPrice(), 0.8f));
            shopItems.add(new ShopItem(2, 2, getBrushPrice(), 0.5f));
            shopItems.add(new ShopItem(3, 2, getBombPrice(), 0.5f));
        }
        return shopItems;
    }

    /**
     * Returns 0 when nothing has been saved yet.
     */
    public int getGold() {
        return PrefsHelper.getInt(AppUtils.getContext(), "goldCount", 0);
    }

    public int spendGold(int count) {
        int dataCount = getGold() - count;
        saveGold(dataCount);
        return dataCount;
    }

    public int getTipPrice() {
        return 40;
    }

    public int getBrushPrice() {
        return 80;
    }

    public int getGiftGold() {
        return 20;
    }

    public int getBombPrice() {
        return 80;
    }

}
