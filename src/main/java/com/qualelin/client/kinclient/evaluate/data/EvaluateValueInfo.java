/*
 * Mutable id and name pair with a select flag that the client toggles through setSelect. The flag
 * defaults to false when it is not set. It is Serializable, so selection state survives Java
 * serialization with the item.
 */
package com.qualelin.client.kinclient.evaluate.data;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import java.io.Serializable;

public class EvaluateValueInfo extends ServiceItemBean implements Serializable {

    private String id;
    private String name;
    /**
     * A primitive boolean, so a value missing from the JSON reads as false rather than null.
     */
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
