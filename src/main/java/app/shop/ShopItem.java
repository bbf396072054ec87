/*
 * Holds one shop offer in four final fields that the constructor sets once; nothing here works out
 * a price from the discount.
 */
package app.shop;

/**
 * One prop offer: type 1 tip, 2 brush, 3 bomb; count is the number of props it gives.
 */
public class ShopItem {
    public final int type;
    public final int count;
    public final int price;
    public final float discount;

    public ShopItem(int type, int count, int price, float discount) {
        this.type = type;
        this.count = count;
        this.price = price;
        this.discount = discount;
    }
}
