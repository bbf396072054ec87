package app.shop;

/**
 * One prop offer: type 1 tip, 2 brush, 3 bomb; itemId is the number of props it gives.
 */
public class ShopItem {
    public final int type;
    public final int itemId;
    public final int price;
    public final float discount;

    public ShopItem(int type, int num, int price, float discount) {
        this.type = type;
        this.itemId = num;
        this.price = price;
        this.discount = discount;
    }
}
