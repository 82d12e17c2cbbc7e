/*
 * Holds four nullable Integer values; all four have setters, while getters exist only for the
 * second and fourth.
 */
package com.zennolor.ACCsmart.comm.request;

public class IntegerTuple{
    private Integer first;
    private Integer second;
    private Integer third;
    private Integer fourth;

    public Integer getFourth(){
        return fourth;
    }

    public Integer getSecond(){
        return second;
    }

    public void setFirst(Integer first) {
        this.first = first;
    }

    public void setThird(Integer third) {
        this.third = third;
    }

    public void setFourth(Integer fourth) {
        this.fourth = fourth;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

}
