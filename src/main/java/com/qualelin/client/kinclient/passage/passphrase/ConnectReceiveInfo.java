/*
 * Plain data object holding act, code and describe strings; act can only be read, while code and
 * describe also have setters.
 */
package com.qualelin.client.kinclient.passage.passphrase;

public class ConnectReceiveInfo {
    private String act;
    private String code;
    private String describe;

    public String getAct() {
        return act;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
