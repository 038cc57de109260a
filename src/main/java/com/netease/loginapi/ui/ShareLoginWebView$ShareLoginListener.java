/*
 * Receives ticket selections and close requests from the share-login web view.
 */
package com.netease.loginapi.ui;

public class ShareLoginWebView$ShareLoginListener {
    @SuppressWarnings({"unused"})
    public void selectTicket(String ticketId) {

    }

    @SuppressWarnings({"unused"})
    public void close() {

    }
}
