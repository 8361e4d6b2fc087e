/*
 * Pairs a name with two int image values, one of them named for the selected state. All three can
 * be changed through plain getters and setters.
 */
package com.welmenix.fumamall.bean;

public class SequencetBean {

    private int img;
    private int selImg;
    private String name;

    public SequencetBean(int img, int selImg, String name) {
        this.img = img;
        this.selImg = selImg;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getSelImg() {
        return selImg;
    }

    public void setSelImg(int selImg) {
        this.selImg = selImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
