/*
 * Immutable value for one product's ticket and display data on the same account; every field is
 * set once in the constructor.
 */
package com.netease.loginapi;

/**
 * A login ticket of another product of the same account (requestGetTickets).
 */
public class NEProductTicket {
    private final String logo;
    private final String product;
    private final String productName;
    private final String scheme;
    private final String ticket;
    private final String uico;
    private final String username;

    public NEProductTicket(String logo, String product, String productName, String scheme, String ticket,
            String uico, String username) {
        this.logo = logo;
        this.product = product;
        this.productName = productName;
        this.scheme = scheme;
        this.ticket = ticket;
        this.uico = uico;
        this.username = username;
    }

    @Override
    public String toString() {
        // Only product and username appear: product game with username u1 prints game[u1].
        return product + "[" + username + "]";
    }
}
