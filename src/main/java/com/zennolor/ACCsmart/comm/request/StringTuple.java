/*
 * Holds four nullable String values; all four have setters, while getters exist only for the
 * first, second and third.
 */
package com.zennolor.ACCsmart.comm.request;

public class StringTuple{
    private String first;
    private String second;
    private String third;
    private String fourth;

    public String getSecond(){
        return second;
    }

    public String getFirst(){
        return first;
    }

    public String getThird() {
        return third;
    }


    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
