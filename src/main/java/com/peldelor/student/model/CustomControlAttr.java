package com.peldelor.student.model;

/**
 * Not Serializable, unlike the other beans; every value defaults to zero.
 */
public class CustomControlAttr {
    public int backgroundColor; //背景色
    public int borderColor;     //边框线颜色
    public int borderWidth;     //边框线粗细
    public int textColor;       //文字颜色
    public int radius;          //圆角
    public int dashGap;         //虚线的间隔
    public int dashWidth;       //虚线的宽度
}
