/*
 * Reuses the server list screen but feeds it the bookmarked copies instead of one country's
 * servers, ordered by country, city and IP.
 */
package com.brivofen.earthvpn.activity;

import com.brivofen.earthvpn.model.Server;

import java.util.List;

/**
 * Lists the bookmarked servers; a tap opens the server.
 */
public class BookmarkServerListActivity extends ServersListActivity {

    @Override
    protected List<Server> getServers() {
        return dbHelper.getBookmarks();
    }
}
