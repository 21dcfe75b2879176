package com.SelmeLix.zhutaishi.forum.entity;

/**
 * One forum channel (a post zone): the id the list and publish requests send as postZoneId
 * ("" for all posts) and the name shown on the tab.
 */
public class ChannelEntity {

    /**
     * Ids are Strings, so compare them with equals, not ==.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
