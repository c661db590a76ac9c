/*
 * Holds a topic tag's id and name, both read-only here, filled only from parsed data.
 */
package com.qualelin.client.kinclient.family.data;

public class TopicTagInfo {
    private String id;
    private String topicTagName;

    public String getId() {
        return id;
    }

    public String getTopicTagName() {
        return topicTagName;
    }

    /**
     * Returns the bare name, so a widget that shows an item's toString displays the tag name; it
     * is null if the data had none.
     */
    @Override
    public String toString() {
        return topicTagName;
    }
}
