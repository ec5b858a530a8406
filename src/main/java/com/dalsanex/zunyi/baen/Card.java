package com.dalsanex.zunyi.baen;

/**
 * A bank card bound to the user: its number (code), bank name, shown tail (pass) and card type.
 */
public class Card {

    private String code;
    private String name;
    private String pass;
    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
