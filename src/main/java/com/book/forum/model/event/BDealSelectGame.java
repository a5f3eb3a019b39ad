/*
 * Serializable holder for a game chosen in a deal, with its id, name and app id.
 */
package com.book.forum.model.event;

import java.io.Serializable;

public class BDealSelectGame implements Serializable {

    public String gameID ;//	游戏编号
    public String gameName ;//	游戏名称
    public String gameAppID ;	//游戏appid

    @Override
    public String toString() {
        // Null fields print as null inside the quotes.
        return "{" +
                "gameID='" + gameID + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameAppID='" + gameAppID + '\'' +
                '}';
    }
}
