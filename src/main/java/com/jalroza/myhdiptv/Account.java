/*
 * Plain mutable record of an account: an integer id plus a name and an address, each read and
 * written through its own getter and setter.
 */
package com.jalroza.myhdiptv;

public class Account {
    private int id;
    private String name;
    private String address;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

}
