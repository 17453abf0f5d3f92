package com.seldezo.iap;

/**
 * A subscription product as the store describes it: its id, title and the price of its base plan
 * (formatted for display, plus currency code and amount in that currency).
 */
public final class IapProductInfo {
	private final String productId;
	private final String title;
	private final String price;
	private final String currency;
	private final double priceLocalCurrency;
	/** Token of the offer that a purchase of this product is made with. */
	private final String offerToken;

	public IapProductInfo(String productId, String title, String price, String currency, double priceLocalCurrency, String offerToken) {
		this.productId = productId;
		this.title = title;
		this.price = price;
		this.currency = currency;
		this.priceLocalCurrency = priceLocalCurrency;
		this.offerToken = offerToken;
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public double getPriceLocalCurrency() {
		return priceLocalCurrency;
	}

	public String getOfferToken() {
		return offerToken;
	}
}
