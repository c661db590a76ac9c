/*
 * Wraps a server reply whose items are held in a rows list.
 */
package com.qualelin.client.kinclient.friend.data;

import java.util.List;

public class BaseData<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
