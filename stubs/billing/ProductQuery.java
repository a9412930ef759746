// Stand-in for Play Billing (not served here): the products asked for in a product query.
package billing;

import java.util.List;

import collect.ListHolder;

/**
 * Carries the products of a query, taken from the list held by the builder's ListHolder.
 */
public class ProductQuery {
    public final List<Product> products;

    public ProductQuery(Builder builder) {
        products = builder.productList.list;
    }

    public static class Builder {
        ListHolder<Product> productList;

        public void setProductList(ListHolder<Product> productList) {
            this.productList = productList;
        }
    }

    public static class Product {
        public final String productId, productType;

        Product(Builder builder) {
            productId = builder.productId;
            productType = builder.productType;
        }

        public static class Builder {
            public String productId, productType;

            public Product build() {
                return new Product(this);
            }
        }
    }
}
