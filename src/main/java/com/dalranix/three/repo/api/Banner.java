/*
 * Public-field holder for one banner: image and link URLs, two colour and transparency pairs, and
 * a sort number.
 */
package com.dalranix.three.repo.api;

public class Banner {
    public String imageUrl;
    public String linkUrl;
    public String onBackgroupColor;
    public float onTransparency;
    public String underBackgroupColor;
    public float underTransparency;
    public int sortNo;
}
