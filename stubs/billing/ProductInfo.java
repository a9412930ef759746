// Stand-in for Play Billing (not served here): one product of the store's catalogue.
package billing;

import java.util.Locale;

public class ProductInfo {
    public final String productId, title;
    public final long priceMicros;

    public ProductInfo(String productId, String title, long priceMicros) {
        this.productId = productId;
        this.title = title;
        this.priceMicros = priceMicros;
    }

    public String formattedPrice() {
        return String.format(Locale.US, "$%.2f", priceMicros / 1_000_000.0);
    }
}
